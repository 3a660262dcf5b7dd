/*
 * Shows the user's red packets on three tabs, each backed by its own RedPacketFragment placed in
 * the myredpacket_content frame. onCreate binds the views and registers the activity with
 * AppManager. It sends the app back through WelcomeActivity when GlobalConfig.STATUS_FORCE_KILLED
 * is -1, then styles the status bar. initWidget reads the "score" extra, wires the click listeners
 * and opens tab select_index. Each tab switch runs setCheckedItem, which does one fragment
 * transaction that hides every existing fragment and adds or shows the chosen one. changeTabSelect
 * then recolours the labels and underlines.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.viewmodel.activity.welcome.WelcomeActivity;
import com.cyrador.merchant.viewmodel.fragment.collection.RedPacketFragment;

import java.util.ArrayList;

public class MyRedPacketActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.myredpacket_tab1_view)
    View myredpacketTab1View;
    @BindView(R.id.myredpacket_tab1_tv)
    TextView myredpacketTab1Tv;
    @BindView(R.id.myredpacket_tab1_rl)
    RelativeLayout myredpacketTab1Rl;
    @BindView(R.id.myredpacket_tab2_view)
    View myredpacketTab2View;
    @BindView(R.id.myredpacket_tab2_tv)
    TextView myredpacketTab2Tv;
    @BindView(R.id.myredpacket_tab2_rl)
    RelativeLayout myredpacketTab2Rl;
    @BindView(R.id.myredpacket_tab3_view)
    View myredpacketTab3View;
    @BindView(R.id.myredpacket_tab3_tv)
    TextView myredpacketTab3Tv;
    @BindView(R.id.myredpacket_tab3_rl)
    RelativeLayout myredpacketTab3Rl;
    @BindView(R.id.myredpacket_tab)
    LinearLayout myredpacketTab;
    @BindView(R.id.myredpacket_content)
    FrameLayout myredpacketContent;


    /**
     * Parallel lists where index i is tab i (0 to 2); initWidget fills both in the same order so
     * one index matches the underline and the label.
     */
    private ArrayList<View> tab_bottoms = new ArrayList<>();
    private ArrayList<TextView> tab_textviews = new ArrayList<>();

    /**
     * Each tab fragment stays null until its tab is first selected, and is then kept and only
     * hidden or shown.
     */
    public FragmentManager fm;
    public Fragment unusedFragment;
    public Fragment usedFragment;
    public Fragment overdueFragment;

    /**
     * Not assigned in this class, so it stays 0 and the first tab opens on start.
     */
    private int select_index;

    /**
     * Filled from the "score" intent extra and exposed through the getter and setter at the end of
     * the class.
     */
    private float current_score;

    // Resets the configuration to defaults so system settings such as font scale are ignored
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // This runs on every getResources call, including the colour lookups in changeTabSelect
        // and onCreate, so the default configuration is reapplied each time.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myredpacket);
        // Binding must come before initWidget, which uses the bound views straight away.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // restartApp only calls finish, which does not stop this method, so initWidget and the
        // rest of onCreate still run afterwards.
        if (GlobalConfig.STATUS_FORCE_KILLED == -1) {
            restartApp();
        }
        initWidget();
        initData();

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();

        // On Lollipop and later the app draws the status bar background itself and makes it white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        // setSystemUiVisibility replaces the whole flag set, so after this only the light status
        // bar flag (dark icons) remains in effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected void restartApp() {
        // NEW_TASK together with CLEAR_TASK empties the current task, so WelcomeActivity starts as
        // its only activity.
        Intent intent = new Intent(this, WelcomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (GlobalConfig.STATUS_FORCE_KILLED == -1) {
            restartApp();
        }
    }

    public void initWidget() {
        // Defaults to 0.00f when the intent has no "score" extra.
        current_score = getIntent().getFloatExtra("score",0.00f);
        title.setText("我的红包");
        llLeft.setOnClickListener(this);
        // Only the tab labels listen for clicks, not their surrounding RelativeLayouts.
        myredpacketTab1Tv.setOnClickListener(this);
        myredpacketTab2Tv.setOnClickListener(this);
        myredpacketTab3Tv.setOnClickListener(this);

        tab_bottoms.add(myredpacketTab1View);
        tab_bottoms.add(myredpacketTab2View);
        tab_bottoms.add(myredpacketTab3View);

        tab_textviews.add(myredpacketTab1Tv);
        tab_textviews.add(myredpacketTab2Tv);
        tab_textviews.add(myredpacketTab3Tv);

        setCheckedItem(select_index);
    }

    public void initData() {}

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.myredpacket_tab1_tv:
                setCheckedItem(0);
                break;
            case R.id.myredpacket_tab2_tv:
                setCheckedItem(1);
                break;
            case R.id.myredpacket_tab3_tv:
                setCheckedItem(2);
                break;
        }
    }

    private void changeTabSelect(int position) {
        // Resets every tab to unselected first, then highlights one, so exactly one underline is
        // visible. position must be 0 to 2 or the list lookups throw.
        for (int i = 0; i < tab_textviews.size(); i++) {
            tab_bottoms.get(i).setVisibility(View.INVISIBLE);
            tab_textviews.get(i).setTextColor(getResources().getColor(R.color.buyspectv_color));
        }
        tab_textviews.get(position).setTextColor(getResources().getColor(R.color.order_select_color));
        tab_bottoms.get(position).setVisibility(View.VISIBLE);
    }

    /**
     * Requires checkItem to be 0, 1 or 2. Example: at start tab 0 creates unusedFragment. Tapping
     * tab 2 then hides unusedFragment and creates and adds overdueFragment. Tapping tab 0 again
     * hides both and shows the existing unusedFragment without rebuilding it.
     */
    public synchronized void setCheckedItem(int checkItem) {
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideunusedFragments(transaction);
        switch (checkItem) {
            case 0:
                if (unusedFragment == null) {
                    // The index and string passed to newInstance match the tab position.
                    unusedFragment = RedPacketFragment.newInstance(0,"0");
                    transaction.add(R.id.myredpacket_content, unusedFragment);
                } else {
                    transaction.show(unusedFragment);
                }
                break;
            case 1:
                if (usedFragment == null) {
                    usedFragment = RedPacketFragment.newInstance(1,"1");
                    transaction.add(R.id.myredpacket_content, usedFragment);
                } else {
                    transaction.show(usedFragment);
                }
                break;
            case 2:
                if (overdueFragment == null) {
                    overdueFragment = RedPacketFragment.newInstance(2,"2");
                    transaction.add(R.id.myredpacket_content, overdueFragment);
                } else {
                    transaction.show(overdueFragment);
                }
                break;
        }
        // Unlike commit, this does not throw after the activity state has been saved; the change
        // may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
        // The labels are recoloured right away, while the transaction is only scheduled.
        changeTabSelect(checkItem);
    }

    /**
     * Hiding every created fragment first keeps only the chosen one visible after the transaction.
     */
    private synchronized void hideunusedFragments(FragmentTransaction transaction) {
        if (unusedFragment != null) {
            transaction.hide(unusedFragment);
        }
        if (usedFragment != null) {
            transaction.hide(usedFragment);
        }
        if (overdueFragment != null) {
            transaction.hide(overdueFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mImmersionBar is set in onCreate; the check covers the case where onCreate never got
        // that far.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    private ImmersionBar mImmersionBar;

    public float getCurrent_score() {
        return current_score;
    }

    public void setCurrent_score(float current_score) {
        this.current_score = current_score;
    }
}
