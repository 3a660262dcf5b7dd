package com.cyrador.merchant;

import android.app.Activity;

import org.junit.Test;

public class MainAndGoodsTest extends AppTest {

    @Test
    public void explore() {
        Activity main = login("13800000001");
        System.out.println("MAIN " + main.getClass() + " " + texts(main));
    }
}
