/*
 * Robolectric tests that drive the merchant app through its splash routing, its login and password
 * screens, and the address and shop choice after login, with the stubserver Store as the back end.
 * Each test edits Store tables or SharePreferenceUtil values, starts screens through the helpers
 * inherited from AppTest, then checks the next screen, the toasts and popups, and what both sides
 * saved. Results between screens are handed over by hand with receiveResult, because Robolectric
 * does not deliver them itself, so each caller is captured before its callee finishes. The phone
 * number picks the seeded merchant, and that merchant's addresses decide the routing case.
 */
package com.cyrador.merchant;

import android.app.Activity;
import android.content.Intent;

import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.address.DeliveryStoreDetailsActivity;
import com.cyrador.merchant.viewmodel.activity.address.SwitchLoginShopActivity;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.viewmodel.activity.login.LostPasswordActivity;
import com.cyrador.merchant.viewmodel.activity.login.ResetPassword;
import com.cyrador.merchant.viewmodel.activity.register.RegisterActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.activity.welcome.WelcomeActivity;
import com.cyrador.merchant.viewmodel.login.ChooseAvaliableAddressActivity;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash routing, the account (login and its rules) and the address and shop after login. */
public class AccountTest extends AppTest {

    /**
     * Seeded merchant whose id, shop and address the assertions expect to be "1" and whose stored
     * address name is checked after login.
     */
    private static final String PHONE = "13800000001";

    private SharePreferenceUtil prefs() {
        // A new wrapper over the application's preferences on each call, so reads see what the
        // screens under test have just written.
        return new SharePreferenceUtil(RuntimeEnvironment.getApplication());
    }

    /** The login screen with the phone typed, past the guide. */
    private Activity loginScreen(String phone) {
        // Clearing the first-launch flag keeps the splash from routing to the guide, so launch is
        // expected to land on the login screen.
        prefs().setIsFirstLunch(false);
        Activity login = launch();
        assertEquals(NewLoginActivity.class, login.getClass());
        type(login, R.id.et_sms_login_telephone, phone);
        return login;
    }

    // ---- splash routing ----

    @Test
    public void withoutSessionTheSplashOpensLogin() {
        // With the guide skipped and no login done, the splash is expected to open the login
        // screen.
        prefs().setIsFirstLunch(false);
        assertEquals(NewLoginActivity.class, launch().getClass());
    }

    @Test
    public void loggedInTheSplashOpensTheMainScreenForTheStoredAddress() {
        // Logs in first so a token and the current address and shop are stored, then relaunches
        // the splash to check that it routes on those stored values.
        assertEquals(MainActivity.class, login(PHONE).getClass());
        Activity shown = launch();
        assertEquals(MainActivity.class, shown.getClass());
        assertEquals("1", prefs().getCurrentShopId());
        assertEquals("国贸中心", prefs().getCurrentAddressName());
    }

    @Test
    public void loggedInWithoutAnAddressTheSplashAsksForOneThenOpensTheMainScreen() {
        login(PHONE);
        // Blanking the stored address and shop ids keeps the session but leaves the splash with no
        // address, which sends it to the address chooser.
        prefs().setCurrentAddressId("");
        prefs().setCurrentShopId("");
        Activity choose = launch();
        assertEquals(ChooseAvaliableAddressActivity.class, choose.getClass());
        // The splash is captured before the chooser finishes, because the chooser's result has to
        // be delivered back to it by hand.
        Activity welcome = AppManager.getAppManager().getActivityByClass(WelcomeActivity.class);
        clickItem(choose, R.id.choose_available_add_list, 0);
        assertTrue(choose.isFinishing());
        // the host hands the address screen's result back to the splash that asked for it
        shadowOf(welcome).receiveResult(new Intent(welcome, ChooseAvaliableAddressActivity.class),
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The assertion expects the splash, once it gets the chosen address, to open the main
        // screen for shop "1".
        assertEquals(MainActivity.class, follow(welcome).getClass());
        assertEquals("1", prefs().getCurrentShopId());
    }

    @Test
    public void storedAddressNoLongerServedTheSplashAsksForAnotherWithTheServerMessage() {
        login(PHONE);
        // Dropping area 1 from the Store leaves the stored address outside every served area, so
        // the splash has to ask for a new address.
        Store.table("availableAreas").remove(Store.find("availableAreas", 1));
        Activity choose = launch();
        assertEquals(ChooseAvaliableAddressActivity.class, choose.getClass());
        // The chooser is expected to show the server's message text as it is, not a text of its
        // own.
        assertEquals("当前地址不在配送范围内，请重新选择地址", text(choose, R.id.tv_choose_available_address));
    }

    @Test
    public void storedAddressNowServedByAnotherShopTheSplashMovesToThatShop() {
        login(PHONE);
        Store.table("availableAreas").remove(Store.find("availableAreas", 1));
        // After area 1 is removed, shop 2's widened area is the only one left around the stored
        // address, so the splash moves both the preferences and the address's relatedShopId in the
        // Store to "2".
        widenShop2ToAddress1();
        assertEquals(MainActivity.class, launch().getClass());
        assertEquals("2", prefs().getCurrentShopId());
        assertEquals("2", Store.str(Store.find("addresses", 1), "relatedShopId"));
    }

    @Test
    public void storedAddressNowServedByAShopThatRefusesTheChoiceTheSplashGoesOnToTheMainScreen() {
        login(PHONE);
        Store.table("availableAreas").remove(Store.find("availableAreas", 1));
        widenShop2ToAddress1();
        // Marking shop 2 closed makes the Store refuse the bind, so the splash shows the refusal
        // toast and still opens the main screen with the old shop "1".
        Store.find("shops", 2).addProperty("closed", true);
        assertEquals(MainActivity.class, launch().getClass());
        assertEquals("店铺绑定失败", lastToast());
        assertEquals("1", prefs().getCurrentShopId());
    }

    @Test
    public void relaunchFromTheIconIntoTheRunningAppOpensNothingMore() {
        login(PHONE);
        // The package manager's launch intent is the same intent a tap on the launcher icon sends.
        Intent icon = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, icon);
        // Claiming the splash is not the root of its task stands for an app that is already
        // running, so the splash is expected to finish and start nothing.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        assertTrue(splash.get().isFinishing());
        assertNull(follow(splash.get()));
    }

    @Test
    public void storedAddressServedBySeveralShopsNoneChosenTheSplashOffersThem() {
        login(PHONE);
        widenShop2ToAddress1();
        // With shop 2 widened over address 1 and the address's relatedShopId removed, two shops
        // serve it and neither is chosen, so the splash offers the shop list.
        Store.find("addresses", 1).remove("relatedShopId");
        Activity switchShop = launch();
        assertEquals(SwitchLoginShopActivity.class, switchShop.getClass());
        assertTrue(texts(switchShop).containsAll(java.util.Arrays.asList("退出", "好肉多龙华店", "好肉多美兰店")));
        // Row 1 is the second shop; the assertions expect choosing it to store shop "2" both in
        // the preferences and on address 1 in the Store.
        clickItem(switchShop, R.id.switch_shop_list, 1);
        assertEquals(MainActivity.class, follow(switchShop).getClass());
        assertEquals("2", prefs().getCurrentShopId());
        assertEquals("2", Store.str(Store.find("addresses", 1), "relatedShopId"));
    }

    private static void widenShop2ToAddress1() {
        // Replaces the coordinatesList of area 2 (Gson's add replaces an existing member) with a
        // single rectangle spanning latitude 20.0 to 20.05 and longitude 110.3 to 110.37, which
        // the calling tests expect to cover address 1; Gson's lenient parser accepts the unquoted
        // keys.
        Store.find("availableAreas", 2).add("coordinatesList", com.google.gson.JsonParser.parseString(
                "[[{lat:20.0,lng:110.3},{lat:20.05,lng:110.3},{lat:20.05,lng:110.37},{lat:20.0,lng:110.37}]]"));
    }

    // ---- account ----

    @Test
    public void loginBySmsCodeOpensTheMainScreen() {
        // The login helper is expected to end on the main screen with the token, merchant id,
        // phone and logged-in flag all stored.
        Activity shown = login(PHONE);
        assertEquals(MainActivity.class, shown.getClass());
        assertFalse(prefs().getToken().isEmpty());
        assertEquals("1", prefs().getMerchantId());
        assertEquals(PHONE, prefs().getPhoneNum());
        assertTrue(prefs().getIsLoginIn());
        // The Store drops a code once it is used, so no last code remains for the phone.
        assertNull("the code is used up", Store.lastSmsCode(PHONE));
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStays() {
        Activity login = loginScreen(PHONE);
        click(login, R.id.bt_sms_get_code);
        assertEquals("验证码发送成功", lastToast());
        String code = Store.lastSmsCode(PHONE);
        // Whatever code the Store sent, the typed code differs from it: a sent "000000" gets
        // "111111", and any other code gets "000000".
        type(login, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_to_login);
        assertEquals("验证码错误或已过期", lastToast());
        // No screen is expected to follow the failed login, and no token is stored.
        assertNull(follow(login));
        assertTrue(prefs().getToken().isEmpty());
    }

    @Test
    public void aCodeReplacedByANewerOneHasExpired() {
        Activity login = loginScreen(PHONE);
        click(login, R.id.bt_sms_get_code);
        String first = Store.lastSmsCode(PHONE);
        // The code button is disabled as soon as a code has been sent.
        assertFalse(login.findViewById(R.id.bt_sms_get_code).isEnabled());
        // Moving the main looper's clock 61 seconds ahead runs the countdown out, as the next
        // assertion expects, so a second code can be asked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue("the countdown is over", login.findViewById(R.id.bt_sms_get_code).isEnabled());
        click(login, R.id.bt_sms_get_code);
        assertNotEquals(first, Store.lastSmsCode(PHONE));
        // Typing the first code after a newer one was sent has to fail just as a wrong code does.
        type(login, R.id.et_sms_code, first);
        click(login, R.id.bt_to_login);
        assertEquals("验证码错误或已过期", lastToast());
        assertNull(follow(login));
    }

    @Test
    public void emptyOrUnknownPhoneGetsNoCode() {
        // Checks are expected in this order: an empty phone, then a phone of the wrong length,
        // then a well-formed phone with no merchant, and none of them gets a code.
        Activity login = loginScreen("");
        click(login, R.id.bt_sms_get_code);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.et_sms_login_telephone, "1380000");
        click(login, R.id.bt_sms_get_code);
        assertEquals("手机号格式不正确", lastToast());
        type(login, R.id.et_sms_login_telephone, "13900000009");
        click(login, R.id.bt_sms_get_code);
        assertEquals("该手机号未注册", lastToast());
        assertNull(Store.lastSmsCode("13900000009"));
    }

    @Test
    public void loginWithoutAnAddressOpensTheNewAddressScreen() {
        // This merchant has no address, so login is expected to open the new-address form instead
        // of the main screen.
        assertEquals(NewAddressActivity.class, login("13800000002").getClass());
    }

    @Test
    public void loginWithOneAddressWithoutAShopChoosesTheOnlyShopServingIt() {
        // This merchant's single address has no shop, and only shop 2 serves it, so login binds it
        // to shop "2" on its own.
        assertEquals(MainActivity.class, login("13800000003").getClass());
        assertEquals("2", prefs().getCurrentShopId());
        assertEquals("2", Store.str(Store.find("addresses", 4), "relatedShopId"));
    }

    @Test
    public void weChatLoginWithoutTheWeChatAppSaysSoAndStays() {
        Activity login = loginScreen("");
        // No app is installed under Robolectric, so the image button is expected to refuse with a
        // toast and leave the login screen up.
        click(login, R.id.iv_wx_login);
        assertEquals("您未安装微信", lastToast());
        assertNull(follow(login));
    }

    /** The refusal that the screen shows in its MyToastWindow. */
    private String popupText() {
        // Reads the text view my_toast_content inside the most recent popup window that
        // Robolectric tracked for the application, which is where these screens put their
        // refusals.
        return ((android.widget.TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.my_toast_content)).getText().toString();
    }

    /** A screen that nothing in the app opens, opened by the host in the started app. */
    private Activity open(Class<? extends Activity> screen) {
        // Launching the splash first lets the app start up as usual before the screen is built
        // directly.
        prefs().setIsFirstLunch(false);
        launch();
        // setup takes the activity through create, start, resume and visible, so its views can be
        // typed into and clicked.
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void lostPasswordWithTheSmsCodeSetsTheNewPassword() {
        Activity lost = open(LostPasswordActivity.class);
        type(lost, R.id.et_lost_password_telephone, PHONE);
        click(lost, R.id.bt_getVerificationCode);
        assertEquals("验证码发送成功", lastToast());
        String code = Store.lastSmsCode(PHONE);
        type(lost, R.id.et_lost_password_verification_code, code.equals("000000") ? "111111" : "000000");
        click(lost, R.id.bt_lost_password_next);
        // A wrong code is refused in a popup rather than a toast, and the screen stays.
        assertEquals("验证码错误或已过期", popupText());
        assertNull(follow(lost));
        type(lost, R.id.et_lost_password_verification_code, code);
        click(lost, R.id.bt_lost_password_next);
        Activity reset = follow(lost);
        assertEquals(ResetPassword.class, reset.getClass());

        type(reset, R.id.et_reset_password_password, "abcdef");
        type(reset, R.id.et_reset_password_confirm_password, "abcdeg");
        click(reset, R.id.bt_reset_password_submit);
        // The two password fields must match before anything is sent to the Store.
        assertEquals("密码不一致", popupText());
        type(reset, R.id.et_reset_password_confirm_password, "abcdef");
        click(reset, R.id.bt_reset_password_submit);
        assertEquals("重置密码成功", lastToast());
        assertTrue(reset.isFinishing());
        // The Store now holds the new password for the merchant with this phone.
        assertEquals("abcdef", Store.str(Store.merchantByPhone(PHONE), "password"));
        // Passing the reset screen's result back to the lost-password screen is expected to close
        // that screen too, so the whole flow unwinds.
        shadowOf(lost).receiveResult(new Intent(lost, ResetPassword.class), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertTrue(lost.isFinishing());
    }

    @Test
    public void registerCodeOnlyForAnUnregisteredPhone() {
        Activity register = open(RegisterActivity.class);
        type(register, R.id.et_register_telephone, PHONE);
        click(register, R.id.bt_register_get_code);
        // A registered phone is refused before any code is made, so the Store has none for it.
        assertEquals("该手机号已注册", popupText());
        assertNull(Store.lastSmsCode(PHONE));
        type(register, R.id.et_register_telephone, "13900000009");
        click(register, R.id.bt_register_get_code);
        assertEquals("验证码发送成功", lastToast());
        assertTrue(Store.lastSmsCode("13900000009") != null);
        // The code button locks as soon as a code has gone out.
        assertFalse("the countdown runs", register.findViewById(R.id.bt_register_get_code).isEnabled());
    }

    // ---- address and shop after login ----

    @Test
    public void chooseAnAddressAndItsShopAfterLogin() {
        // Unlike login, signIn stops where the app leaves the flow, which the next assertion
        // expects to be the address chooser.
        Activity choose = signIn(PHONE);
        assertEquals(ChooseAvaliableAddressActivity.class, choose.getClass());
        // 明珠广场 is served by both shops and has none chosen yet
        Activity switchShop = follow(clickItem(choose, R.id.choose_available_add_list, 1));
        assertEquals(SwitchLoginShopActivity.class, switchShop.getClass());
        assertTrue(texts(switchShop).contains("好肉多美兰店"));

        // The check view inside a shop row opens that shop's details; clicking the row itself,
        // further on, selects the shop.
        item(switchShop, R.id.switch_shop_list, 1).findViewById(R.id.tv_check).performClick();
        Activity details = follow(switchShop);
        assertEquals(DeliveryStoreDetailsActivity.class, details.getClass());
        assertTrue(texts(details).contains("好肉多美兰店"));
        // The back control of the details screen finishes it, which returns to the shop list still
        // open below it.
        click(details, R.id.ll_left);
        assertTrue(details.isFinishing());

        clickItem(switchShop, R.id.switch_shop_list, 1);
        assertTrue(switchShop.isFinishing());
        // The shop list has finished, so the test takes the login screen from AppManager and reads
        // the main screen from it, since that screen is started from the login screen.
        Activity login = AppManager.getAppManager().getActivityByClass(NewLoginActivity.class);
        assertEquals(MainActivity.class, follow(login).getClass());
        assertEquals("2", prefs().getCurrentShopId());
        // Address 2 with shop 2 are now the current ones in the preferences.
        assertEquals("2", prefs().getCurrentAddressId());

        // the choice is kept: the next start opens the main screen for that shop
        assertEquals(MainActivity.class, launch().getClass());
        assertEquals("2", prefs().getCurrentShopId());
    }
}
