package com.cyrador.merchant;

import android.app.Activity;

import com.cyrador.merchant.viewmodel.activity.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccountTest extends AppTest {

    @Test
    public void loginBySmsCode() {
        Activity shown = login("13800000001");
        System.out.println("SHOWN " + shown + " toast " + lastToast());
        assertEquals(MainActivity.class, shown.getClass());
    }
}
