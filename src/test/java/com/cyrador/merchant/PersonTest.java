package com.cyrador.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyrador.merchant.start.Start;
import com.cyrador.merchant.viewmodel.activity.person.PersonInfoActivity;
import com.cyrador.merchant.viewmodel.activity.person.SettingActivity;
import com.cyrador.merchant.viewmodel.activity.person.SettingFreePasswordActivity;
import com.cyrador.merchant.viewmodel.activity.person.SettingPayPasswordActivity;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.PersonApi;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 12: the "my" tab and the screens it opens (job 10). */
public class PersonTest extends AppTest {

    private static final String PHONE = "13800000001";

    /** Logs in and opens the "my" tab of the main screen. */
    private Activity myTab() {
        Activity main = login(PHONE);
        click(main, R.id.rb_center);
        return main;
    }

    /** Clicks a view and returns the screen that it opens. */
    private Activity open(Activity from, int id) {
        click(from, id);
        return follow(from);
    }

    /** The texts of every window that shows (screens, dialogs, popups), last opened last. */
    private static List<String> windowTexts() {
        List<String> out = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : new ArrayList<>((List<?>) views.get(global))) out.addAll(Start.Host.texts((View) v));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** Types the pay password into the pay password dialog that shows. */
    private void payPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_pay_password)).setText(password);
        idle();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String wallet(String field) {
        return Store.str(PersonApi.wallet(Store.merchantByPhone(PHONE)), field);
    }

    @Test
    public void myTabPersonInfoAndLogout() {
        Activity main = myTab();
        assertEquals("500.00", text(main, R.id.person_wallet_tv));
        assertEquals("320.00", text(main, R.id.tv_points));
        assertEquals("2", text(main, R.id.tv_person_redpackt_num));
        assertEquals("138****0001", text(main, R.id.merchant_telephone_tv));

        Activity info = open(main, R.id.iv_person_head);
        assertTrue(info instanceof PersonInfoActivity);
        assertEquals(PHONE, text(info, R.id.tv_person_info_tel));
        assertEquals("鲜肉铺老板", text(info, R.id.tv_person_info_weixin));
        assertEquals("解绑", text(info, R.id.tv_person_info_bind));
        click(info, R.id.ll_person_info_bind);
        assertEquals("绑定", text(info, R.id.tv_person_info_bind));
        assertNull(Store.str(Store.merchantByPhone(PHONE), "wxOpenId"));

        Activity settings = open(main, R.id.setting_ll);
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.tv_setting_logout);
        assertTrue(windowTexts().contains("确定要退出登录吗？"));
        clickPopup("退出");
        Activity login = follow(settings);
        assertTrue(login instanceof NewLoginActivity);
        assertFalse(SharePreferenceUtil.getInstense().getIsLoginIn());
    }

    /** Clicks the view with that text in the last window that shows it. */
    private void clickPopup(String label) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = new ArrayList<>((List<?>) views.get(global));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find((View) roots.get(i), label);
                if (v != null) {
                    v.performClick();
                    idle();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no view shows " + label + ": " + windowTexts());
    }

    private static View find(View view, String label) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void payPasswordAndPasswordFreePayment() {
        Activity main = myTab();
        Activity settings = open(main, R.id.setting_ll);
        Activity free = open(settings, R.id.rl_setting_free_password);
        assertTrue(free instanceof SettingFreePasswordActivity);
        click(free, R.id.iv_is_free_password);
        payPassword("123456");
        assertEquals("1", wallet("payNonPasswordFlag"));
        assertEquals("免密支付已开通", lastToast());

        // switching off with a password that doesn't match: refused, still on
        click(free, R.id.iv_is_free_password);
        payPassword("654321");
        assertEquals("1", wallet("payNonPasswordFlag"));
        assertTrue(windowTexts().toString(), windowTexts().contains("支付密码错误") || "支付密码错误".equals(lastToast()));
    }

    @Test
    public void changePayPassword() {
        Activity main = myTab();
        Activity settings = open(main, R.id.setting_ll);
        Activity free = open(settings, R.id.rl_setting_free_password);
        click(free, R.id.iv_is_free_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget_the_password).performClick();
        idle();
        Activity change = follow(free);
        assertTrue(change instanceof SettingPayPasswordActivity);
        assertEquals("修改支付密码", text(change, R.id.title));
        click(change, R.id.bt_verification_code);
        type(change, R.id.et_reset_new_password, "246810");
        type(change, R.id.et_reset_confirm_password, "246811");
        type(change, R.id.et_reset_verification_code, Store.lastSmsCode(PHONE));
        click(change, R.id.bt_reset_pay_password_commit);
        assertTrue(windowTexts().contains("两次输入的密码不一致"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", wallet("payPassword"));

        type(change, R.id.et_reset_confirm_password, "246810");
        click(change, R.id.bt_reset_pay_password_commit);
        System.out.println("WIN " + windowTexts() + " code " + Store.lastSmsCode(PHONE));
        assertEquals("修改成功", lastToast());
        assertTrue(change.isFinishing());
        assertEquals(md5("246810"), wallet("payPassword"));
    }
}
