/*
 * Shows the wallet balance, a recharge entry and three record tabs. Each tab is backed by a
 * MyWallectFragment kept in the fragments array and tagged in the fragment manager. The balance is
 * fetched again on every onResume, so it refreshes after returning from recharging. selectTab is
 * the single path for switching tabs, and it keeps the tab colours, the visible fragment and
 * currentIndex together. The tab index, the array index and the tag suffix are always the same
 * number.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.merchant.MerchantData;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.viewmodel.activity.recharge.RechangeRulesActivity;
import com.cyrador.merchant.viewmodel.fragment.my_wallect.MyWallectFragment;

import java.math.BigDecimal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的钱包：余额、去充值，以及按类型分页的交易记录（订单 / 充值 / 退款，见 MyWallectFragment 的 pid）
 */
public class MyWallectActivity2 extends BaseActivity {

    private LinearLayout llLeft;
    private TextView title;
    private TextView tvWallectBalance;
    private TextView tvWallectRecharge;
    private TextView[] tabs;
    /**
     * One slot per tab, filled on the tab's first selection.
     */
    private Fragment[] fragments = new Fragment[3];
    /**
     * -1 until the first selectTab call, so nothing is hidden then.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallect2);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        title = (TextView) findViewById(R.id.title);
        tvWallectBalance = (TextView) findViewById(R.id.tv_wallect_balance);
        tvWallectRecharge = (TextView) findViewById(R.id.tv_wallect_recharge);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_wallect_order_record),
                (TextView) findViewById(R.id.tv_wallect_recharge_record),
                (TextView) findViewById(R.id.tv_wallect_refund_record)};
        // The views are found before super.onCreate, so the fields exist for anything the base
        // class runs there.
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("我的钱包");
        llLeft.setOnClickListener(this);
        tvWallectRecharge.setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Tab 0 opens at start; because currentIndex starts at -1, this call is never skipped.
        selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_wallect_recharge:
                startActivity(new Intent(mContext, RechangeRulesActivity.class));
                break;
            case R.id.tv_wallect_order_record:
                selectTab(0);
                break;
            case R.id.tv_wallect_recharge_record:
                selectTab(1);
                break;
            case R.id.tv_wallect_refund_record:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * 切换交易记录类型：0 订单，1 充值，2 退款
     */
    private void selectTab(int index) {
        // A tap on the open tab does nothing, not even a reload.
        if (index == currentIndex) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#fa0009") : Color.parseColor("#333333"));
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        // Empty slots are looked up by tag first. Fragments the manager already holds, for example
        // after the activity is recreated, are then reused and hidden instead of being added a
        // second time.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = fm.findFragmentByTag("wallect_" + i);
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            // The new fragment gets the tab index and the tab's label text.
            fragments[index] = MyWallectFragment.newInstance(index, tabs[index].getText().toString());
            // This tag is the one the lookup above searches for; both must stay "wallect_" plus
            // the index.
            transaction.add(R.id.fl_wallect_content, fragments[index], "wallect_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    /**
     * 获取余额
     */
    private void getBalance() {
        RetrofitUtil.getInstance().getServer()
                .getMerchantRelatedData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MerchantData>() {
                    @Override
                    protected void onSuccess(ResponseEntity<MerchantData> entity) throws Exception {
                        // Any other code leaves the shown balance unchanged.
                        if (entity.getCode() == 100 && entity.getContent() != null) {
                            BigDecimal balance = entity.getContent().getBalance();
                            if (balance == null) {
                                balance = BigDecimal.ZERO;
                            }
                            // Rounded half up to two places: 12.345 shows as "￥12.35", and a
                            // missing balance shows as "￥0.00".
                            tvWallectBalance.setText("￥" + balance.setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                    }

                    // A failed request also keeps the last shown balance.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
