package com.cyrador.merchant;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class CartAndOrderTest extends AppTest {

    @Test
    public void explore() {
        Activity main = login("13800000001");
        System.out.println("MAIN " + main.getClass());
        click(main, R.id.rb_shopcart);
        idle();
        System.out.println("CART " + texts(main));
        ListView lv = main.findViewById(R.id.shopcart_lv);
        System.out.println("rows " + lv.getChildCount() + " adapter " + lv.getAdapter().getCount());
        click(main, R.id.shopcart_topay);
        PopupWindow p = popup();
        System.out.println("POPUP " + (p == null ? null : p.getClass() + " " + popupTexts(p)));
        Activity next = follow(main);
        System.out.println("NEXT " + (next == null ? null : next.getClass() + " " + texts(next)));
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<String> popupTexts(PopupWindow p) {
        return com.cyrador.merchant.start.Start.Host.texts(p.getContentView());
    }
}
