package com.cyrador.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyrador.merchant.start.Start;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "w400dp-h1400dp")
public class MainAndGoodsTest extends AppTest {

    private void p(String tag, Object o) { System.out.println("@@" + tag + " " + o); }

    private View page(MainActivity main) {
        for (Fragment f : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        return null;
    }

    private void step(String name, Runnable r) {
        try { r.run(); } catch (Throwable t) { p("FAIL " + name, t); t.printStackTrace(System.out); }
    }

    private Activity next(Activity a, String tag) {
        Activity n = follow(a);
        p(tag, n == null ? null : n.getClass().getSimpleName() + " " + n.getIntent().getExtras() + " " + texts(n));
        return n;
    }

    @Test
    public void explore() {
        MainActivity main = (MainActivity) login("13800000001");
        p("MAIN", texts(main));
        Dialog d = ShadowDialog.getLatestDialog();
        p("DIALOG", d == null ? null : d.getClass() + " " + d.isShowing());
        step("ad", () -> { d.findViewById(R.id.iv_advertisement_image).performClick(); idle(); next(main, "AD"); });
        step("banner", () -> {
            ViewGroup banner = main.findViewById(R.id.home_banner);
            ViewPager vp = (ViewPager) banner.getChildAt(0);
            p("BANNER", vp.getCurrentItem() + " " + vp.getChildCount());
            for (int i = 0; i < vp.getChildCount(); i++) {
                View c = vp.getChildAt(i);
                if (c.getLeft() == vp.getScrollX()) { c.performClick(); idle(); next(main, "BANNERCLICK"); break; }
            }
        });
        step("adlr", () -> { main.findViewById(R.id.auto_modle_ad_l_img2).performClick(); idle(); next(main, "ADLR2"); });
        step("adlr1", () -> { main.findViewById(R.id.auto_modle_ad_l_img1).performClick(); idle(); next(main, "ADLR1"); });
        step("flashmore", () -> { main.findViewById(R.id.auto_modle_falsh__top).performClick(); idle(); next(main, "FLASHMORE"); });
        step("flashitem", () -> { RecyclerView rv = main.findViewById(R.id.auto_modle_falsh__rv); rv.getChildAt(0).performClick(); idle(); next(main, "FLASHITEM"); });
        step("group", () -> { RecyclerView rv = main.findViewById(R.id.auto_modle_group_purchase_rv); rv.getChildAt(0).performClick(); idle(); next(main, "GROUP0"); });
        step("group1", () -> { RecyclerView rv = main.findViewById(R.id.auto_modle_group_purchase_rv); rv.getChildAt(1).performClick(); idle(); p("GROUP1", lastToast()); });
        step("newsmore", () -> { main.findViewById(R.id.tv_bulletin_more).performClick(); idle(); next(main, "NEWSMORE"); });
        for (int t = 1; t <= 4; t++) {
            final int tt = t;
            step("tab" + t, () -> {
                ((TabLayout) main.findViewById(R.id.tl_home_tab)).getTabAt(tt).select();
                idle();
                p("TAB" + tt, Start.Host.texts(page(main)));
            });
        }
    }

    private android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the row of the list (AdapterView or RecyclerView) that shows the text. */
    private void clickText(Activity a, int listId, String text) {
        ViewGroup list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (Start.Host.texts(c).contains(text)) {
                if (list instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) list;
                    int pos = av.getFirstVisiblePosition() + i;
                    av.performItemClick(c, pos, av.getItemIdAtPosition(pos));
                } else {
                    c.performClick();
                }
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Start.Host.texts(list));
    }

    /** A person's tap: the touch (which some views read) and the click. */
    private void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.performClick();
        idle();
    }

    @Test
    public void explore5() {
        MainActivity main = (MainActivity) login("13800000001");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) d.dismiss();
        click(main, R.id.rb_fenlei);
        p("GOODS", texts(main));
        step("cat1", () -> { clickText(main, R.id.tab2_main_lv, "品牌专区"); p("CAT1", texts(main)); });
        step("gv0", () -> { clickText(main, R.id.tab2_main_gv, "好肉多"); p("GV0", texts(main)); });
        step("sort", () -> { click(main, R.id.tv_product_list_sort); tap(popup().getContentView().findViewById(R.id.sort_pop4)); p("SORT4", texts(main)); });
        step("screen", () -> { click(main, R.id.tv_product_list_screen); View c = popup().getContentView(); tap(c.findViewById(R.id.tv_screen_hot_sale_label)); tap(c.findViewById(R.id.tv_sure_bt)); p("SCREEN", texts(main)); });
        step("detail", () -> {
            clickText(main, R.id.tab3_product_list_slv, "羔羊肉卷");
            Activity det = next(main, "DETAIL");
            click(det, R.id.ll_collect); p("COLLECT", lastToast() + " " + text(det, R.id.tv_collect));
            click(det, R.id.ll_collect); p("COLLECT2", lastToast() + " " + text(det, R.id.tv_collect));
            det.findViewById(R.id.iv_add_specification_num).performClick(); idle(); p("ADD", lastToast() + " " + texts(det));
            det.findViewById(R.id.iv_add_specification_num).performClick(); idle(); p("ADD2", lastToast() + " " + texts(det));
            click(det, R.id.ll_right); p("SHARE", lastToast());
            click(det, R.id.ll_similar_product); p("SIMILAR", texts(det));
            click(det, R.id.ll_recommend_product); p("RECOMMEND", texts(det));
            ViewGroup imgs = det.findViewById(R.id.goodsdetail_images_container);
            p("IMGS", imgs.getClass() + " " + imgs.getChildCount());
        });
        step("back", () -> { click(main, R.id.tv_order_list_left); p("BACK", texts(main)); });
    }
}
