package com.cyrador.merchant;

import android.app.Activity;

import org.junit.Test;

public class PersonTest extends AppTest {

    @Test
    public void explore() {
        Activity main = login("13800000001");
        System.out.println("MAIN " + main + " " + texts(main) + " toast " + lastToast());
        click(main, R.id.rb_center);
        System.out.println("TEXTS " + texts(main));
        System.out.println("TOAST " + lastToast());
    }
}
