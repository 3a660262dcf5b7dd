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
}
