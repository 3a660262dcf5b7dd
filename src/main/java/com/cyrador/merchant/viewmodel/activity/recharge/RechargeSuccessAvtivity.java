/*
 * Shows the result screen after a recharge. It reads the paid amount, gift amount, payment method
 * and a mode flag from the launching Intent, rounds the amounts to two decimals and fills three
 * text views. When the mode flag equals "rechange_balance", the bottom button only closes this
 * screen. Otherwise, backHome (and checkBalance the same way) closes other activities through
 * AppManager, keeping MainActivity. It then posts a local broadcast on action
 * "android.intent.action.Main_receive" that carries a numeric "type" and finishes.
 */
package com.cyrador.merchant.viewmodel.activity.recharge;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Util;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;

import java.math.BigDecimal;

/**
 *描述:充值成功
 */
public class RechargeSuccessAvtivity extends BaseActivity {

    /**
     * These three views are looked up with findViewById in onCreate, unlike the two ButterKnife
     * fields below.
     */
    private TextView tv_recharge_amount;//充值金额
    private TextView tv_paymethod;//支付
    private TextView tv_gift_amount;//赠送
    private String paymentMethod;

    /**
     * Spacer view that onCreate sizes to the system status bar height, so content starts below the
     * transparent status bar.
     */
    @BindView(R.id.tv_oolbar)
    TextView tv_oolbar;
    @BindView(R.id.tv_home)
    TextView tvHome;
    private String payablePrice;
    private String giftAmount;

    /**
     * One Intent shared by backHome and checkBalance; each call overwrites its "type" extra before
     * sending.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    /**
     * Mode flag from the Intent. The literal value "rechange_balance" turns the button into "继续支付"
     * (continue paying), which just finishes this screen.
     */
    private String rechange_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_success);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        tv_recharge_amount = (TextView) findViewById(R.id.tv_recharge_amount);
        tv_paymethod = (TextView) findViewById(R.id.tv_paymethod);
        tv_gift_amount = (TextView) findViewById(R.id.tv_gift_amount);
        //设置虚拟状态栏的宽高与系统状态栏一致
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight(this));
        // Replaces the spacer's layout params with full width and a height equal to the status bar
        // height.
        tv_oolbar.setLayoutParams(layoutParams);
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window draws under a transparent status bar instead of a
        // translucent one, and the spacer above keeps content clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        giftAmount = intent.getStringExtra("giftAmount");//赠送的金额
        rechange_balance = intent.getStringExtra("rechange_balance");
        // A missing flag becomes "" so the equals checks in initData and the click listener cannot
        // throw.
        if (rechange_balance == null) {
            rechange_balance = "";
        }
        payablePrice = intent.getStringExtra("payablePrice");//充值的金额
        paymentMethod = intent.getStringExtra("paymentMethod");//充值方式

        if (rechange_balance.equals("rechange_balance")) {
            tvHome.setText("继续支付");
        }
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time, but nothing after initData changes it.
                if (rechange_balance.equals("rechange_balance")) {
                    finish();
                } else {
                    backHome(view);
                }
            }
        });
        // Rounds half-up to two places, e.g. "12.345" gives "12.35" and "5" gives "5.00". A
        // non-numeric string makes BigDecimal throw NumberFormatException. Null or empty amounts
        // are shown as they came.
        if (!BaseUtil.isEmpty(payablePrice)) {
            payablePrice = new BigDecimal(payablePrice).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        if (!BaseUtil.isEmpty(giftAmount)) {
            giftAmount = new BigDecimal(giftAmount).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        tv_recharge_amount.setText("" + payablePrice);
        tv_gift_amount.setText("" + giftAmount);
        // paymentMethod must be present, since a switch on a null String throws
        // NullPointerException. Values other than "weixin" and "ali" leave tv_paymethod as laid
        // out.
        switch (paymentMethod) {
            case "weixin":
                tv_paymethod.setText("微信");
                break;
            case "ali":
                tv_paymethod.setText("支付宝");
                break;
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    //充值完成返回主页
    public void backHome(View view) {
        AppManager.getAppManager().finishOthersActivity(MainActivity.class);//不管几级页面，只要跳转主页面就销毁中间所有的
        // The receiver tells the two exits apart only by this value: 103 here and 102 in
        // checkBalance.
        broadIntent.putExtra("type", 103);//回调的类型
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
        finish();
    }


    //查看余额
    public void checkBalance(View view) {
        AppManager.getAppManager().finishOthersActivity(MainActivity.class);
        broadIntent.putExtra("type", 102);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
        finish();
    }
}
