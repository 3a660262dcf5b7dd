/*
 * Robolectric tests for the message centre, system and plain message lists, subscriptions, the
 * customer-service chat, push receiving, and the Wi-Fi-driven update download. Messages are
 * created on the stub server through MessageApi.notify for the seeded merchant, and the tests then
 * check both the screens and the readFlag values in the Store. The list helpers build rows through
 * each ListView's adapter, so items that are not on screen can be read and clicked. The download
 * test drives the shadow DownloadManager by hand: it sets request statuses, notifies the downloads
 * content URI, and sends Wi-Fi and completion broadcasts in the order the app reacts to them.
 */
package com.cyrador.merchant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrador.merchant.dialog.UpdateAlertDialog;
import com.cyrador.merchant.im.activity.ChatActivity;
import com.cyrador.merchant.start.Start;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.message.MessageActivity;
import com.cyrador.merchant.viewmodel.activity.message.MessageInfoActivity;
import com.cyrador.merchant.viewmodel.activity.message.MessageSubscribeActivity;
import com.cyrador.merchant.viewmodel.activity.message.MessageSubscribeSettingActivity;
import com.cyrador.merchant.viewmodel.activity.message.SystemMessageActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import stubserver.MessageApi;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, subscriptions, push, the customer-service chat, Wi-Fi and download. */
public class MessageTest extends AppTest {

    /**
     * The seeded merchant that every test logs in as.
     */
    private static final String PHONE = "13800000001";

    /**
     * Looks up the merchant's Store record, which MessageApi.notify needs in order to address a
     * message to it.
     */
    private JsonObject merchant() {
        return Store.merchantByPhone(PHONE);
    }

    /** The texts of the view and its visible children, attached to a window or not. */
    private static List<String> rowTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped, and the rest are trimmed. The result is returned rather than
        // added to a caller's list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row view of the list's item whose texts include text (drawn by the list's adapter). */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // For a position on screen the laid-out child is used, because getChildAt returns null
            // for an index outside the children. Other positions get a newly built, detached row.
            // If no row shows the text, the result is null.
            View child = list.getChildAt(i - list.getFirstVisiblePosition());
            View view = child != null ? child : list.getAdapter().getView(i, null, list);
            if (rowTexts(view).contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The texts of every item of the list. */
    private static List<String> items(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        // The texts of all rows are merged into one list, so a check like the unread mark's
        // matches if any row shows it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(rowTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The text view showing text under root, or null. */
    private static View find(View root, String text) {
        // The search is depth first and returns the first text view whose whole text equals text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text in the dialog that showed last. */
    private void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the dialog shown last is searched. If the text is missing, the failure lists every
        // text that dialog shows.
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog " + Start.Host.texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
        idle();
    }

    private void clickRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        // Every position whose row shows the text gets an item click, with its position also used
        // as the id. idle runs once, after the loop.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(row(list, text), i, i);
            }
        }
        idle();
    }

    /** A finger put down on the view and lifted again. */
    private void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A finger lift 50 ms after the press lets the view's own touch handling complete the
        // click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private Activity openMessageCentre(Activity main) {
        // The message centre is reached from the bottom tab rb_center through message_ll.
        click(main, R.id.rb_center);
        click(main, R.id.message_ll);
        return follow(main);
    }

    @Test
    public void messageCentreSystemMessagesAndDetail() {
        // Two unread system messages are created before login, so the list loads both.
        JsonObject first = MessageApi.notify(merchant(), "SYSTEM_MESSAGE", "", "每日特价", "今日五花肉立减三元。", "3", "");
        JsonObject second = MessageApi.notify(merchant(), "SYSTEM_MESSAGE", "", "抢券提醒", "满二百减二十券今晚开抢。", "3", "");
        Activity main = login(PHONE);

        Activity centre = openMessageCentre(main);
        assertEquals(MessageSubscribeActivity.class, centre.getClass());
        List<String> kinds = items(centre, R.id.lv_message_subscribe);
        // Only subscribed kinds are listed. The refund kind is unsubscribed in the seed data.
        assertTrue(kinds.toString(), kinds.contains("系统消息") && kinds.contains("物流消息"));
        assertFalse(kinds.toString(), kinds.contains("退款消息")); // unsubscribed in the seed

        clickRow(centre, R.id.lv_message_subscribe, "系统消息");
        Activity system = follow(centre);
        assertEquals(SystemMessageActivity.class, system.getClass());
        assertEquals("系统消息", text(system, R.id.title));
        ListView list = system.findViewById(R.id.lv_system_message_list);
        // The dot marks an unread message.
        assertTrue(rowTexts(row(list, "每日特价")).contains("●"));

        // Tapping one message's content marks only that message read, and the other stays unread.
        tap(row(list, "每日特价").findViewById(R.id.ll_content));
        assertEquals("1", Store.str(first, "readFlag"));
        assertEquals("0", Store.str(second, "readFlag"));
        Activity detail = follow(system);
        assertEquals(MessageInfoActivity.class, detail.getClass());
        assertEquals("每日特价", text(detail, R.id.tv_message_info_title));
        assertEquals("今日五花肉立减三元。", text(detail, R.id.tv_message_info_content));

        // The title bar's right button marks every message read, but only after the dialog is
        // confirmed.
        click(system, R.id.tv_right);
        clickInDialog("确定");
        assertEquals("1", Store.str(second, "readFlag"));
        assertFalse(items(system, R.id.lv_system_message_list).contains("●"));
    }

    /** The system messages screen, opened from the message centre after login. */
    private Activity systemMessages() {
        // Each test that calls this logs in anew.
        Activity centre = openMessageCentre(login(PHONE));
        clickRow(centre, R.id.lv_message_subscribe, "系统消息");
        return follow(centre);
    }

    @Test
    public void orderChangeMessageOpensTheOrder() {
        // A message whose project type is "0" carries the order number as its project id. Tapping
        // it opens the order detail with that number.
        MessageApi.notify(merchant(), "SYSTEM_MESSAGE", "", "订单变更", "您的订单202512010001已变更。", "0", "202512010001");
        Activity system = systemMessages();
        tap(row(system.findViewById(R.id.lv_system_message_list), "订单变更").findViewById(R.id.ll_content));
        Activity order = follow(system);
        assertEquals(OrderDetailActivity.class, order.getClass());
        assertEquals("202512010001", order.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void messageWithoutAProjectTypeOpensNothing() {
        // Seeded message 1 loses its projectType. Tapping it then starts nothing, so follow
        // returns null.
        Store.find("messages", 1).remove("projectType");
        Activity system = systemMessages();
        tap(row(system.findViewById(R.id.lv_system_message_list), "欢迎使用").findViewById(R.id.ll_content));
        assertNull(follow(system));
    }

    @Test
    public void aRecycledRowShowsTheImageOfItsNewMessage() {
        JsonObject pictured = MessageApi.notify(merchant(), "SYSTEM_MESSAGE", "", "新品图", "文昌鸡到货。", "", "");
        // The image is added to the message record after notify, and the list loads it when the
        // screen opens.
        pictured.addProperty("projectImg", StubServer.baseUrl() + "images/chicken.png");
        ListView list = systemMessages().findViewById(R.id.lv_system_message_list);
        // the list reuses the row of the imageless message for the pictured one, as it does on scrolling
        View recycled = list.getAdapter().getView(1, null, list);
        assertEquals("欢迎使用", ((TextView) recycled.findViewById(R.id.tv_system_message_title)).getText().toString());
        // Rebinding the recycled row to position 0 must replace the title and show the image view
        // that the imageless row left hidden.
        View rebound = list.getAdapter().getView(0, recycled, list);
        assertEquals("新品图", ((TextView) rebound.findViewById(R.id.tv_system_message_title)).getText().toString());
        View image = rebound.findViewById(R.id.iv_system_message_image);
        assertTrue(image != null && image.getVisibility() == View.VISIBLE);
    }

    @Test
    public void plainMessageListOpensTheDetailAndRemembersItRead() {
        login(PHONE);
        // MessageActivity is built directly after login, not reached through the message centre.
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idle();
        clickRow(messages, R.id.lv_message, "订单已发货");
        Activity detail = follow(messages);
        assertEquals(MessageInfoActivity.class, detail.getClass());
        assertEquals("您的订单202506020001已发货，请注意查收。", text(detail, R.id.tv_message_info_content));
        // The read ids are kept in shared preferences under readList, and opening the message adds
        // "2".
        assertTrue(((List<?>) new SharePreferenceUtil(messages).getObject("readList")).contains("2"));
    }

    @Test
    public void subscriptionsTurnKindsOffAndOn() {
        Activity main = login(PHONE);
        Activity centre = openMessageCentre(main);
        click(centre, R.id.iv_message_subscribe_setting);
        Activity settings = follow(centre);
        assertEquals(MessageSubscribeSettingActivity.class, settings.getClass());
        ListView list = settings.findViewById(R.id.lv_message_subscribe_setting);

        // Each switch click toggles one kind, and the toast shows which way it went.
        row(list, "退款消息").findViewById(R.id.iv_is_subscribe).performClick();
        idle();
        assertEquals("订阅成功", lastToast());
        row(list, "物流消息").findViewById(R.id.iv_is_subscribe).performClick();
        idle();
        assertEquals("已取消订阅", lastToast());

        // the centre lists the kinds subscribed now
        List<String> kinds = items(openMessageCentre(main), R.id.lv_message_subscribe);
        assertTrue(kinds.toString(), kinds.contains("退款消息"));
        assertFalse(kinds.toString(), kinds.contains("物流消息"));
        // and the server sends no message of an unsubscribed kind
        assertNull(MessageApi.notify(merchant(), "LOGISTICS_MESSAGE", "1", "已发货", "已发货", "0", "1"));
    }

    @Test
    public void customerServiceChatFromMyTab() {
        Activity main = login(PHONE);
        click(main, R.id.rb_center);
        click(main, R.id.person_custom);
        // The customer-service dialog offers an online option, and choosing it opens the chat.
        clickInDialog("在线客服");
        Activity chat = follow(main);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("在线客服小美", text(chat, R.id.title));

        type(chat, R.id.et_chat_input, "请问今天几点送货？");
        click(chat, R.id.bt_chat_send);
        assertTrue(texts(chat).contains("请问今天几点送货？"));
        assertEquals("", text(chat, R.id.et_chat_input));
        // The conversation is read back with the customer-service user name and the app key
        // placeholder, and its latest message must have been sent.
        Conversation conversation = JMessageClient.getSingleConversation("kf_haorou", "YOUR_JMESSAGE_APP_KEY");
        assertEquals(MessageStatus.send_success, conversation.getLatestMessage().getStatus());
    }

    @Test
    public void chatLoginOfAnUnknownImUserOffersThePhone() {
        Activity main = login(PHONE);
        // The phone is changed after login, so the chat login tries a user the IM service does not
        // know.
        new SharePreferenceUtil(main).setPhoneNum("13899999999"); // an account the IM service never registered
        click(main, R.id.rb_center);
        click(main, R.id.person_custom);
        clickInDialog("在线客服");
        assertEquals("连接在线客服失败，请使用电话客服", lastToast());
        // The toast names the phone line instead, and no chat is started.
        assertNull(follow(main));
    }

    @Test
    public void pushAliasResultReachesTheReceiverAndAnEmptyPushChangesNothing() {
        Activity main = login(PHONE);
        SharePreferenceUtil prefs = new SharePreferenceUtil(main);
        assertTrue(prefs.getJPushAliasIsSuccese()); // login set the alias "dpy" + phone

        // Setting the flag false first shows that a push with no content leaves the flag alone
        // rather than setting it again.
        prefs.setJPushAliasIsSuccese(false);
        main.sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(main.getPackageName()));
        idle();
        assertFalse(prefs.getJPushAliasIsSuccese());
    }

    /** The id of the download the app has queued, or -1. */
    private static long queued(ShadowDownloadManager downloads) {
        // Only ids 0 to 9 are probed, and the first with a request is returned.
        for (long id = 0; id < 10; id++) {
            if (downloads.getRequest(id) != null) {
                return id;
            }
        }
        return -1;
    }

    @Test
    public void wifiAndDownloadBroadcastsDriveTheUpdateDownload() {
        Store.where("appVersions", "platform", "android").get(0).addProperty("version", "1.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = login(PHONE); // a newer version: the main screen listens to Wi-Fi
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));

        // Wi-Fi turning on makes the app queue the update download.
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        long id = queued(downloads);
        assertTrue("no download queued", id >= 0);
        assertTrue(shadowOf(downloads.getRequest(id)).getUri().toString().endsWith("merchant-1.1.apk"));

        // the download runs (the download table changes), then Wi-Fi goes off: it is removed
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
        // Notifying the downloads table makes the app read the running status before Wi-Fi is
        // turned off.
        main.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        idle();
        // Turning Wi-Fi off while the download runs removes the request, so the count drops to 0.
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(0, downloads.getRequestCount());

        // Wi-Fi again; this time the download completes and the update dialog shows
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        // The removed request is gone, so the id of the new one is looked up again.
        id = queued(downloads);
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        // The update dialog must be the one shown last and must still be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
