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
        ListView lv = main.findViewById(R.id.shopcart_lv);
        dump("start", main);
        // + on the first row
        row(lv, 0).findViewById(R.id.item_shopcart_jia).performClick();
        idle();
        dump("after +", main);
        // input window
        row(lv, 0).findViewById(R.id.item_shopcart_edit).performClick();
        idle();
        PopupWindow p = popup();
        System.out.println("POPUP " + texts(p.getContentView()));
        ((TextView) p.getContentView().findViewById(R.id.input_num_content)).setText("5");
        p.getContentView().findViewById(R.id.input_num_sure).performClick();
        idle();
        dump("after input 5", main);
        // deselect row 1
        row(lv, 1).findViewById(R.id.item_shopcart_select_rl).performClick();
        idle();
        dump("after deselect", main);
        click(main, R.id.shopcart_select_all_rl);
        dump("after select all", main);
        // delete row 1
        row(lv, 1).findViewById(R.id.item_shopcart_delete).performClick();
        idle();
        p = popup();
        System.out.println("POPUP " + texts(p.getContentView()));
        p.getContentView().findViewById(R.id.ordercancle_sure).performClick();
        idle();
        dump("after delete", main);
        // clear unavailable
        main.findViewById(R.id.tv_clear_all_unavailable_product).performClick();
        idle();
        p = popup();
        System.out.println("POPUP " + texts(p.getContentView()));
        p.getContentView().findViewById(R.id.ordercancle_sure).performClick();
        idle();
        dump("after clear", main);
        RecyclerView rv = main.findViewById(R.id.rv_shopping_cart_recommend);
        System.out.println("recommend " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight() + " shown " + rv.isShown() + " lm " + rv.getLayoutManager() + " lv h " + lv.getHeight() + " root h " + main.findViewById(R.id.shopcart_all).getHeight() + " bottom " + main.findViewById(R.id.shopcart_bottom_rl).getHeight()+ " title " + main.findViewById(R.id.ll_recommend_title).getHeight());
        if (rv.getChildCount() > 0) {
            rv.getChildAt(0).findViewById(R.id.iv_item_add_shopping_cart).performClick();
            idle();
            dump("after recommend add", main);
        }
        click(main, R.id.shopcart_topay);
        p = popup();
        System.out.println("POPUP " + (p == null ? null : p.isShowing() + " " + texts(p.getContentView())));
        Activity next = follow(main);
        System.out.println("NEXT " + (next == null ? null : next.getClass() + " " + texts(next)));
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
