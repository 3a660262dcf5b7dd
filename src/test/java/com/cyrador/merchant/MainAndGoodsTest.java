/*
 * Robolectric tests that log in a seeded merchant and then drive the main screen and the goods
 * screens through clicks, taps, typed text and system broadcasts. They assert on visible texts, on
 * the activities started, on the dialogs and popups shown, and on the rows of the stub server's
 * Store tables. Some tests edit Store tables before logging in, for example by clearing banners,
 * inserting a home module, moving a flash sale's end or raising the app version, so the app reads
 * the changed data when it loads. The helpers at the end gather texts from adapter-built rows,
 * find the dialog or latest popup, and click list rows by what they show. goodsNames reduces row
 * texts to the names in GOODS, so list order can be compared as plain name lists. Every test runs
 * on a 400dp by 1600dp screen set by the class's Config qualifiers.
 */
package com.cyrador.merchant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrador.merchant.dialog.UpdateAlertDialog;
import com.cyrador.merchant.start.Start;
import com.cyrador.merchant.viewmodel.activity.bulletinnews.BulletinNewsListActivity;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsSearchActivity;
import com.cyrador.merchant.viewmodel.activity.goods.GroupPurchaseGoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.goods.flash_goods.FlashGoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.goods.flash_goods.FlashGoodsListActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.views.MemberCentreDialog;
import com.cyrador.merchant.views.MyAdvertisementView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen (tabs, home modules, category tabs, advertisement, member centre,
 * version check, web pages) and the goods (goods tab, lists with sort and filter, search, detail,
 * flash sales, group purchases, collections), each from the start through the real login.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class MainAndGoodsTest extends AppTest {

    /**
     * One logged-in session walks through home in order: its module texts, the version check, the
     * advertisement dialog, the banner, the web-page advertisement, the bulletin list, the
     * category tabs and the five bottom tabs. Later steps run on whatever state the earlier steps
     * left.
     */
    @Test
    public void homeShowsItsModulesAndOpensTheirPages() {
        MainActivity main = (MainActivity) login("13800000001");
        // The texts are gathered once and passed as the assertion message, so a failure prints
        // everything home showed.
        List<String> home = texts(main);
        // flash sale, group purchase, bulletin news and bar, the recommended goods
        assertTrue(home.toString(), home.containsAll(List.of("海南黑猪五花肉", "109.0", "内蒙古牛腩", "4/10", "三黄鸡", "20/20",
                "冻品仓储升级公告", "•  本周末猪肉类商品满200减20。", "为你推荐", "土鸡蛋")));
        assertFalse(home.contains("美兰店开业满减活动")); // news of the other shop
        // the version file names this version: no download waits for Wi-Fi
        wifiConnects(main);
        // Because the version file matches the installed version, the Wi-Fi broadcast queues
        // nothing and the request count stays 0. newerVersionIsDownloadedOnWifiAndOffered raises
        // the version and expects 1.
        assertEquals(0, shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // the advertisement of the day: its goods
        MyAdvertisementView ad = dialog(MyAdvertisementView.class);
        // The dialog found is the one still showing after login. Clicking its image is expected to
        // open the advertised goods list.
        ad.findViewById(R.id.iv_advertisement_image).performClick();
        idle();
        // follow(main) is used here to get the activity that main started.
        Activity adGoods = follow(main);
        assertEquals(GoodsListByKeyActivity.class, adGoods.getClass());
        assertTrue(texts(adGoods).contains("内蒙古牛腩"));
        assertFalse(texts(adGoods).contains("西冷牛排")); // not sold by this shop

        // the banner of a web page, the web-page advertisement, the bulletin news list
        com.youth.banner.Banner banner = main.findViewById(R.id.home_banner);
        banner.stopAutoPlay(); // held on its first page, as a person waits for it
        // The cast depends on the banner keeping its ViewPager as its first child.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Jumping without animation sets the scroll position at once. requestLayout and idle then
        // position the pages, so shownPage can compare each page's left edge with scrollX.
        pages.setCurrentItem(0, false);
        pages.requestLayout();
        idle();
        shownPage(pages).performClick();
        idle();
        // webPage asserts that a WebViewActivity was started and returns its load_url extra. The
        // path after the base URL comes from the seeded banner.
        assertEquals(StubServer.baseUrl() + "web/activity/1", webPage(main));
        main.findViewById(R.id.auto_modle_ad_l_img2).performClick();
        idle();
        assertEquals(StubServer.baseUrl() + "web/activity/2", webPage(main));
        main.findViewById(R.id.tv_bulletin_more).performClick();
        idle();
        Activity news = follow(main);
        assertEquals(BulletinNewsListActivity.class, news.getClass());
        assertTrue(texts(news).containsAll(List.of("冻品仓储升级公告", "内蒙古牛腩新品上架", "春节期间配送时间调整通知")));
        assertFalse(texts(news).contains("美兰店开业满减活动"));

        // the category tabs of home list their goods
        assertEquals(List.of("土鸡蛋", "海南黑猪五花肉"), homeTab(main, 1).subList(0, 2));
        assertTrue(homeTab(main, 2).containsAll(List.of("内蒙古牛腩", "鸭胸肉")));
        assertFalse(homeTab(main, 2).contains("土鸡蛋"));
        // homeTab selects the tab again on each call, so tab 4's list is read once and reused for
        // both checks.
        List<String> pork = homeTab(main, 4);
        assertTrue(pork.containsAll(List.of("海南黑猪五花肉", "精品猪肋排", "卤猪蹄")));
        assertFalse(pork.contains("内蒙古牛腩"));

        // the five tabs switch their fragments
        click(main, R.id.rb_fenlei);
        assertTrue(texts(main).contains("品牌专区"));
        click(main, R.id.rb_chongzhi);
        assertTrue(texts(main).containsAll(List.of("收藏商品", "羔羊肉卷")));
        click(main, R.id.rb_shopcart);
        assertTrue(texts(main).contains("去结算"));
        click(main, R.id.rb_center);
        assertTrue(texts(main).contains("138****0001"));
        click(main, R.id.rb_home);
        assertTrue(texts(main).contains("搜索商品"));
        // The brand-area text must be gone again, which shows that returning to home replaced the
        // category fragment rather than adding to it.
        assertFalse(texts(main).contains("品牌专区"));
    }

    /**
     * With the banner table cleared before login, the banner view is kept but made INVISIBLE, and
     * the category names still appear.
     */
    @Test
    public void homeOfAShopWithoutBannersShowsItsCategories() {
        Store.table("homeBanners").clear();
        MainActivity main = (MainActivity) login("13800000001");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.home_banner).getVisibility());
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("猪肉", "牛羊肉")));
    }

    @Test
    public void endedFlashSaleLeavesHomeAndTheOtherModulesStay() {
        // a first module with one ad where its layout needs three: home shows no view for it
        JsonObject ad = new JsonObject();
        ad.addProperty("adImgUrl", "img/ad/1.jpg");
        ad.addProperty("jumpType", "WebView");
        ad.addProperty("detailUrl", "web/activity/2");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(ad);
        JsonObject module = new JsonObject();
        module.addProperty("name", "ad_lrr");
        module.add("items", items);
        // Inserting at index 0 makes this under-filled module the first one home builds. The later
        // checks show that the modules after it still render.
        Store.table("homeModules").add(0, module);
        // endTime is in milliseconds, so the first flash sale now ends 15 seconds after the test
        // starts.
        Store.table("flashSales").get(0).addProperty("endTime", System.currentTimeMillis() + 15000);

        MainActivity main = (MainActivity) login("13800000001");
        assertTrue(main.findViewById(R.id.auto_modle_falsh__top) != null);
        // The loop polls every 500 ms for at most 60 rounds, about 30 seconds, which is twice the
        // 15-second sale. It exits as soon as the flash module's top view is gone.
        for (int i = 0; i < 60 && main.findViewById(R.id.auto_modle_falsh__top) != null; i++) {
            try {
                Thread.sleep(500); // the countdown ticks on a timer thread, each second
            } catch (InterruptedException e) {
                // The interrupt is wrapped in an unchecked exception so that the test method needs
                // no throws clause.
                throw new IllegalStateException(e);
            }
            idle();
        }
        assertTrue(main.findViewById(R.id.auto_modle_falsh__top) == null);
        // After the flash module is removed, the group-purchase list and the bulletin text must
        // still be on home.
        assertTrue(main.findViewById(R.id.auto_modle_group_purchase_rv) != null);
        assertTrue(texts(main).contains("冻品仓储升级公告"));
    }

    @Test
    public void memberCentreDialogOpensTheVipCentre() {
        JsonObject upgrade = new JsonObject();
        // Each pair is a field name and its value, and all of them are added as string properties.
        // readFlag starts at "0", so the message counts as unread.
        for (String[] f : new String[][]{{"id", "90"}, {"merchantId", "1"}, {"subscribeId", "8"}, {"priority", "1"},
                {"title", "会员升级"}, {"content", "恭喜您升级为银牌会员"}, {"projectType", ""}, {"projectId", "upgrade"},
                {"projectImg", "img/vip/upgrade.jpg"}, {"shopId", "1"}, {"readFlag", "0"}, {"createDateTime", "2025-06-08 09:00:00"}}) {
            upgrade.addProperty(f[0], f[1]);
        }
        // The message row and the config row are added before login, so the app finds both when it
        // starts.
        Store.table("messages").add(upgrade);
        JsonObject vipUrl = new JsonObject();
        vipUrl.addProperty("key", "VIP_CENTER_URL");
        vipUrl.addProperty("value", "https://legacybrand.example/vip"); // the old brand's name is rewritten
        Store.table("config").add(vipUrl);

        MainActivity main = (MainActivity) login("13800000001");
        MemberCentreDialog vip = dialog(MemberCentreDialog.class);
        vip.findViewById(R.id.iv_member_centre_image).performClick();
        idle();
        // The web page opened shows the rewritten address rather than the configured one.
        assertEquals("https://currentbrand.example/vip", webPage(main));
        // Opening the member-centre page also marks the upgrade message read in the Store.
        assertEquals("1", Store.str(upgrade, "readFlag"));
    }

    @Test
    public void newerVersionIsDownloadedOnWifiAndOffered() {
        // Setting the first version row to 1.1 makes the server's version differ from the
        // installed one, which the download path then acts on.
        Store.table("appVersions").get(0).addProperty("version", "1.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) login("13800000001");

        // the system: Wi-Fi connects, then the download manager finishes the download
        wifiConnects(main);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is expected after Wi-Fi connects.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Querying with an empty Query returns every queued download. The first row's id is used
        // to reach the shadow request.
        android.database.Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // The download URI is the base URL plus an apk name that carries the new version.
        assertEquals(StubServer.baseUrl() + "app/merchant-1.1.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // The request is marked successful before the completion broadcast with its id, so the
        // app's completion handling finds a finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        UpdateAlertDialog update = dialog(UpdateAlertDialog.class);
        // The update dialog must offer its title together with both a postpone button and an
        // update-now button.
        assertTrue(Start.Host.texts(update.getWindow().getDecorView()).containsAll(List.of("发现新版本", "以后再说", "立即更新")));
    }

    @Test
    public void goodsTabListsSortsAndFiltersBrandGoodsAndTheDetailAddsAndCollects() {
        MainActivity main = (MainActivity) login("13800000001");
        // The advertisement dialog that shows at login is dismissed before the goods tab is used.
        dialog(MyAdvertisementView.class).dismiss();
        click(main, R.id.rb_fenlei);
        assertTrue(texts(main).containsAll(List.of("猪肉", "牛羊肉", "鲜猪肉", "五花肉", "排骨")));
        // Clicking a category in the left list replaces the right-hand goods groups. The pork-only
        // group must disappear.
        clickText(main, R.id.tab2_main_lv, "牛羊肉");
        assertTrue(texts(main).containsAll(List.of("恒都", "牛腩", "羊肉卷")));
        assertFalse(texts(main).contains("排骨"));

        // the brands under their group header, a brand's goods by sales, then by price, then the hot ones
        clickText(main, R.id.tab2_main_lv, "品牌专区");
        assertTrue(texts(main).containsAll(List.of("自营品牌", "好肉多", "双汇")));
        clickText(main, R.id.tab2_main_gv, "好肉多");
        // These three names in this order are the brand's default sales order.
        assertEquals(List.of("土鸡蛋", "海南黑猪五花肉", "羔羊肉卷"), goodsNames(main, R.id.tab3_product_list_slv));
        click(main, R.id.tv_product_list_sort);
        // The sort choice is tapped in the latest popup. The sort label then shows the chosen
        // order and the list reorders by price.
        tap(popup().getContentView().findViewById(R.id.sort_pop4));
        assertEquals("价格从低到高", text(main, R.id.tv_product_list_sort));
        assertEquals(List.of("海南黑猪五花肉", "土鸡蛋", "羔羊肉卷"), goodsNames(main, R.id.tab3_product_list_slv));
        click(main, R.id.tv_product_list_screen);
        View screen = popup().getContentView();
        // The hot-sale filter is selected first, and the list only changes after the confirm
        // button. With the filter on, the eggs drop out.
        tap(screen.findViewById(R.id.tv_screen_hot_sale_label));
        tap(screen.findViewById(R.id.tv_sure_bt));
        assertEquals(List.of("海南黑猪五花肉", "羔羊肉卷"), goodsNames(main, R.id.tab3_product_list_slv));

        // the detail: uncollect and collect, add twice (the cart count follows), share, similar goods, images
        clickText(main, R.id.tab3_product_list_slv, "海南黑猪五花肉");
        Activity detail = follow(main);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        // The detail opens with the goods already collected, so the collect button starts as the
        // remove label.
        assertTrue(texts(detail).containsAll(List.of("海南黑猪五花肉", "约5kg/份", "128.0", "￥138.0", "海南好肉多食品厂", "3天", "移出收藏")));
        // Clicking the button twice removes the goods and then collects it again. Each label
        // change is checked against the collections table through collected("1").
        click(detail, R.id.ll_collect);
        assertEquals("加入收藏", text(detail, R.id.tv_collect));
        assertFalse(collected("1"));
        click(detail, R.id.ll_collect);
        assertEquals("移出收藏", text(detail, R.id.tv_collect));
        assertTrue(collected("1"));
        // tv_selected holds the cart count shown before adding. It is read as text so it can be
        // compared after two more items are added.
        String before = text(detail, R.id.tv_selected);
        detail.findViewById(R.id.iv_add_specification_num).performClick();
        idle();
        detail.findViewById(R.id.iv_add_specification_num).performClick();
        idle();
        assertEquals("2", text(detail, R.id.et_specification_num));
        assertEquals(Integer.parseInt(before) + 2, Integer.parseInt(text(detail, R.id.tv_selected)));
        // The ordinary cart line for specification 101, one with no activityCode, must now hold 2.
        assertEquals(2, cartQuantity("101"));
        click(detail, R.id.ll_right);
        // Sharing needs WeChat, which the test environment does not have, so the app only shows a
        // toast.
        assertEquals("您未安装微信", lastToast());
        click(detail, R.id.ll_similar_product);
        assertTrue(texts(detail).contains("精品猪肋排"));
        assertFalse(texts(detail).contains("土鸡蛋"));
        ((ViewGroup) detail.findViewById(R.id.ll_order_detail_description_imags)).getChildAt(0).performClick();
        idle();
        Activity images = follow(detail);
        // The image browser is matched by its simple class name, since its class is not imported
        // here.
        assertEquals("JBrowseImgActivity", images.getClass().getSimpleName());
    }

    @Test
    public void searchShowsHotKeywordsListsByKeywordAndKeepsHistory() {
        MainActivity main = (MainActivity) login("13800000001");
        click(main, R.id.tv_home_search);
        Activity search = follow(main);
        assertEquals(GoodsSearchActivity.class, search.getClass());
        // The search screen opens with its hot keywords shown.
        assertTrue(texts(search).containsAll(List.of("五花肉", "牛腩", "鸡蛋", "水饺")));
        // A one-character keyword matches two goods, and they are listed in this order.
        type(search, R.id.goods_search_et, "牛");
        click(search, R.id.search_action);
        Activity found = follow(search);
        assertEquals(GoodsListByKeyActivity.class, found.getClass());
        assertEquals(List.of("内蒙古牛腩", "羔羊肉卷"), goodsNames(found, R.id.goodslist_bykey_lv));

        // an empty search: the empty page; both searches are in the history
        type(search, R.id.goods_search_et, "鲍鱼");
        click(search, R.id.search_action);
        // The search screen stays open underneath, so a second search starts another list activity
        // from it.
        Activity none = follow(search);
        assertEquals(View.VISIBLE, none.findViewById(R.id.goods_empty_all).getVisibility());
        assertEquals(List.of(), goodsNames(none, R.id.goodslist_bykey_lv));
        // The search history on the search screen now contains both keywords.
        assertTrue(texts(search).containsAll(List.of("鲍鱼", "牛")));
    }

    @Test
    public void flashSaleAndGroupPurchaseOpenTheirGoodsWithCountdowns() {
        MainActivity main = (MainActivity) login("13800000001");
        main.findViewById(R.id.auto_modle_falsh__top).performClick();
        idle();
        Activity flash = follow(main);
        assertEquals(FlashGoodsListActivity.class, flash.getClass());
        assertTrue(texts(flash).containsAll(List.of("限时抢购", "海南黑猪五花肉", "109.0", "羔羊肉卷", "49.9", "土鸡蛋", "26.8")));
        // The seconds digit is read once. The loop below waits, for up to 30 rounds of 200 ms (6
        // seconds), for it to change.
        String second = text(flash, R.id.flashgoodslist_time_s2);
        for (int i = 0; i < 30 && second.equals(text(flash, R.id.flashgoodslist_time_s2)); i++) {
            try {
                Thread.sleep(200); // the countdown ticks on a timer thread, each second
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        assertFalse(second.equals(text(flash, R.id.flashgoodslist_time_s2)));

        // Clicking a flash goods row in home's flash list opens the flash-goods detail rather than
        // the ordinary one.
        clickText(main, R.id.auto_modle_falsh__rv, "海南黑猪五花肉");
        Activity flashDetail = follow(main);
        assertEquals(FlashGoodsDetailActivity.class, flashDetail.getClass());
        assertTrue(texts(flashDetail).containsAll(List.of("海南黑猪五花肉", "109.0", "￥128.0")));

        // A sold-out group purchase only shows a toast and opens no screen. The next click then
        // opens the detail of one that is still available.
        clickText(main, R.id.auto_modle_group_purchase_rv, "三黄鸡");
        assertEquals("此团购商品已售完", lastToast());
        clickText(main, R.id.auto_modle_group_purchase_rv, "内蒙古牛腩");
        Activity group = follow(main);
        assertEquals(GroupPurchaseGoodsDetailActivity.class, group.getClass());
        assertTrue(texts(group).toString(), texts(group).containsAll(List.of("内蒙古牛腩", "2.5kg/袋")));
    }

    @Test
    public void flashGoodWithOneDetailImageShowsThatImage() {
        MainActivity main = (MainActivity) login("13800000001");
        clickText(main, R.id.auto_modle_falsh__rv, "土鸡蛋");
        Activity flashDetail = follow(main);
        assertEquals(FlashGoodsDetailActivity.class, flashDetail.getClass());
        // tv_view_length shows the number of detail images, here 1.
        assertEquals("1", text(flashDetail, R.id.tv_view_length));
    }

    @Test
    public void soldOutFlashGoodOpensTheGoodsDetailOnHomeAndInTheFlashList() {
        // eight goods in stock come first, so the sold-out one is bound only after a scroll
        JsonObject sale = Store.table("flashSales").get(0);
        // Eight deep copies of the first item, with ids 100 to 107, are placed in front of the
        // seeded items. The seeded items therefore start at position 8, and the second of them is
        // at position 9.
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (int i = 0; i < 8; i++) {
            // deepCopy lets each copy get its own id without changing the seeded item.
            JsonObject item = sale.getAsJsonArray("items").get(0).getAsJsonObject().deepCopy();
            item.addProperty("id", 100 + i);
            items.add(item);
        }
        items.addAll(sale.getAsJsonArray("items"));
        sale.add("items", items);
        MainActivity main = (MainActivity) login("13800000001");
        RecyclerView home = main.findViewById(R.id.auto_modle_falsh__rv);
        // Scrolling to position 9 makes the RecyclerView bind the sold-out row, so clickText can
        // find it among the laid-out children.
        home.scrollToPosition(9);
        idle();
        clickText(main, R.id.auto_modle_falsh__rv, "羔羊肉卷");
        // A sold-out flash good opens the ordinary goods detail instead of the flash detail. The
        // flash list below is checked the same way.
        assertEquals(GoodsDetailActivity.class, follow(main).getClass());

        main.findViewById(R.id.auto_modle_falsh__top).performClick();
        idle();
        Activity flash = follow(main);
        ((ListView) flash.findViewById(R.id.flashgoodslist_lv)).setSelection(9);
        idle();
        clickText(flash, R.id.flashgoodslist_lv, "羔羊肉卷");
        assertEquals(GoodsDetailActivity.class, follow(flash).getClass());
    }

    @Test
    public void soldOutItemIsSubscribedAndAQuantityPastStockIsRefused() {
        // The table is cleared so that the count of 1 below can come only from this test's
        // subscription.
        Store.table("stockSubscriptions").clear();
        MainActivity main = (MainActivity) login("13800000001");
        click(main, R.id.tv_home_search);
        Activity search = follow(main);
        type(search, R.id.goods_search_et, "猪蹄");
        click(search, R.id.search_action);
        Activity list = follow(search);
        clickText(list, R.id.goodslist_bykey_lv, "卤猪蹄");
        Activity detail = follow(list);
        // Adding a sold-out specification opens a popup that offers a stock subscription.
        detail.findViewById(R.id.iv_add_specification_num).performClick();
        idle();
        View gone = popup().getContentView();
        gone.findViewById(R.id.tv_add_subscrib_stock).performClick();
        idle();
        assertEquals(1, Store.where("stockSubscriptions", "specificationId", "301").size());
        // After subscribing, the cart also holds one of specification 301.
        assertEquals(1, cartQuantity("301"));

        // 鸭胸肉: 60 in stock; 100 typed in the number window is refused with the stock left
        type(search, R.id.goods_search_et, "鸭胸");
        click(search, R.id.search_action);
        Activity ducks = follow(search);
        clickText(ducks, R.id.goodslist_bykey_lv, "鸭胸肉");
        Activity duck = follow(ducks);
        duck.findViewById(R.id.iv_add_specification_num).performClick();
        idle();
        // Clicking the number field opens a popup where a quantity can be typed.
        duck.findViewById(R.id.et_specification_num).performClick();
        idle();
        View input = popup().getContentView();
        ((android.widget.TextView) input.findViewById(R.id.input_num_content)).setText("100");
        input.findViewById(R.id.input_num_sure).performClick();
        idle();
        // popup() now returns the refusal popup, which names the remaining stock.
        assertTrue(Start.Host.texts(popup().getContentView()).contains("超过数量范围，剩余库存为60"));
        // The cart line ends at the stock of 60, not at the 100 that was typed.
        assertEquals(60, cartQuantity("801"));
    }

    // ---- helpers ----

    /** The system's broadcast of a Wi-Fi connection. */
    private void wifiConnects(Activity activity) {
        // Builds the broadcast the system sends when a network connects. Type 1 is
        // ConnectivityManager.TYPE_WIFI, with subtype 0, available, and state CONNECTED.
        Intent wifi = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifi.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(wifi);
        idle();
    }

    /**
     * Returns the first recorded dialog of the given class that is still showing. If none is
     * showing, the test fails with the class's name.
     */
    private <T extends Dialog> T dialog(Class<T> cls) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return cls.cast(d);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shows");
    }

    /**
     * Only the popup window shown last is returned. Callers therefore read a popup right after the
     * action that opens it.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The URL of the web page that the screen opened. */
    private String webPage(Activity from) {
        // Fails unless from started a WebViewActivity. The address is read from that activity's
        // load_url extra.
        Activity web = follow(from);
        assertEquals(WebViewActivity.class, web.getClass());
        return web.getIntent().getStringExtra("load_url");
    }

    /** Selects a tab of home and returns the names of the goods that its page lists. */
    private List<String> homeTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tl_home_tab)).getTabAt(tab).select();
        // Selecting the tab may attach a new child fragment page, and idle lets it build its view.
        idle();
        // The page of the selected tab is the child fragment whose user-visible hint is true and
        // that has a view. If no child fragment matches, the test fails.
        for (Fragment f : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return goodsNames(f.getView().findViewById(R.id.slv_home_fragment_list));
            }
        }
        throw new AssertionError("no page of tab " + tab);
    }

    private List<String> goodsNames(Activity activity, int listId) {
        return goodsNames(activity.findViewById(listId));
    }

    /** The goods names of a list's rows (all of them, made by its adapter), in order; a goods with several specifications once. */
    private List<String> goodsNames(View list) {
        // Every row is built through the adapter with no convertView, so rows that are not on
        // screen count as well. A view whose adapter is not a ListAdapter yields an empty list.
        List<String> texts = new ArrayList<>();
        android.widget.ListAdapter adapter = ((AdapterView<?>) list).getAdapter() instanceof android.widget.ListAdapter
                ? (android.widget.ListAdapter) ((AdapterView<?>) list).getAdapter() : null;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rowTexts(adapter.getView(i, null, (ViewGroup) list), texts);
        }
        List<String> names = new ArrayList<>();
        for (String t : texts) {
            // Texts not in GOODS, such as prices, are skipped. A name is dropped only when it
            // repeats the last name kept. For example, texts A, 9.9, A, B, A give A, B, A.
            if (GOODS.contains(t) && (names.isEmpty() || !names.get(names.size() - 1).equals(t))) {
                names.add(t);
            }
        }
        return names;
    }

    /**
     * Only these names count as goods in goodsNames. Any other text in a row is ignored.
     */
    private static final List<String> GOODS = List.of("海南黑猪五花肉", "精品猪肋排", "卤猪蹄", "内蒙古牛腩", "西冷牛排", "羔羊肉卷",
            "三黄鸡", "鸭胸肉", "土鸡蛋", "猪肉白菜水饺", "潮汕牛肉丸");

    private static void rowTexts(View view, List<String> out) {
        // Invisible and gone views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            // Texts are trimmed, and empty ones are still added. This does not change goodsNames,
            // which keeps only names from GOODS.
            out.add(((android.widget.TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rowTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the row of a list (AdapterView or RecyclerView) that shows the text. */
    private void clickText(Activity activity, int listId, String text) {
        // Only the rows the list has laid out are searched, so off-screen rows must be scrolled
        // into view first.
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Start.Host.texts(row).contains(text)) {
                if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    // For an AdapterView, performItemClick needs the adapter position, which is
                    // the first visible position plus the child's index. A RecyclerView row is
                    // clicked directly instead.
                    int position = adapterView.getFirstVisiblePosition() + i;
                    adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
                } else {
                    row.performClick();
                }
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Start.Host.texts(list));
    }

    /** A person's tap: the touch (which some views read), then the click. */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at point (1,1). The click itself comes from performClick, and
        // idle then runs what it posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();
        idle();
    }

    /** The page of a pager that shows. */
    private View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scrollX is the one showing. This relies
            // on the pager having been laid out.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows");
    }

    private boolean collected(String productId) {
        // Only the collections of merchant 1 are searched. Product ids are compared as strings.
        for (JsonObject c : Store.where("collections", "merchantId", "1")) {
            if (productId.equals(Store.str(c, "productId"))) {
                return true;
            }
        }
        return false;
    }

    private int cartQuantity(String specificationId) {
        for (JsonObject line : Store.where("shoppingCart", "merchantId", "1")) {
            // Lines with an activityCode are skipped, so only the ordinary cart line counts. If no
            // such line exists, the result is 0.
            if (specificationId.equals(Store.str(line, "specificationId")) && Store.str(line, "activityCode") == null) {
                return line.get("quantity").getAsInt();
            }
        }
        return 0;
    }
}
