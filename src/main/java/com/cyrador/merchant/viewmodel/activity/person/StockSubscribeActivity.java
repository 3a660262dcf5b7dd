/*
 * Hosts a two-tab screen that swaps two StockSubscribeFragment instances, tagged "arrived" and
 * "unArrived", in one container. onCreate binds the views, initWidget wires the clicks, and
 * initData shows tab 0. A later tab tap restyles both tab headers and calls setSelectedFragment,
 * which reuses, adds or shows fragments in a single hide-then-show transaction. The right-hand
 * header button sends a delete request to whichever fragment is not hidden. setDeleteBtIsShow lets
 * other code toggle that button.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.cyrador.merchant.R;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.fragment.stock_subscribe.StockSubscribeFragment;

public class StockSubscribeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_arrived_stock)
    LinearLayout llArrivedStock;
    @BindView(R.id.ll_un_arrived_stock)
    LinearLayout llUnArrivedStock;
    @BindView(R.id.fl_stock_subscribe_content)
    FrameLayout flStockSubscribeContent;
    @BindView(R.id.tv_arrived_stock)
    TextView tvArrivedStock;
    @BindView(R.id.v_arrived_stock)
    View vArrivedStock;
    @BindView(R.id.tv_un_arrived_stock)
    TextView tvUnArrivedStock;
    @BindView(R.id.v_un_arrived_stock)
    View vUnArrivedStock;
    private ImmersionBar mImmersionBar;
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Cached fragment instances, null until setSelectedFragment creates them or finds them by tag;
     * every use checks them for null first.
     */
    private StockSubscribeFragment arrivedStockFragment, unArrivedStockFragment;

    /**
     * Every resource lookup passes through here, including the getColor call in onCreate, and has
     * its configuration reset by setToDefaults, so values such as font scale are forced to their
     * defaults instead of following the device settings.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are inflated and bound before super.onCreate and before initWidget and initData,
        // which dereference the bound fields; binding later would leave those fields null when
        // they are first used.
        setContentView(R.layout.activity_stock_subscribe);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initWidget();
        initData();
        // ImmersionBar is set up after the first fragment transaction is queued, and onDestroy
        // releases it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());
        // On Lollipop and later the status bar is made opaque white: the translucent flag is
        // cleared and the window is told to draw the bar background itself, which
        // setStatusBarColor needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // setSystemUiVisibility replaces the whole flag set, so after this line only the
        // light-status-bar flag remains, giving dark icons on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Sets the initial header weights to match tab 0, bold for arrived and normal for un-arrived,
     * and sends all four clickable areas to onClick.
     */
    private void initWidget() {
        tvArrivedStock.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvUnArrivedStock.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        llLeft.setOnClickListener(this);
        llArrivedStock.setOnClickListener(this);
        llUnArrivedStock.setOnClickListener(this);
        llRight.setOnClickListener(this);
    }

    /**
     * Sets the header texts and selects tab 0; a repeated call reuses the cached fragment rather
     * than adding another.
     */
    public void initData() {
        title.setText("到货提醒");
        tvRight.setText("删除");
        setSelectedFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            // Each tab case restyles both headers in full (text colour, indicator colour and
            // weight), so the result does not depend on the previous state, then switches
            // fragments.
            case R.id.ll_arrived_stock:
                tvArrivedStock.setTextColor(Color.parseColor("#009efe"));
                vArrivedStock.setBackgroundColor(Color.parseColor("#009efe"));
                tvArrivedStock.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvUnArrivedStock.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvUnArrivedStock.setTextColor(Color.parseColor("#000000"));
                vUnArrivedStock.setBackgroundColor(Color.parseColor("#ffffff"));
                setSelectedFragment(0);
                break;
            case R.id.ll_un_arrived_stock:
                tvArrivedStock.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvUnArrivedStock.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvArrivedStock.setTextColor(Color.parseColor("#000000"));
                vArrivedStock.setBackgroundColor(Color.parseColor("#ffffff"));
                tvUnArrivedStock.setTextColor(Color.parseColor("#009efe"));
                vUnArrivedStock.setBackgroundColor(Color.parseColor("#009efe"));
                setSelectedFragment(1);
                break;
            // After a committed tab switch only one fragment is shown, so only one of these
            // branches forwards the delete.
            case R.id.ll_right:
                if (arrivedStockFragment != null && !arrivedStockFragment.isHidden()) {
                    arrivedStockFragment.deleteSubscribeList();
                }
                if (unArrivedStockFragment != null && !unArrivedStockFragment.isHidden()) {
                    unArrivedStockFragment.deleteSubscribeList();
                }
                break;
        }
    }

    /**
     * 显式Fragment替换
     */
    private void setSelectedFragment(int index) {
        // Looking fragments up by tag first picks up instances the fragment manager restored after
        // the activity was recreated, so those are reused and no duplicate is added on top.
        if (arrivedStockFragment == null) {
            arrivedStockFragment = (StockSubscribeFragment) getSupportFragmentManager().findFragmentByTag("arrived");
        }
        if (unArrivedStockFragment == null) {
            unArrivedStockFragment = (StockSubscribeFragment) getSupportFragmentManager().findFragmentByTag("unArrived");
        }
        // Hiding both cached fragments and then adding or showing the chosen one in one
        // transaction leaves one visible. For example, the first tap on tab 1 while only "arrived"
        // exists hides "arrived" and creates and adds "unArrived" with newInstance(1, ...); a
        // later tap on tab 0 hides both and shows "arrived" again. An index other than 0 or 1 only
        // hides both.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidenAllFragment(transaction);
        switch (index) {
            case 0:
                if (arrivedStockFragment == null) {
                    arrivedStockFragment = StockSubscribeFragment.newInstance(0, "arrived");
                    transaction.add(R.id.fl_stock_subscribe_content, arrivedStockFragment, "arrived");
                } else {
                    transaction.show(arrivedStockFragment);
                }
                break;
            case 1:
                if (unArrivedStockFragment == null) {
                    unArrivedStockFragment = StockSubscribeFragment.newInstance(1, "unArrived");
                    transaction.add(R.id.fl_stock_subscribe_content, unArrivedStockFragment, "unArrived");
                } else {
                    transaction.show(unArrivedStockFragment);
                }
                break;
        }
        // commit() schedules the transaction, and isHidden() reflects it only once it has run.
        transaction.commit();
    }

    /**
     * 隐藏显示的Fragment
     */
    private synchronized void hidenAllFragment(FragmentTransaction transaction) {
        if (arrivedStockFragment != null) {
            transaction.hide(arrivedStockFragment);
        }
        if (unArrivedStockFragment != null) {
            transaction.hide(unArrivedStockFragment);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar set up in onCreate; the null check covers a destroy that comes
        // before it was created.
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the header keeps its layout while the button is hidden;
     * the null check guards calls made while llRight is unbound.
     */
    public void setDeleteBtIsShow(boolean isShow) {
        if (llRight != null) {
            llRight.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
