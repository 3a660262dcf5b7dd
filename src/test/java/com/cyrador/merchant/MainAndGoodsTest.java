package com.cyrador.merchant;

import android.app.Activity;

import com.cyrador.merchant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

public class MainAndGoodsTest extends AppTest {

    private Activity loginTmp(String phone) {
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setIsFirstLunch(false);
        Activity login = launch();
        System.out.println("SCREEN " + login.getClass() + " " + texts(login));
        type(login, R.id.et_sms_login_telephone, phone);
        click(login, R.id.bt_sms_get_code);
        type(login, R.id.et_sms_code, Store.lastSmsCode(phone));
        click(login, R.id.bt_to_login);
        Activity a = login, n;
        while ((n = follow(a)) != null) { a = n; System.out.println("SCREEN " + a.getClass() + " " + texts(a)); }
        return a;
    }

    @Test
    public void explore() {
        Activity main = loginTmp("13800000001");
        System.out.println("MAIN " + main.getClass() + " " + texts(main));
    }
}
