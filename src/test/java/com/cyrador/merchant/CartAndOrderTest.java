/*
 * Drives the merchant app's cart, checkout, payment, red packet and order screens end to end under
 * Robolectric, against rows in the stubserver Store tables. Tests edit those rows before the first
 * screen opens and read them afterwards to check what the app sent. Each test taps views by id,
 * runs idle() so posted work settles, and uses follow wherever a tap should have started a screen.
 * Results from finished child screens are handed back by hand through returnTo. The private
 * helpers at the end build the shared routes: cart tab, confirm screen, order made, pay screen,
 * refund form and evaluation screen.
 */
package com.cyrador.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.adapter.ShopCartAdapter;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderConfirmProductListActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderPayByQRcodeActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderPaySuccessActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.viewmodel.order.OrderConfirmActivity;
import com.cyrador.merchant.viewmodel.order.OrderPayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, ordering and payment, the orders; with their refusals. */
public class CartAndOrderTest extends AppTest {

    // ---- the cart ----

    @Test
    public void cartChangesQuantitiesSelectsDeletesAndGoesOnToConfirm() {
        // 1kg pork belly: 3 in the local warehouse, more in the other one
        spec(102).addProperty("quantity", 3);
        // Both counts are set on the spec row before cart(), so the screen's first load already
        // sees them. Later, with 5 ordered against 3 in local stock, the row shows 2 leaving from
        // the other warehouse.
        spec(102).addProperty("slaveCityQuantity", 10);
        Activity main = cart();
        ListView lv = main.findViewById(R.id.shopcart_lv);
        // sellable rows are selected; the stock-out row is not, the unavailable one is a footer
        assertEquals("￥244.60", text(main, R.id.shopcart_total_price));
        assertEquals("已选(4)", text(main, R.id.tv_select));
        // Row 3 is the stock-out row, found by its label. Row 5 is the footer that lists the
        // unavailable product.
        assertTrue(texts(row(lv, 3)).contains("补货中"));
        assertTrue(texts(row(lv, 5)).contains("西冷牛排"));

        // The + button on row 0 (cart id 1) lifts its quantity from 2 to 3, and the total by one
        // unit price: 274.40 − 244.60 = 29.80.
        row(lv, 0).findViewById(R.id.item_shopcart_jia).performClick();
        idle();
        assertEquals(3, qty(1));
        assertEquals("￥274.40", text(main, R.id.shopcart_total_price));

        // Typing 5 in the number popup adds two more units: 274.40 + 2 × 29.80 = 334.00. With 3 in
        // local stock, 2 are shown as leaving from the other warehouse.
        row(lv, 0).findViewById(R.id.item_shopcart_edit).performClick();
        idle();
        PopupWindow input = popup();
        ((TextView) input.getContentView().findViewById(R.id.input_num_content)).setText("5");
        input.getContentView().findViewById(R.id.input_num_sure).performClick();
        idle();
        assertEquals(5, qty(1));
        assertEquals("￥334.00", text(main, R.id.shopcart_total_price));
        assertEquals("2件", ((TextView) row(lv, 0).findViewById(R.id.tv_shopping_cart_slave_num)).getText().toString());

        // Deselecting row 1 drops its 76.00 from the total (334.00 − 258.00), and select-all
        // brings it back.
        row(lv, 1).findViewById(R.id.item_shopcart_select_rl).performClick();
        idle();
        assertEquals("￥258.00", text(main, R.id.shopcart_total_price));
        click(main, R.id.shopcart_select_all_rl);
        assertEquals("￥334.00", text(main, R.id.shopcart_total_price));

        // Delete asks first. Only the popup's sure button removes cart id 2 from the Store.
        row(lv, 1).findViewById(R.id.item_shopcart_delete).performClick();
        idle();
        assertEquals("是否将精品猪肋排从购物车删除", popupText(R.id.ordercancle_content));
        popup().getContentView().findViewById(R.id.ordercancle_sure).performClick();
        idle();
        assertNull(Store.find("shoppingCart", 2));

        // The last list position is the unavailable footer. Clearing it, once confirmed, removes
        // cart id 5.
        row(lv, lv.getCount() - 1).findViewById(R.id.tv_clear_all_unavailable_product).performClick();
        idle();
        popup().getContentView().findViewById(R.id.ordercancle_sure).performClick();
        idle();
        assertNull(Store.find("shoppingCart", 5));

        // a recommendation (in stock, not in the cart) goes into the cart with its + button
        RecyclerView rv = main.findViewById(R.id.rv_shopping_cart_recommend);
        String name = ((TextView) rv.getChildAt(0).findViewById(R.id.tv_item_product_name)).getText().toString();
        rv.getChildAt(0).findViewById(R.id.iv_item_add_shopping_cart).performClick();
        idle();
        assertEquals(4, Store.where("shoppingCart", "merchantId", 1).size());
        assertEquals("土鸡蛋", name);
        // The egg adds 32.00: 258.00 left after the deletion + 32.00 = 290.00.
        assertEquals("￥290.00", text(main, R.id.shopcart_total_price));

        // part of the goods leave from the other warehouse: the notice first, then on to confirm
        click(main, R.id.shopcart_topay);
        // No screen starts yet, because the other-warehouse notice popup must be confirmed first.
        assertNull(shadowOf(main).getNextStartedActivity());
        popup().getContentView().findViewById(R.id.tv_goto_pay).performClick();
        idle();
        Activity confirm = follow(main);
        assertTrue(confirm instanceof OrderConfirmActivity);
        assertTrue(texts(confirm).contains("共7件"));
    }

    @Test
    public void anEmptyCartShowsTheEmptyPageAndCannotCheckOut() {
        // Clearing the table before login means the cart's first load has no rows.
        Store.table("shoppingCart").clear();
        Activity main = cart();
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopping_cart_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.shopcart_bottom_rl).getVisibility());
        click(main, R.id.shopcart_topay);
        // Even a click that reaches the pay button starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCartRowWhosePriceIsEmptyShowsNoPrice() {
        Activity main = cart();
        ListView lv = main.findViewById(R.id.shopcart_lv);
        // the server leaves the price of a row empty
        ShopCartAdapter adapter = (ShopCartAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The list's adapter is a HeaderViewListAdapter because of its footer, so the
        // ShopCartAdapter is unwrapped and row 0's item is edited in memory. notifyDataSetChanged
        // re-binds the row without any Store change.
        adapter.getItem(0).setSpecificationPrice("");
        adapter.notifyDataSetChanged();
        idle();
        assertEquals("", ((TextView) row(lv, 0).findViewById(R.id.item_shopcart_price)).getText().toString());
        // With no price, the price-change strip is hidden rather than shown holding an empty
        // value.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.ll_price_update).getVisibility());
    }

    // ---- ordering and payment ----

    @Test
    public void orderIsConfirmedCreatedAndPaidFromTheWalletWithThePayPassword() {
        Activity main = cart();
        click(main, R.id.shopcart_topay);
        Activity confirm = follow(main);
        List<String> shown = texts(confirm);
        assertTrue(shown.contains("王老板"));
        assertTrue(shown.contains("共4件"));
        // Before a packet is chosen, the confirm total equals the cart's 244.60.
        assertEquals("￥244.60", text(confirm, R.id.orderconfirm_all_price));

        click(confirm, R.id.rl_order_confirm_product_imgs);
        Activity goods = follow(confirm);
        assertTrue(goods instanceof OrderConfirmProductListActivity);
        assertTrue(texts(goods).contains("精品猪肋排"));

        // Choosing packet 0 and handing the result back takes 10.00 off: 244.60 − 10.00 = 234.60.
        click(confirm, R.id.orderconfirm_redpacket_rl);
        Activity red = follow(confirm);
        ListView packets = red.findViewById(R.id.useable_redpacket_lv);
        packets.performItemClick(row(packets, 0), 0, 0);
        returnTo(confirm, red);
        assertEquals("￥234.60", text(confirm, R.id.orderconfirm_all_price));

        // The remark screen saves on its right-hand title button. The typed text comes back
        // through the result and is later found in the created order.
        click(confirm, R.id.orderconfirm_remar_rl);
        Activity remark = follow(confirm);
        type(remark, R.id.ordermarke_content_et, "放门口");
        click(remark, R.id.ll_right);
        returnTo(confirm, remark);

        // pick-up at a warehouse, then back to delivery
        click(confirm, R.id.tv_self_delivery_view);
        // Switching to pick-up opens a dialog, and it must be confirmed before the warehouse
        // address shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_self_delivery_pop_sure).performClick();
        idle();
        assertTrue(text(confirm, R.id.tv_warehouse_addr).startsWith("龙华自提点"));
        // Warehouse 0 is picked and returned through returnTo. The delivery tab is then chosen
        // again, so the order is made for delivery.
        click(confirm, R.id.tv_warehouse_addr);
        Activity houses = follow(confirm);
        ListView hl = houses.findViewById(R.id.lv_warehouse_address);
        hl.performItemClick(row(hl, 0), 0, 0);
        returnTo(confirm, houses);
        click(confirm, R.id.tv_delivery_view);

        // A time slot is chosen before make-order, which then starts the pay screen.
        chooseTime(confirm);
        click(confirm, R.id.orderconfirm_makeorder);
        Activity pay = follow(confirm);
        assertTrue(pay instanceof OrderPayActivity);
        // The new order is the last row of orders. Its payable price already has the packet taken
        // off, and the packet row's status becomes 1.
        JsonObject order = lastOrder();
        assertEquals("234.60", Store.str(order, "payablePrice"));
        assertEquals("放门口", Store.str(order, "remark"));
        assertEquals("1", Store.str(Store.find("redPackets", 1), "status"));
        assertEquals(2, Store.where("shoppingCart", "merchantId", 1).size());
        // the methods the server lists for this merchant
        assertEquals(View.VISIBLE, pay.findViewById(R.id.orderpay_cod).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.orderpay_company).getVisibility());

        // Alipay: the billing stand-in answers unpaid, the order stays payable here
        click(pay, R.id.orderpay_ali);
        // After the unpaid answer, the order keeps status 1 and the pay screen stays open.
        click(pay, R.id.orderpay_confirm);
        assertFalse(pay.isFinishing());
        assertEquals("1", Store.str(order, "orderStatus"));

        // Wallet pay opens a password dialog. Setting six digits in its field is enough to submit;
        // no button is pressed.
        click(pay, R.id.orderpay_yue);
        click(pay, R.id.orderpay_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_pay_password)).setText("111111");
        idle();
        // A wrong password leaves the status at 1 and shows a new dialog, not the old one
        // reopened.
        assertEquals("支付密码错误", lastToast());
        assertEquals("1", Store.str(order, "orderStatus"));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        ((TextView) again.findViewById(R.id.et_pay_password)).setText("123456");
        idle();
        // The right password pays: status becomes 2, and the balance goes from 500.00 to 500.00 −
        // 234.60 = 265.40.
        Activity done = follow(pay);
        assertTrue(done instanceof OrderPaySuccessActivity);
        assertTrue(texts(done).contains("共支付：234.60元"));
        assertEquals("2", Store.str(order, "orderStatus"));
        assertEquals("265.40", Store.str(wallet(), "balance"));
    }

    @Test
    public void payMethodsTheServerListsWeChatChinaUmsAndCompanyPay() {
        // The payMethods rows are edited before the order is made. Renaming ali to alipayums makes
        // the Alipay button pay through that method, and adding merchant 1 to company's
        // merchantIds makes company pay visible.
        for (JsonObject m : Store.table("payMethods")) {
            if ("ali".equals(Store.str(m, "method"))) m.addProperty("method", "alipayums");
            if ("company".equals(Store.str(m, "method"))) m.getAsJsonArray("merchantIds").add(1);
        }
        Activity pay = orderAndPayScreen();
        JsonObject order = lastOrder();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.orderpay_company).getVisibility());

        // WeChat is refused with a toast because it is not installed on the test device.
        click(pay, R.id.orderpay_weixin);
        click(pay, R.id.orderpay_confirm);
        assertEquals("您还没有安装微信", lastToast());

        click(pay, R.id.orderpay_ali);
        click(pay, R.id.orderpay_confirm);
        assertEquals("支付失败", lastToast());
        assertEquals("1", Store.str(order, "orderStatus"));

        // Company pay finishes at once and records payMethod company with status 2.
        click(pay, R.id.orderpay_company);
        click(pay, R.id.orderpay_confirm);
        assertTrue(follow(pay) instanceof OrderPaySuccessActivity);
        assertEquals("company", Store.str(order, "payMethod"));
        assertEquals("2", Store.str(order, "orderStatus"));
    }

    @Test
    public void passwordFreePaymentAsksNoPassword() {
        // With payNonPasswordFlag set to 1, wallet pay goes straight to success without a packet:
        // 500.00 − 244.60 = 255.40.
        wallet().addProperty("payNonPasswordFlag", "1");
        Activity pay = orderAndPayScreen();
        click(pay, R.id.orderpay_yue);
        click(pay, R.id.orderpay_confirm);
        assertTrue(follow(pay) instanceof OrderPaySuccessActivity);
        assertEquals("2", Store.str(lastOrder(), "orderStatus"));
        assertEquals("255.40", Store.str(wallet(), "balance"));
    }

    @Test
    public void aBalanceTooSmallRefusesTheWalletAndCashOnDeliveryIsTaken() {
        // A balance of 10.00 is below the 244.60 payable. So the recharge icon shows and the
        // wallet option is refused with a toast; confirming with nothing chosen then asks for a
        // method.
        wallet().addProperty("balance", "10.00");
        Activity pay = orderAndPayScreen();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.iv_order_pay_to_recharge).getVisibility());
        click(pay, R.id.orderpay_yue);
        assertEquals("余额不足，请先充值", lastToast());
        click(pay, R.id.orderpay_confirm);
        assertEquals("请选择支付方式", lastToast());

        // Cash on delivery succeeds without touching the balance and sets status 6.
        click(pay, R.id.orderpay_cod);
        click(pay, R.id.orderpay_confirm);
        assertTrue(follow(pay) instanceof OrderPaySuccessActivity);
        assertEquals("6", Store.str(lastOrder(), "orderStatus"));
        assertEquals("10.00", Store.str(wallet(), "balance"));
    }

    @Test
    public void anOrderCancelledFromTheOrderListCannotBePaid() {
        Activity main = cart();
        click(main, R.id.shopcart_topay);
        Activity confirm = follow(main);
        chooseTime(confirm);
        click(confirm, R.id.orderconfirm_makeorder);
        Activity pay = follow(confirm);
        JsonObject order = lastOrder();

        // The pay screen stays alive while the unpaid list, opened from the main screen's centre
        // tab, cancels the same order.
        click(main, R.id.rb_center);
        click(main, R.id.person_unpaid_order_layout);
        Activity list = follow(main);
        ListView unpaid = visibleOrderList(list);
        row(unpaid, 0).findViewById(R.id.item_order_cancle).performClick();
        idle();
        popup().getContentView().findViewById(R.id.confirm_sure).performClick();
        idle();
        assertEquals("0", Store.str(order, "orderStatus"));

        // The stale pay screen's cash-on-delivery attempt is refused because the order now has
        // status 0, and no screen starts.
        click(pay, R.id.orderpay_cod);
        click(pay, R.id.orderpay_confirm);
        assertEquals("订单已取消，无法支付", lastToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", Store.str(order, "orderStatus"));
    }

    @Test
    public void theQrCodePayScreenPaysAnOrderFromTheWallet() {
        Activity confirm = orderMadeFromTheCart();
        // nothing in the app opens it: the pay screen's intent (the order number) goes to the QR screen
        Intent intent = shadowOf(confirm).getNextStartedActivity().setClass(confirm, OrderPayByQRcodeActivity.class);
        // setup() runs the QR screen from create through resume, as a normal start would.
        Activity pay = Robolectric.buildActivity(OrderPayByQRcodeActivity.class, intent).setup().get();
        idle();
        click(pay, R.id.orderpay_yue);
        click(pay, R.id.orderpay_confirm);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("123456");
        idle();
        assertTrue(follow(pay) instanceof OrderPaySuccessActivity);
        assertEquals("2", Store.str(lastOrder(), "orderStatus"));
        // No packet was used, so the balance is 500.00 − 244.60 = 255.40.
        assertEquals("255.40", Store.str(wallet(), "balance"));
    }

    // ---- red packets ----

    @Test
    public void aPacketExchangedFromTheEmptyPacketPageIsListedOnReturn() {
        Activity red = packetsWithNoneUsable();
        click(red, R.id.bt_empty_to_exchange);
        Activity points = follow(red);
        assertTrue(points instanceof WebViewActivity);
        // The web view loads exactly the URL the helper put in the config table.
        assertEquals(POINT_CENTER, shadowOf((android.webkit.WebView) points.findViewById(R.id.webview_wv)).getLastLoadedUrl());
        // the points centre exchanges points for a packet, and the page is closed
        Store.find("redPackets", 2).addProperty("status", "0");
        // Packet 2 is set to status 0 before leaving the page, so the list reloaded on return
        // finds it usable.
        click(points, R.id.ll_left);
        returnTo(red, points);
        ListView packets = red.findViewById(R.id.useable_redpacket_lv);
        assertEquals(View.VISIBLE, packets.getVisibility());
        // Exactly one packet is usable: the helper set all of merchant 1's packets to 1, and only
        // packet 2 was changed back.
        assertEquals(1, packets.getAdapter().getCount());
        assertTrue(texts(row(packets, 0)).toString(), texts(row(packets, 0)).contains("5.00元红包"));
    }

    @Test
    public void theExchangePageOpensTheDetailOfAProductItLinksTo() throws Exception {
        Activity red = packetsWithNoneUsable();
        click(red, R.id.bt_empty_to_exchange);
        Activity points = follow(red);
        // the page calls the app's bridge with a product id
        Object bridge = shadowOf((android.webkit.WebView) points.findViewById(R.id.webview_wv)).getJavascriptInterface("android");
        // The bridge is registered under the name android. Its method is found by reflection
        // because the test does not know its class, and setAccessible allows the call even if that
        // class is not public.
        java.lang.reflect.Method go = bridge.getClass().getMethod("goToProductDetail", String.class);
        go.setAccessible(true);
        // Product id 1 opens the detail of that goods row.
        go.invoke(bridge, "1");
        idle();
        Activity detail = follow(points);
        assertTrue(detail instanceof GoodsDetailActivity);
        assertTrue(texts(detail).contains("海南黑猪五花肉"));
    }

    // ---- the orders ----

    @Test
    public void ordersByStateDetailCancelEvaluationRefundAndAfterSale() {
        // The inserted order has status 1, is unpaid and has ageMinutes 1, and it is listed first,
        // above the seed orders.
        Store.table("orders").add(com.google.gson.JsonParser.parseString("{\"orderNo\":\"202512140005\",\"merchantId\":1,"
                + "\"shopId\":\"1\",\"type\":\"0\",\"orderStatus\":\"1\",\"paymentStatus\":\"0\",\"evaluationStatus\":\"0\","
                + "\"addressId\":\"1\",\"ageMinutes\":1,\"orderProductSnapshotList\":[{\"specificationId\":\"901\",\"purchasedNum\":\"2\"}]}")
                .getAsJsonObject());
        Activity main = login("13800000001");
        click(main, R.id.rb_center);
        click(main, R.id.person_all_order_layout);
        Activity list = follow(main);
        ListView lv = list.findViewById(R.id.fragment_order_lv);
        assertTrue(texts(row(lv, 0)).contains("订单编号:202512140005"));
        assertTrue(texts(row(lv, 0)).contains("未支付"));

        lv.performItemClick(row(lv, 0), 0, 0);
        Activity detail = follow(list);
        assertTrue(texts(detail).contains("202512140005"));
        assertTrue(texts(detail).contains("74.00元"));

        // The list row is still there after the detail opened. Cancelling through its confirm
        // popup sets status 0 and relabels the row.
        row(lv, 0).findViewById(R.id.item_order_cancle).performClick();
        idle();
        popup().getContentView().findViewById(R.id.confirm_sure).performClick();
        idle();
        assertEquals("0", Store.str(order("202512140005"), "orderStatus"));
        assertTrue(texts(row(lv, 0)).contains("已取消"));

        // to be evaluated: the done order
        click(list, R.id.rb_order_unevaluated);
        // Only the tab's visible fragment holds the list on screen, so the list is looked up
        // through it rather than by id from the activity.
        ListView unevaluated = visibleOrderList(list);
        assertEquals(1, unevaluated.getAdapter().getCount());
        row(unevaluated, 0).findViewById(R.id.item_order_toevaluation).performClick();
        idle();
        Activity evaluation = follow(list);
        // the host gives the window focus after the first layout pass
        evaluation.onWindowFocusChanged(true);
        // Satisfied plus tag 1 records evaluationType 1, with that tag's label as serviceLabel.
        click(evaluation, R.id.bt_satisfactory);
        tag(evaluation, 1).performClick();
        type(evaluation, R.id.et_suggestion, "很新鲜");
        click(evaluation, R.id.bt_evaluation_commit);
        assertTrue(evaluation.isFinishing());
        JsonObject record = Store.table("evaluationRecords").get(0);
        assertEquals("202512010001", Store.str(record, "orderNo"));
        assertEquals("1", Store.str(record, "evaluationType"));
        assertEquals("商品新鲜", Store.str(record, "serviceLabel"));

        // refund of that order: all its goods, a reason, a description
        row(unevaluated, 0).findViewById(R.id.item_order_refund).performClick();
        idle();
        Activity choose = follow(list);
        // Check-all selects every good. Row 1's count is then set to 3 through the number popup,
        // giving 4 items in all and a refund of 217.40.
        click(choose, R.id.checkAllBox);
        ListView goods = choose.findViewById(R.id.order_refund_listView);
        row(goods, 1).findViewById(R.id.tv_refund_order_edit_num).performClick();
        idle();
        ((TextView) popup().getContentView().findViewById(R.id.input_num_content)).setText("3");
        popup().getContentView().findViewById(R.id.input_num_sure).performClick();
        idle();
        click(choose, R.id.refund_goods);
        Activity refund = follow(choose);
        assertTrue(texts(refund).toString(), texts(refund).contains("4件"));
        assertTrue(texts(refund).contains("￥217.40"));
        // The notice text must match the stored REFUND_NOTICE value exactly.
        assertTrue(texts(refund).contains(Store.str(Store.where("config", "key", "REFUND_NOTICE").get(0), "value")));
        // Reason 0 needs photos, so submitting without one is refused. Reason 2 is then accepted
        // with no photo.
        pickReason(refund, 0);
        type(refund, R.id.et_description, "包装破损");
        click(refund, R.id.bt_order_refund_submit);
        assertEquals("图片为必填", lastToast());
        pickReason(refund, 2);
        click(refund, R.id.bt_order_refund_submit);
        assertTrue(refund.isFinishing());
        JsonObject r = Store.table("refundOrders").get(0);
        assertEquals("202512010001", Store.str(r, "orderNo"));
        assertEquals("少件漏发", Store.str(r, "returnCause"));

        // The new refund shows in the after-sale tab, and its detail shows the pending status and
        // the same 217.40.
        click(list, R.id.rb_order_after_sale);
        ListView afterSale = visibleOrderList(list);
        assertEquals(1, afterSale.getAdapter().getCount());
        afterSale.performItemClick(row(afterSale, 0), 0, 0);
        Activity info = follow(list);
        assertTrue(texts(info).contains("待审核"));
        assertTrue(texts(info).contains("217.40元"));
    }

    @Test
    public void notSatisfiedNeedsAReasonFromTheTagGrid() {
        Activity evaluation = evaluationOfTheFirstOrder();
        // Not satisfied with no tag chosen is refused through the custom toast popup and writes no
        // record.
        click(evaluation, R.id.bt_unsatisfactory);
        click(evaluation, R.id.bt_evaluation_commit);
        assertEquals("请至少选择一项不满意的理由", popupText(R.id.my_toast_content));
        assertTrue(Store.table("evaluationRecords").isEmpty());

        // Tag 1 now carries the not-satisfied label and gives evaluationType 0.
        tag(evaluation, 1).performClick();
        type(evaluation, R.id.et_suggestion, "不太新鲜");
        click(evaluation, R.id.bt_evaluation_commit);
        assertTrue(evaluation.isFinishing());
        JsonObject record = Store.table("evaluationRecords").get(0);
        assertEquals("0", Store.str(record, "evaluationType"));
        assertEquals("商品不新鲜", Store.str(record, "serviceLabel"));
    }

    @Test
    public void notSatisfiedIsSubmittedWhenOnlyItsReasonsAreConfigured() {
        // Removing every config row of evaluationType 1 leaves only the not-satisfied reasons; the
        // screen must still show that grid and submit.
        Store.table("evaluationConfig").removeIf(r -> "1".equals(Store.str(r, "evaluationType")));
        Activity evaluation = evaluationOfTheFirstOrder();
        click(evaluation, R.id.bt_unsatisfactory);
        tag(evaluation, 1).performClick();
        click(evaluation, R.id.bt_evaluation_commit);
        assertTrue(evaluation.isFinishing());
        assertEquals("商品不新鲜", Store.str(Store.table("evaluationRecords").get(0), "serviceLabel"));
    }

    @Test
    public void refundWhoseReasonNeedsPhotosIsSubmittedWithOne() throws Exception {
        Activity refund = refundWithAGalleryPhoto();
        click(refund, R.id.bt_order_refund_submit);
        // The photo upload needs several turns of the main looper. The bound of 50 stops a stuck
        // submit from looping forever, and the next assert then fails.
        for (int i = 0; i < 50 && !refund.isFinishing(); i++) idle();
        assertTrue(refund.isFinishing());
        JsonObject r = Store.table("refundOrders").get(0);
        assertEquals("202512010001", Store.str(r, "orderNo"));
        // The refund's imageURLs value is the upload key, and exactly one upload row carries it.
        assertEquals(1, Store.where("uploads", "key", Store.str(r, "imageURLs")).size());
    }

    @Test
    public void aPhotoThatCouldNotBeCompressedIsDeletedAndTheOtherIsSubmitted() throws Exception {
        Activity refund = refundWithAGalleryPhoto();
        android.view.ViewGroup tiles = refund.findViewById(R.id.ll_image_views);
        // then a photo whose file is gone, through the camera tile (now the last)
        pickPhotoThroughTile(refund, 1);
        Intent pick = shadowOf(refund).getNextStartedActivityForResult().intent;
        // Gallery.path decides the file the picked URI resolves to. The test writes no file at
        // that path.
        PersonTest.Gallery.path = new java.io.File(refund.getCacheDir(), "gone.png").getAbsolutePath();
        shadowOf(refund).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
        idle();
        // Both photos got tiles: two photos plus the camera tile make 3.
        assertEquals(3, tiles.getChildCount());

        // A long-click on tile 1, the missing file, asks in an alert, and the confirm removes its
        // tile.
        tiles.getChildAt(1).performLongClick();
        idle();
        clickInDialog("确定");
        assertEquals(2, tiles.getChildCount());
        click(refund, R.id.bt_order_refund_submit);
        for (int i = 0; i < 50 && !refund.isFinishing(); i++) idle();
        assertTrue(refund.isFinishing());
        JsonObject r = Store.table("refundOrders").get(0);
        // Only the remaining photo is sent, so the comma-separated list has one entry.
        assertEquals(1, Store.str(r, "imageURLs").split(",").length);
        assertEquals(1, Store.where("uploads", "key", Store.str(r, "imageURLs")).size());
    }

    @Test
    public void aThirtyDayRefundWindowKeepsTheRefundButtonOfARecentlyDeliveredOrder() {
        // 720 hours is 30 × 24, a thirty-day window.
        Store.where("config", "key", "REFUND_AVAILABLE_HOURS").get(0).addProperty("value", "720");
        Activity list = unevaluatedOrders();
        assertEquals(View.VISIBLE, row(visibleOrderList(list), 0).findViewById(R.id.item_order_refund).getVisibility());
    }

    // ---- helpers ----

    private static final String POINT_CENTER = "https://points.example.com/center";

    /**
     * The usable packets screen, from the confirm screen of the cart's selected goods, when none of
     * the merchant's packets is usable (the points centre's address configured).
     */
    private Activity packetsWithNoneUsable() {
        // Status 1 on every packet of merchant 1 leaves none usable, so the screen shows the
        // exchange button. The config row supplies the URL the points page loads.
        for (JsonObject r : Store.where("redPackets", "merchantId", 1)) r.addProperty("status", "1");
        JsonObject url = new JsonObject();
        url.addProperty("key", "MERCHANT_POINT_CENTER_URL");
        url.addProperty("value", POINT_CENTER);
        Store.table("config").add(url);
        Activity main = cart();
        click(main, R.id.shopcart_topay);
        Activity confirm = follow(main);
        click(confirm, R.id.orderconfirm_redpacket_rl);
        Activity red = follow(confirm);
        assertEquals(View.VISIBLE, red.findViewById(R.id.bt_empty_to_exchange).getVisibility());
        return red;
    }

    /** The refund screen of all the goods of the done order, from the order list. */
    /** The refund form of the done order with the first reason, a description and a photo from the gallery, through the camera tile. */
    private Activity refundWithAGalleryPhoto() throws Exception {
        // The permission is granted up front, so the photo flow runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity refund = refundOfTheDoneOrder();
        pickReason(refund, 0);
        type(refund, R.id.et_description, "包装破损");
        pickPhotoThroughTile(refund, 0);
        // PersonTest.galleryReturns answers the pending gallery pick with box.png.
        PersonTest.galleryReturns(refund, "box.png");
        idle();
        return refund;
    }

    /**
     * Opens the refund chooser from the first unevaluated row, checks all its goods and follows to
     * the refund form.
     */
    private Activity refundOfTheDoneOrder() {
        Activity list = unevaluatedOrders();
        row(visibleOrderList(list), 0).findViewById(R.id.item_order_refund).performClick();
        idle();
        Activity choose = follow(list);
        click(choose, R.id.checkAllBox);
        click(choose, R.id.refund_goods);
        return follow(choose);
    }

    /** Taps the photo tile of the refund screen and chooses the gallery in its menu. */
    private void pickPhotoThroughTile(Activity refund, int tile) {
        ((android.view.ViewGroup) refund.findViewById(R.id.ll_image_views)).getChildAt(tile).performClick();
        idle();
        popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        idle();
    }

    /** Clicks the button of the latest dialog (an alert) with exactly that label. */
    private void clickInDialog(String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so each hit is checked for an
        // exact label that is also shown.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        // Reached only when no shown view carries exactly that label.
        throw new AssertionError("no " + label);
    }

    /** The evaluation screen of the first order to be evaluated, with the window focus. */
    private Activity evaluationOfTheFirstOrder() {
        Activity list = unevaluatedOrders();
        row(visibleOrderList(list), 0).findViewById(R.id.item_order_toevaluation).performClick();
        idle();
        Activity evaluation = follow(list);
        // the host gives the window focus after the first layout pass
        evaluation.onWindowFocusChanged(true);
        return evaluation;
    }

    /** Logged in as the seed merchant, on the order list's tab of the orders to be evaluated. */
    private Activity unevaluatedOrders() {
        Activity main = login("13800000001");
        click(main, R.id.rb_center);
        click(main, R.id.person_all_order_layout);
        Activity list = follow(main);
        click(list, R.id.rb_order_unevaluated);
        return list;
    }

    /** The reason tag at a position of the evaluation grid, as it shows once a rating is pressed. */
    private View tag(Activity evaluation, int position) {
        android.widget.GridView grid = evaluation.findViewById(R.id.gv_evaluation_tags);
        // Grid children are indexed by what is laid out, which matches the position while the grid
        // is unscrolled.
        return grid.getChildAt(position).findViewById(R.id.tv_evaluation_tag);
    }

    /** Logged in as the seed merchant with a shop, on the cart tab. */
    private Activity cart() {
        Activity main = login("13800000001");
        // Guards that login lands on the main screen, whose tabs the cart helpers use.
        assertTrue(main instanceof MainActivity);
        click(main, R.id.rb_shopcart);
        return main;
    }

    /** The cart's selected goods ordered for delivery at the first time slot: the pay screen. */
    private Activity orderAndPayScreen() {
        return follow(orderMadeFromTheCart());
    }

    /** The confirm screen once it has made the order of the cart's selected goods. */
    private Activity orderMadeFromTheCart() {
        Activity main = cart();
        click(main, R.id.shopcart_topay);
        Activity confirm = follow(main);
        chooseTime(confirm);
        click(confirm, R.id.orderconfirm_makeorder);
        return confirm;
    }

    private void chooseTime(Activity confirm) {
        click(confirm, R.id.orderconfirm_time_all);
        // The time window is a DialogFragment found by its tag. Row 1 is clicked at position 1,
        // and the chosen slot must end with 10:00-12:00.
        DialogFragment window = (DialogFragment) ((FragmentActivity) confirm).getSupportFragmentManager()
                .findFragmentByTag("SelectAvailaTimeWindow");
        ListView times = window.getView().findViewById(R.id.pop_time_lv);
        times.performItemClick(row(times, 1), 1, 0);
        idle();
        assertTrue(text(confirm, R.id.orderconfirm_time_content).endsWith("10:00-12:00"));
    }

    private void pickReason(Activity refund, int index) {
        click(refund, R.id.rl_select_refund_reason);
        // The reasons list lives in the latest popup, and the index serves as both the row and the
        // click position.
        ListView reasons = popup().getContentView().findViewById(R.id.lv_refund_reason);
        reasons.performItemClick(row(reasons, index), index, 0);
        idle();
    }

    private ListView visibleOrderList(Activity list) {
        // Returns the list of the first fragment that is not hidden and already has a view. It
        // returns null if there is none, and the caller's next use then fails.
        for (android.support.v4.app.Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) return f.getView().findViewById(R.id.fragment_order_lv);
        }
        return null;
    }

    /** Hands the result of a finished screen back to the one that started it. */
    private void returnTo(Activity parent, Activity child) {
        // Idling first lets the child finish and set its result. receiveResult then calls the
        // parent's onActivityResult with the child's start intent, result code and data, which
        // Robolectric does not do on its own.
        idle();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The row view of a list position (laid out if it shows, else scrolled to). */
    private View row(ListView lv, int pos) {
        // Two passes: the laid-out children are searched by adapter position, with headers
        // counted. If the row is absent, setSelection scrolls to it and the search runs once more;
        // after that an AssertionError is thrown.
        for (int attempt = 0; attempt < 2; attempt++) {
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (lv.getPositionForView(lv.getChildAt(i)) == pos) return lv.getChildAt(i);
            }
            lv.setSelection(pos);
            idle();
        }
        throw new AssertionError("no row " + pos);
    }

    private PopupWindow popup() {
        // This is the latest popup shown anywhere in the application, not only in one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    private List<String> texts(View v) {
        return com.cyrador.merchant.start.Start.Host.texts(v);
    }

    private int qty(int cartId) {
        // Reads the quantity stored for the cart row, not the number shown on screen.
        return Store.find("shoppingCart", cartId).get("quantity").getAsInt();
    }

    private JsonObject spec(int id) {
        // Scans the specs array of every goods row for the id, and throws an AssertionError if
        // none matches.
        for (JsonObject g : Store.table("goods")) {
            for (com.google.gson.JsonElement sp : g.getAsJsonArray("specs")) {
                if (sp.getAsJsonObject().get("id").getAsInt() == id) return sp.getAsJsonObject();
            }
        }
        throw new AssertionError("no specification " + id);
    }

    private JsonObject wallet() {
        // Takes the first wallet of merchant 1. The tests change its fields in place and read its
        // balance after paying.
        return Store.where("wallets", "merchantId", 1).get(0);
    }

    private JsonObject order(String no) {
        return Store.where("orders", "orderNo", no).get(0);
    }

    private JsonObject lastOrder() {
        // Rows are appended, so the last one is the newest order. An empty table makes get(-1)
        // throw.
        List<JsonObject> orders = Store.table("orders");
        return orders.get(orders.size() - 1);
    }
}
