/*
 * Robolectric tests that log a merchant in and drive the "my" tab and the screens it opens:
 * personal info, settings and logout, the pay password, wallet and recharge, red packets and
 * points, collections, stock subscriptions, product requests, quarantine reports and
 * certification. Each test clicks through real activities with the helpers inherited from AppTest,
 * then checks both what the screens show and the rows the app left in Store's tables. Dialogs and
 * popups are not activities, so roots() reads the window manager's list of root views;
 * windowTexts, clickPopup and clickInWindow all search that list. Photo picking is answered by the
 * Gallery provider, which galleryReturns registers after writing a real PNG file.
 */
package com.cyrador.merchant;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrador.merchant.start.Start;
import com.cyrador.merchant.viewmodel.activity.order.OrderDetailActivity;
import com.cyrador.merchant.viewmodel.activity.person.AddProductNeedPart2Activity;
import com.cyrador.merchant.viewmodel.activity.QRcodeActivity;
import com.cyrador.merchant.viewmodel.activity.auth.MerchantAuthActivity;
import com.cyrador.merchant.viewmodel.activity.person.MyRedPacketActivity;
import com.cyrador.merchant.viewmodel.activity.person.RefundRulesActivity;
import com.cyrador.merchant.viewmodel.activity.person.quarantine_report.QuarantineReportDetailActivity;
import com.cyrador.merchant.viewmodel.activity.person.ProductNeedActivity;
import com.cyrador.merchant.viewmodel.activity.person.ProductNeedDetailActivity;
import com.cyrador.merchant.viewmodel.activity.person.MyWallectActivity2;
import com.cyrador.merchant.viewmodel.activity.person.VipCenterActivity;
import com.cyrador.merchant.viewmodel.activity.score.ScoreChangeActivity;
import com.cyrador.merchant.viewmodel.activity.score.ScoreRecodeListActivity;
import com.cyrador.merchant.viewmodel.activity.person.PersonInfoActivity;
import com.cyrador.merchant.viewmodel.activity.recharge.RechangeRulesActivity;
import com.cyrador.merchant.viewmodel.activity.recharge.RechargeActivity;
import com.cyrador.merchant.viewmodel.activity.recharge.RechargeSuccessAvtivity;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.cyrador.merchant.viewmodel.activity.person.SettingActivity;
import com.cyrador.merchant.viewmodel.activity.person.StockSubscribeActivity;
import com.cyrador.merchant.viewmodel.fragment.collection.ConcernedFragment;
import com.cyrador.merchant.viewmodel.fragment.stock_subscribe.StockSubscribeFragment;
import com.cyrador.merchant.viewmodel.activity.person.SettingFreePasswordActivity;
import com.cyrador.merchant.viewmodel.activity.person.SettingPayPasswordActivity;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.PersonApi;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab and the screens it opens. */
public class PersonTest extends AppTest {

    /**
     * The merchant that every test logs in as; wallet() and the masked-phone check in the first
     * test both depend on this number.
     */
    private static final String PHONE = "13800000001";

    /** Logs in and opens the "my" tab of the main screen. */
    private Activity myTab() {
        Activity main = login(PHONE);
        // rb_center is the "my" entry of the main screen's bottom bar; the same activity stays in
        // front, so it is returned as is.
        click(main, R.id.rb_center);
        return main;
    }

    /** Clicks a view and returns the screen that it opens. */
    private Activity open(Activity from, int id) {
        click(from, id);
        // follow gives the activity that the click started; the unpaid recharge test shows it
        // gives null when nothing was started.
        return follow(from);
    }

    /** The texts of every window that shows (screens, dialogs, popups), last opened last. */
    private static List<String> windowTexts() {
        List<String> out = new ArrayList<>();
        // The roots come in the order their windows were added, so a popup's texts follow those of
        // the screen under it.
        for (View v : roots()) out.addAll(Start.Host.texts(v));
        return out;
    }

    /** The root views of the windows that show, in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            // WindowManagerGlobal is a hidden platform class, so it is reached by reflection; its
            // private mViews list holds the root view of every window that was added.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied so that a click that opens or closes a window while a caller
            // loops over it does not change what the caller sees.
            return new ArrayList<>((List<View>) views.get(global));
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes unchecked, so callers need not declare checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** Types the pay password into the pay password dialog that shows. */
    private void payPassword(String password) {
        // getLatestDialog is the dialog created last, so this must run right after the click that
        // opened the pay password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_pay_password)).setText(password);
        // No confirm button is pressed: the tests check the wallet right after this call, so
        // typing the password alone makes the dialog act.
        idle();
    }

    /**
     * Lowercase hex of the MD5 digest of the UTF-8 bytes, two digits per byte (a byte of 10
     * becomes "0a"); it is compared with the payPassword the wallet stores.
     */
    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            // The checked exceptions of getInstance and getBytes become unchecked, so tests can
            // call this inline.
            throw new IllegalStateException(e);
        }
    }

    /**
     * One field of the logged-in merchant's wallet record, read as a string, so it can be compared
     * with expected text like "1" or "500.00".
     */
    private static String wallet(String field) {
        return Store.str(PersonApi.wallet(Store.merchantByPhone(PHONE)), field);
    }

    @Test
    public void myTabPersonInfoAndLogout() {
        Activity main = myTab();
        // These numbers are the merchant's starting wallet balance, points and red packet count in
        // Store; the phone is shown with its middle four digits masked.
        assertEquals("500.00", text(main, R.id.person_wallet_tv));
        assertEquals("320.00", text(main, R.id.tv_points));
        assertEquals("2", text(main, R.id.tv_person_redpackt_num));
        assertEquals("138****0001", text(main, R.id.merchant_telephone_tv));

        Activity info = open(main, R.id.iv_person_head);
        assertTrue(info instanceof PersonInfoActivity);
        assertEquals(PHONE, text(info, R.id.tv_person_info_tel));
        assertEquals("鲜肉铺老板", text(info, R.id.tv_person_info_weixin));
        assertEquals("解绑", text(info, R.id.tv_person_info_bind));
        // Tapping the bind row of a bound account unbinds it: the label flips to "绑定" and the
        // merchant's wxOpenId is cleared in Store.
        click(info, R.id.ll_person_info_bind);
        assertEquals("绑定", text(info, R.id.tv_person_info_bind));
        assertNull(Store.str(Store.merchantByPhone(PHONE), "wxOpenId"));

        Activity settings = open(main, R.id.setting_ll);
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.tv_setting_logout);
        // The logout question is a popup rather than a screen, so it is looked for in every
        // window's texts.
        assertTrue(windowTexts().contains("确定要退出登录吗？"));
        clickPopup("退出");
        // Confirming the popup starts the login screen from the settings screen, and the stored
        // login flag is cleared.
        Activity login = follow(settings);
        assertTrue(login instanceof NewLoginActivity);
        assertFalse(SharePreferenceUtil.getInstense().getIsLoginIn());
    }

    /** Clicks the view with that text in the last window that shows it. */
    private void clickPopup(String label) {
        List<View> roots = roots();
        // Searching from the last root backwards means the topmost window wins when the screen
        // under it shows the same label.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), label);
            if (v != null) {
                v.performClick();
                idle();
                return;
            }
        }
        // The message lists every window's texts, so a failure shows what was on screen instead.
        throw new AssertionError("no view shows " + label + ": " + windowTexts());
    }

    /**
     * Depth first over the view tree, children in index order; a view that is not shown is skipped
     * together with its whole subtree.
     */
    private static View find(View view, String label) {
        if (!view.isShown()) return null;
        // Text is compared after trim(), so a label padded with spaces still matches.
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
        // Turning password-free payment on asks for the pay password in a dialog; "123456" is the
        // merchant's current one, so the flag becomes "1".
        click(free, R.id.iv_is_free_password);
        payPassword("123456");
        assertEquals("1", wallet("payNonPasswordFlag"));
        assertEquals("免密支付已开通", lastToast());

        // switching off with a password that doesn't match: refused, still on
        click(free, R.id.iv_is_free_password);
        // A wrong password must leave the flag at "1"; the refusal may come as a window or as a
        // toast, and either is accepted.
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
        // The forget-password link inside the pay password dialog is the way into the
        // change-password screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget_the_password).performClick();
        idle();
        Activity change = follow(free);
        assertTrue(change instanceof SettingPayPasswordActivity);
        assertEquals("修改支付密码", text(change, R.id.title));
        // Asking for a code first gives Store.lastSmsCode a code to return for this phone.
        click(change, R.id.bt_verification_code);
        type(change, R.id.et_reset_new_password, "246810");
        // The confirmation differs in its last digit, so the commit must be refused with an alert
        // and the stored hash must stay as it was.
        type(change, R.id.et_reset_confirm_password, "246811");
        type(change, R.id.et_reset_verification_code, Store.lastSmsCode(PHONE));
        click(change, R.id.bt_reset_pay_password_commit);
        assertTrue(windowTexts().contains("两次输入的密码不一致"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", wallet("payPassword"));
        // The alert is dismissed so that the next commit click reaches the screen and not the
        // alert.
        clickPopup("好的");

        type(change, R.id.et_reset_confirm_password, "246810");
        click(change, R.id.bt_reset_pay_password_commit);
        assertEquals("修改成功", lastToast());
        assertTrue(change.isFinishing());
        // The wallet keeps the MD5 hex of the new password, not the password itself.
        assertEquals(md5("246810"), wallet("payPassword"));
    }

    @Test
    public void walletRecordsAndUnpaidRecharge() {
        Activity main = myTab();
        Activity wallet = open(main, R.id.rl_wallect);
        assertTrue(wallet instanceof MyWallectActivity2);
        assertEquals("￥500.00", text(wallet, R.id.tv_wallect_balance));
        // The spending list shows outgoing amounts with a minus sign; its first row opens the
        // order it belongs to, carried as the orderNo extra.
        assertTrue(texts(wallet).contains("-80.00"));
        Activity order = follow(clickItem(wallet, R.id.slv_my_wallect, 0));
        assertTrue(order instanceof OrderDetailActivity);
        assertEquals("202506020001", order.getIntent().getStringExtra("orderNo"));
        click(wallet, R.id.tv_wallect_refund_record);
        // The refund tab lists the same amount as incoming, with a plus sign.
        assertTrue(texts(wallet).contains("+80.00"));

        Activity rules = open(wallet, R.id.tv_wallect_recharge);
        assertTrue(rules instanceof RechangeRulesActivity);
        clickItem(rules, R.id.gv_recharge_rules, 0);
        // Picking the first recharge rule fills in its amount, and the pay screen then shows the
        // rule's gift.
        assertEquals("100.00", text(rules, R.id.et_recharge_amount));
        Activity pay = open(rules, R.id.tv_entry_recharge);
        assertTrue(pay instanceof RechargeActivity);
        assertTrue(texts(pay).contains("赠送   ￥5.00"));
        click(pay, R.id.rl_alipay);
        click(pay, R.id.bt_confirm_recharge);
        // Alipay's stand-in answers unpaid: no success screen, the wallet stays as it was
        assertEquals("支付失败", lastToast());
        assertNull(follow(pay));
        JsonObject recharge = Store.table("rechargeOrders").get(0);
        assertEquals("1", Store.str(recharge, "status"));
        assertEquals("1", Store.str(recharge, "rechargeRuleId"));
        assertEquals("500.00", wallet("balance"));
    }

    @Test
    public void paidRechargeFromMyTab() {
        Activity main = myTab();
        // The recharge shortcut on the my tab opens the pay screen directly, skipping the rules
        // screen.
        Activity pay = open(main, R.id.tv_person_to_rechange);
        assertTrue(pay instanceof RechargeActivity);
        click(pay, R.id.rl_weixinpay);
        click(pay, R.id.bt_confirm_recharge);
        // The recharge order exists as soon as payment is confirmed, before any payment result.
        JsonObject recharge = Store.table("rechargeOrders").get(0);
        assertEquals("weixin", Store.str(recharge, "payMethod"));
        // No success screen until payment is reported.
        assertNull(follow(pay));
        // WeChat and its bank: the server is told the bill is paid, then WeChat reports success
        PersonApi.rechargePaid(recharge);
        // setPackage keeps the broadcast inside this app; the receiver is expected to check with
        // the server, which is why the order is marked paid first.
        pay.sendBroadcast(new Intent("android.intent.action.wxPaySuccessReceiver").setPackage(pay.getPackageName()));
        idle();
        Activity success = follow(pay);
        assertTrue(success instanceof RechargeSuccessAvtivity);
        assertEquals("100.00", text(success, R.id.tv_recharge_amount));
        assertEquals("5.00", text(success, R.id.tv_gift_amount));
        assertEquals("微信", text(success, R.id.tv_paymethod));
        // The balance is 605.00: the starting 500.00 plus the 100.00 recharge plus the 5.00 gift
        // shown on the success screen.
        assertEquals("605.00", wallet("balance"));
    }

    @Test
    public void umsAlipayRechargeAsksTheServerAndStaysUnpaid() {
        JsonObject ums = new JsonObject();
        ums.addProperty("code", "alipayums");
        // A pay method row with this code makes the Alipay button go through that method, as the
        // order's payMethod shows.
        Store.insert("rechargePayMethods", ums);
        Activity main = myTab();
        Activity pay = open(main, R.id.tv_person_to_rechange);
        click(pay, R.id.rl_alipay);
        click(pay, R.id.bt_confirm_recharge);
        // ChinaUMS's stand-in answers unpaid: the app asks the server for the order, which is unpaid
        JsonObject recharge = Store.table("rechargeOrders").get(0);
        assertEquals("alipayums", Store.str(recharge, "payMethod"));
        assertEquals("支付失败", lastToast());
        assertNull(follow(pay));
        // After asking the server, the order is still at status "1" and the balance is unchanged.
        assertEquals("1", Store.str(recharge, "status"));
        assertEquals("500.00", wallet("balance"));
    }

    @Test
    public void walletTabsAfterTheScreenIsRecreated() {
        myTab();
        // The wallet screen is built directly, with an empty intent, after the login so that its
        // requests carry the merchant.
        org.robolectric.android.controller.ActivityController<MyWallectActivity2> controller =
                Robolectric.buildActivity(MyWallectActivity2.class, new Intent()).setup();
        idle();
        // a rotation: the fragment manager brings back the record list that showed
        controller.recreate();
        idle();
        Activity wallet = controller.get();
        assertTrue(texts(wallet).contains("-80.00"));
        // The tabs must still switch after recreation: only the refund list may show, not the
        // spending one.
        click(wallet, R.id.tv_wallect_refund_record);
        assertTrue(texts(wallet).contains("+80.00"));
        assertFalse(texts(wallet).contains("-80.00"));
    }

    @Test
    public void redPacketsPointsAndVipCentre() {
        Activity main = myTab();
        Activity packets = open(main, R.id.person_myredpackect);
        assertTrue(packets instanceof MyRedPacketActivity);
        // Each of the three tabs lists only its own red packets: the 6.00 one appears on the
        // second tab, the 8.00 one on the third.
        assertTrue(texts(packets).containsAll(Arrays.asList("10.00元红包", "5.00元红包")));
        assertFalse(texts(packets).contains("6.00元红包"));
        click(packets, R.id.myredpacket_tab2_tv);
        assertTrue(texts(packets).contains("6.00元红包"));
        click(packets, R.id.myredpacket_tab3_tv);
        assertTrue(texts(packets).contains("8.00元红包"));

        // the points centre is a web page (not served here) that opens the exchange and the records
        Activity exchange = Robolectric.buildActivity(ScoreChangeActivity.class,
                new Intent().putExtra("score", 320f)).setup().get();
        idle();
        // The exchange icon of the first item asks for confirmation in a popup; confirming takes
        // 100 points, leaving 220 both on screen and in the wallet.
        item(exchange, R.id.score_list_lv, 0).findViewById(R.id.item_score_change_img).performClick();
        idle();
        clickPopup("确定");
        assertEquals("云钻积分: 220.0", text(exchange, R.id.score_list_jifen_tv));
        assertEquals(220, PersonApi.wallet(Store.merchantByPhone(PHONE)).get("points").getAsInt());
        assertEquals(5, Store.where("redPackets", "merchantId", 1).size());
        Activity records = Robolectric.buildActivity(ScoreRecodeListActivity.class, new Intent()).setup().get();
        idle();
        // The third and fourth texts of the records screen are the entry made by the exchange and
        // its point change.
        assertEquals(Arrays.asList("积分兑换红包", "-100.0"), texts(records).subList(2, 4));

        // The VIP centre is entered from the home tab, so the bottom bar is switched first.
        click(main, R.id.rb_home);
        Activity vip = open(main, R.id.ll_home_level);
        assertTrue(vip instanceof VipCenterActivity);
        assertTrue(texts(vip).containsAll(Arrays.asList("+600", "+730", "-80")));
    }

    @Test
    public void collectionsTab() {
        Activity main = login(PHONE);
        click(main, R.id.rb_chongzhi);
        ((TabLayout) main.findViewById(R.id.tl_top)).getTabAt(1).select();
        idle();
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(1);
        assertTrue(tab instanceof ConcernedFragment);
        List<String> shown = new ArrayList<>();
        // For each child page, its list's row count and its first text, e.g. "2 羔羊肉卷" is two rows
        // with that text first.
        for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
            android.widget.ListView list = page.getView().findViewById(R.id.goodscelloct_lv);
            shown.add(list.getAdapter().getCount() + " " + Start.Host.texts(page.getView()).get(0));
        }
        // collected goods (newest first), goods of the paid orders (most bought first), no browsing yet
        assertEquals(Arrays.asList("2 羔羊肉卷", "2 海南黑猪五花肉", "0 暂无浏览记录"), shown);
    }

    @Test
    public void stockSubscriptionDeleted() {
        Activity main = myTab();
        Activity subscriptions = open(main, R.id.person_stock_subscribe);
        assertTrue(subscriptions instanceof StockSubscribeActivity);
        assertFalse(texts(subscriptions).contains("卤猪蹄"));
        // The not-arrived tab is not the one shown first, so its item appears only after this
        // click.
        click(subscriptions, R.id.ll_un_arrived_stock);
        assertTrue(texts(subscriptions).contains("卤猪蹄"));
        // The not-arrived list lives in the second fragment of the screen's manager.
        StockSubscribeFragment notArrived = (StockSubscribeFragment) ((android.support.v4.app.FragmentActivity) subscriptions)
                .getSupportFragmentManager().getFragments().get(1);
        android.widget.ListView list = notArrived.getView().findViewById(R.id.lv_stock_subscribe);
        // Selecting the first row, then the delete action and its confirmation, removes the only
        // subscription.
        list.getChildAt(0).findViewById(R.id.item_shopcart_select_rl).performClick();
        idle();
        click(subscriptions, R.id.ll_right);
        clickPopup("确认");
        assertTrue(Store.table("stockSubscriptions").isEmpty());
        // With nothing left, the list is empty, its empty view shows and the delete action is
        // hidden.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, notArrived.getView().findViewById(R.id.rl_empty_list).getVisibility());
        assertEquals(View.INVISIBLE, subscriptions.findViewById(R.id.ll_right).getVisibility());
    }

    /** The gallery's media store: one photo, its file in DATA (as AddProductNeedPart2Activity reads it). */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Shared between galleryReturns and query: each query returns whatever path was set last,
         * and null gives a row whose DATA is null.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri or projection, gets one row with only the DATA column.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        /**
         * The type is fixed, and insert, delete and update do nothing, since the app only reads
         * from it.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The gallery returns a new photo to the screen that opened it (after the photo source popup's "pick"). */
    static void galleryReturns(Activity screen, String name) throws java.io.IOException {
        // getNextStartedActivityForResult takes the pick intent off the queue, so a later call
        // sees only intents started after it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(screen.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A real 64×48 PNG is written so that the file DATA points to exists and can be
            // decoded.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = photo.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Gallery.class));
        // The returned uri's id is ignored: Gallery answers every query with the same path.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    /** Clicks the view with that id in the last window (screen, dialog or popup) that has it. */
    private void clickInWindow(int id) {
        // Like clickPopup but by id, from the last window backwards, and only views that are
        // shown.
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no window has the view");
    }

    @Test
    public void productRequestWithTwoPhotosIsSubmittedAndListed() throws Exception {
        // Granted beforehand, so neither picking nor scanning stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity main = myTab();
        Activity needs = open(main, R.id.person_product_need);
        assertTrue(needs instanceof ProductNeedActivity);
        Activity detail = follow(clickItem(needs, R.id.rv_product_need_history, 0));
        assertTrue(detail instanceof ProductNeedDetailActivity);
        assertTrue(texts(detail).containsAll(Arrays.asList("提报新品详情", "黑猪五花肉")));

        Activity part2 = productRequestForm(needs);
        type(part2, R.id.et_specification_name, "2kg/袋");
        // the bar code from the scanner (its camera reads a code)
        click(part2, R.id.iv_shape_code);
        // peek leaves the scan intent on the queue so follow can open the scanner; the intent is
        // kept to route the result back by hand.
        Intent scan = shadowOf(part2).peekNextStartedActivityForResult().intent;
        Activity qr = follow(part2);
        assertTrue(qr instanceof QRcodeActivity);
        ((CaptureFragment) ((android.support.v4.app.FragmentActivity) qr).getSupportFragmentManager()
                .findFragmentById(R.id.fl_qrcode_container)).onCodeRead("6901234567892");
        assertTrue(qr.isFinishing());
        // Robolectric does not deliver one activity's result to another, so the scanner's code and
        // intent are passed to the form by hand.
        shadowOf(part2).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        idle();
        assertEquals("6901234567892", text(part2, R.id.et_shape_code));

        // two photos from the gallery
        pickPhoto(part2, R.id.iv_product_need_photo1);
        pickPhoto(part2, R.id.iv_product_need_photo2);

        // both go to the upload server, then the request is submitted with their keys
        click(part2, R.id.bt_add_product_need);
        // Up to 50 rounds, because both uploads and then the submit must each finish before the
        // form closes.
        for (int i = 0; i < 50 && !part2.isFinishing(); i++) idle();
        assertTrue(part2.isFinishing());
        // Index 1: the new request is the second productDemands row, after the one already listed
        // in the history.
        String[] keys = Store.str(Store.table("productDemands").get(1), "imageUrl").split(",");
        assertEquals(2, keys.length);
        // Each key must match exactly one upload row, so no photo is sent twice.
        for (String key : keys) assertEquals(1, Store.where("uploads", "key", key).size());
        assertTrue(texts(open(main, R.id.person_product_need)).contains("土猪前腿肉"));
    }

    @Test
    public void quarantineReportsCertificationAndRefundRules() throws Exception {
        Activity main = myTab();
        Activity reports = open(main, R.id.quarantine_report);
        assertTrue(texts(reports).containsAll(Arrays.asList("精品猪肋排", "海南黑猪五花肉")));
        // The second report row opens its detail, which lists that product's report numbers.
        Activity detail = follow(clickItem(reports, R.id.mRecyclerView, 1));
        assertTrue(detail instanceof QuarantineReportDetailActivity);
        assertTrue(texts(detail).containsAll(Arrays.asList("HN20250601", "HN20250520")));
        // without paid orders there are no goods to report on: the screen says so
        Store.table("orders").clear();
        assertTrue(texts(open(main, R.id.quarantine_report)).contains("沒有可提供的建议报告商品"));

        Activity settings = open(main, R.id.setting_ll);
        Activity auth = open(settings, R.id.rl_setting_merchant_auth);
        assertTrue(auth instanceof MerchantAuthActivity);
        click(auth, R.id.bt_auth_submit);
        // Submitting an empty form is refused with a toast naming the first missing field.
        assertEquals("请输入店铺名称", lastToast());
        // filled in with the shop and the licence photos: both are uploaded, their keys go with the record
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(auth, R.id.et_merchant_name, "鲜肉铺");
        Activity region = open(auth, R.id.et_merchant_region);
        // Four picks in the region list, one per click, before the picker finishes with its
        // result.
        for (int position : new int[]{0, 0, 1, 0}) clickItem(region, R.id.lv_choose_region, position);
        // The region result is delivered by hand; the request intent only needs to name the
        // picker's class.
        shadowOf(auth).receiveResult(new Intent(auth, region.getClass()), shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        type(auth, R.id.et_merchant_address, "龙华路1号");
        // Each of the two image slots opens the photo source popup, picks from the gallery and
        // gets its own file name, built from the slot id.
        for (int id : new int[]{R.id.iv_shop_background_image, R.id.iv_lincense_background_image}) {
            click(auth, id);
            clickInWindow(R.id.btn_pick_photo);
            galleryReturns(auth, "auth" + id + ".png");
            idle();
        }
        click(auth, R.id.bt_auth_submit);
        for (int i = 0; i < 50 && !auth.isFinishing(); i++) idle();
        assertEquals("已提交，请等待工作人员审核", lastToast());
        // Each image field of merchant 1 holds a key that matches exactly one upload.
        for (String image : new String[]{"storePreviewImageURL", "businessLicenceImageURL"}) {
            assertEquals(1, Store.where("uploads", "key", Store.str(Store.find("merchants", 1), image)).size());
        }

        // the refund rules: a page of the app's assets
        Activity rules = Robolectric.buildActivity(RefundRulesActivity.class, new Intent()).setup().get();
        // The rules are loaded from the app's assets rather than the server.
        assertEquals("file:///android_asset/rules.html", shadowOf((android.webkit.WebView) rules.findViewById(R.id.rules_wv)).getLastLoadedUrl());
    }

    /** Opens the second step of a new product request, its name and category given in the first. */
    private Activity productRequestForm(Activity needs) {
        Activity part1 = open(needs, R.id.bt_add_product_need2);
        type(part1, R.id.et_product_name, "土猪前腿肉");
        click(part1, R.id.tv_product_category);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Activity part2 = open(part1, R.id.bt_product_need_next);
        assertTrue(part2 instanceof AddProductNeedPart2Activity);
        return part2;
    }

    /** Puts a photo from the gallery into the slot of the product request form. */
    private void pickPhoto(Activity form, int slotId) throws java.io.IOException {
        click(form, slotId);
        clickInWindow(R.id.btn_pick_photo);
        galleryReturns(form, "meat" + slotId + ".png");
        View slot = form.findViewById(slotId);
        // The slot's tag becomes the photo's file path once the picked image is loaded, so wait up
        // to 50 rounds for it.
        for (int i = 0; i < 50 && slot.getTag() == null; i++) idle();
        assertTrue(new File(slot.getTag().toString()).exists());
    }

    /** Submits the form while the server does not know its category: it refuses, the form stays. */
    private void submitRefused(Activity form) {
        // Removing the form's category makes the server refuse the submit; it is put back
        // afterwards so a later submit succeeds.
        JsonObject category = Store.find("categories", form.getIntent().getStringExtra("categoryId"));
        Store.table("categories").remove(category);
        click(form, R.id.bt_add_product_need);
        // A fixed ten rounds, since a refused form never finishes and there is nothing to wait
        // for.
        for (int i = 0; i < 10; i++) idle();
        assertFalse(form.isFinishing());
        Store.table("categories").add(category);
    }

    /** The image keys of the product request last stored, after the form was submitted. */
    private String submittedImageKeys(Activity form) {
        click(form, R.id.bt_add_product_need);
        for (int i = 0; i < 50 && !form.isFinishing(); i++) idle();
        assertTrue(form.isFinishing());
        List<JsonObject> demands = Store.table("productDemands");
        // The last row is the one this submit just added.
        return Store.str(demands.get(demands.size() - 1), "imageUrl");
    }

    /** A product request form with a photo in its first slot, submitted once and refused. */
    private Activity refusedProductRequestWithAPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity form = productRequestForm(open(myTab(), R.id.person_product_need));
        pickPhoto(form, R.id.iv_product_need_photo1);
        submitRefused(form);
        return form;
    }

    @Test
    public void productRequestSentAgainAfterARefusalCarriesOnlyItsOwnPhoto() throws Exception {
        Activity form = refusedProductRequestWithAPhoto();
        String[] keys = submittedImageKeys(form).split(",");
        // After a refusal, the resubmit must carry one key with one upload, not a second copy of
        // the same photo.
        assertEquals(1, keys.length);
        assertEquals(1, Store.where("uploads", "key", keys[0]).size());
    }

    @Test
    public void productRequestSentAgainWithoutItsDeletedPhotoCarriesNoImage() throws Exception {
        Activity form = refusedProductRequestWithAPhoto();
        // A long click on the photo asks to delete it; confirming empties the slot's tag to ""
        // rather than null.
        form.findViewById(R.id.iv_product_need_photo1).performLongClick();
        clickPopup("确定");
        assertEquals("", form.findViewById(R.id.iv_product_need_photo1).getTag());
        assertEquals("", submittedImageKeys(form));
    }

    @Test
    public void galleryItemWithoutAFileLeavesThePhotoSlotEmpty() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity form = productRequestForm(open(myTab(), R.id.person_product_need));
        click(form, R.id.iv_product_need_photo1);
        clickInWindow(R.id.btn_pick_photo);
        // the media store knows the picked item but has no file of it on the device
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // A null path makes the media store row point to no file.
        Gallery.path = null;
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Gallery.class));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        for (int i = 0; i < 3; i++) idle();
        // Without a file, the slot keeps a null tag; a later pick with a file must still fill it.
        assertNull(form.findViewById(R.id.iv_product_need_photo1).getTag());
        // another pick with its file fills the slot
        pickPhoto(form, R.id.iv_product_need_photo1);
    }

    @Test
    public void takePhotoAsksToReadStorageAndThenForTheCamera() throws Exception {
        Activity form = productRequestForm(open(myTab(), R.id.person_product_need));
        click(form, R.id.iv_product_need_photo1);
        clickInWindow(R.id.btn_take_photo);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // Taking a photo first asks only to read storage.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // a request that is interrupted answers with no result: refused
        form.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        idle();
        assertEquals("Permission Denied", lastToast());

        click(form, R.id.iv_product_need_photo1);
        clickInWindow(R.id.btn_take_photo);
        asked = shadowOf(form).getLastRequestedPermission();
        // The grant goes in before the answer, so checks the form makes against the platform also
        // see it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        idle();
        // the camera's own permission comes next, not the gallery
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(form).getLastRequestedPermission().requestedPermissions));
    }

    /** Pulls a list down as a person does: the spinner shows and the list's refresh listener runs. */
    private void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // setRefreshing(true) only shows the spinner and does not call the listener, which is why
        // it is read from the private mListener field and called, as a swipe would.
        refresh.setRefreshing(true);
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
    }

    @Test
    public void afterSaleRefreshEndsWhenTheListCannotBeLoaded() throws Exception {
        Activity main = myTab();
        Activity orders = open(main, R.id.person_after_sale_order_layout);
        android.support.v4.widget.SwipeRefreshLayout refresh = orders.findViewById(R.id.fragment_order_refresh);
        // The Urls object comes from the application, so changing its field changes the address
        // the refund list loads from.
        com.cyrador.merchant.config.Urls urls = MyApplication.getUrls();
        String list = urls.getRefundOrderList;
        // nothing listens on port 1: the request fails as it does without a network
        urls.getRefundOrderList = "http://127.0.0.1:1/refundOrders";
        try {
            pullToRefresh(refresh);
        } finally {
            // Restored in finally so later requests use the real address even when the refresh
            // throws.
            urls.getRefundOrderList = list;
        }
        // A failed load must still stop the spinner.
        assertFalse(refresh.isRefreshing());
    }
}
