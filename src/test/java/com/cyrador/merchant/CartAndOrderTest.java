package com.cyrador.merchant;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

public class CartAndOrderTest extends AppTest {

    @Test
    public void explore() {
        Activity main = login("13800000001");
        click(main, R.id.rb_shopcart);
        click(main, R.id.shopcart_topay);
        Activity confirm = follow(main);
        System.out.println("CONFIRM " + texts(confirm));
        // goods list
        click(confirm, R.id.rl_order_confirm_product_imgs);
        Activity goods = follow(confirm);
        System.out.println("GOODS " + (goods == null ? null : goods.getClass() + " " + texts(goods)));
        // red packet
        click(confirm, R.id.orderconfirm_redpacket_rl);
        Activity red = follow(confirm);
        System.out.println("RED " + (red == null ? null : red.getClass() + " " + texts(red)));
        ListView rl = red.findViewById(R.id.useable_redpacket_lv);
        rl.performItemClick(row(rl, 0), 0, 0);
        idle();
        returnTo(confirm, red);
        System.out.println("AFTER RED " + texts(confirm) + " toast " + lastToast());
        // remark
        click(confirm, R.id.orderconfirm_remar_rl);
        Activity remark = follow(confirm);
        System.out.println("REMARK " + (remark == null ? null : remark.getClass() + " " + texts(remark)));
        type(remark, R.id.ordermarke_content_et, "放门口");
        click(remark, R.id.ll_right);
        returnTo(confirm, remark);
        // pick-up
        click(confirm, R.id.tv_self_delivery_view);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + (d == null ? null : d.getClass() + " " + texts(d.getWindow().getDecorView())));
        d.findViewById(R.id.tv_self_delivery_pop_sure).performClick();
        idle();
        System.out.println("PICKUP " + texts(confirm));
        click(confirm, R.id.tv_warehouse_addr);
        Activity wh = follow(confirm);
        System.out.println("WH " + (wh == null ? null : wh.getClass() + " " + texts(wh)));
        ListView wl = wh.findViewById(R.id.lv_warehouse_address);
        wl.performItemClick(row(wl, 0), 0, 0);
        idle();
        returnTo(confirm, wh);
        click(confirm, R.id.tv_delivery_view);
        // delivery time
        click(confirm, R.id.orderconfirm_time_all);
        android.support.v4.app.DialogFragment tw = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) confirm).getSupportFragmentManager().findFragmentByTag("SelectAvailaTimeWindow");
        ListView tl = tw.getView().findViewById(R.id.pop_time_lv);
        System.out.println("TIMES " + texts(tw.getView()));
        tl.performItemClick(row(tl, 1), 1, 0);
        idle();
        System.out.println("READY " + texts(confirm));
        click(confirm, R.id.orderconfirm_makeorder);
        Activity pay = follow(confirm);
        System.out.println("PAY " + (pay == null ? null : pay.getClass() + " " + texts(pay)) + " orders " + Store.where("orders", "merchantId", 1).size());
        click(pay, R.id.orderpay_yue);
        click(pay, R.id.orderpay_confirm);
        android.app.Dialog d2 = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("PWD " + d2.getClass() + " " + d2.isShowing() + " " + texts(d2.getWindow().getDecorView()));
        ((TextView) d2.findViewById(R.id.et_pay_password)).setText("111111");
        idle();
        android.app.Dialog d3 = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("WRONG toast " + lastToast() + " new dialog " + (d3 != d2) + " " + d3.isShowing() + " status " + Store.table("orders").get(Store.table("orders").size() - 1).get("orderStatus"));
        ((TextView) d3.findViewById(R.id.et_pay_password)).setText("123456");
        idle();
        Activity ok = follow(pay);
        System.out.println("OK " + (ok == null ? null : ok.getClass() + " " + texts(ok)) + " toast " + lastToast() + " finishing " + pay.isFinishing());
        System.out.println("ORDER " + Store.table("orders").get(Store.table("orders").size() - 1).get("orderStatus") + " wallet " + Store.where("wallets", "merchantId", 1));
    }

    private void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private void dump(String what, Activity a) {
        System.out.println("== " + what + ": " + texts(a) + " | server " + Store.where("shoppingCart", "merchantId", 1));
    }

    /** The row view of a list position (laid-out child if any, else one made by the adapter). */
    private View row(ListView lv, int pos) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (lv.getPositionForView(lv.getChildAt(i)) == pos) return lv.getChildAt(i);
        }
        return lv.getAdapter().getView(pos, null, lv);
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<String> texts(View v) {
        return com.cyrador.merchant.start.Start.Host.texts(v);
    }
}
