/*
 * Shows the result screen after an order is placed and sends the user on from there. initWidget
 * reads the "price" and "payMethod" extras, prints the amount to two decimals and swaps the
 * message for two payMethod values. Each button first asks AppManager to finish the other
 * activities, keyed on MainActivity. It then finishes, broadcasts to the main screen, opens the
 * order list, or opens a web page for recharging. The back key is taken over and also leads to the
 * order list.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;

import java.math.BigDecimal;

public class OrderPaySuccessActivity extends BaseActivity {

    @BindView(R.id.iv_order_pay_success_bg)
    ImageView ivOrderPaySuccessBg;
    @BindView(R.id.iv_order_pay_success_money)
    ImageView ivOrderPaySuccessMoney;
    @BindView(R.id.tv_order_pay_success_money)
    TextView tvOrderPaySuccessMoney;
    @BindView(R.id.iv_order_pay_success_left)
    ImageView ivOrderPaySuccessLeft;
    @BindView(R.id.bt_go_to_home)
    Button btGoToHome;
    @BindView(R.id.bt_go_to_order_list)
    Button btGoToOrderList;
    @BindView(R.id.bt_go_to_recharge)
    Button btGoToRecharge;
    private String price;
    private String payMethod;
    @BindView(R.id.tv_order_pay_success_text)
    TextView tvOrderPaySuccessText;
    /**
     * Reused by the home button's local broadcast; its "type" extra is set just before sending.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.orderpay_success_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //5.0以上让状态栏颜色根布局一致
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 这三个FLAG保证我们能够更改状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置一下自己的状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.tab_select_color));

        }
    }

    @Override
    public void initWidget() {
        price = getIntent().getStringExtra("price");
        payMethod=getIntent().getStringExtra("payMethod");
        // price must be a decimal string; a null or non-numeric extra makes the BigDecimal
        // constructor throw. The amount is rounded half-up to two places, so "12.345" shows as
        // 12.35 and "8" as 8.00.
        BigDecimal payBigDecimal = new BigDecimal(price);
        tvOrderPaySuccessMoney.setText("共支付："+payBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        ivOrderPaySuccessLeft.setOnClickListener(this);
        btGoToHome.setOnClickListener(this);
        btGoToOrderList.setOnClickListener(this);
        btGoToRecharge.setOnClickListener(this);
        // Other payMethod values keep the message from the layout.
        if("yue_free".equals(payMethod)){
            tvOrderPaySuccessText.setText("您已免密支付成功");
        }
        if("cod".equals(payMethod)){
            tvOrderPaySuccessText.setText("下单成功");
            // INVISIBLE rather than GONE keeps the amount's space in the layout.
            tvOrderPaySuccessMoney.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_order_pay_success_left://返回商家
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                finish();
                break;
            case R.id.bt_go_to_home://回首页
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                //发送广播回主页
                broadIntent.putExtra("type", 103);
                // A local broadcast, so only receivers registered with LocalBroadcastManager
                // inside this app get it, with type 103.
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;
            case R.id.bt_go_to_order_list://去订单列表
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                startActivity(new Intent(mContext,OrderListActivity.class));
                finish();
                break;
            case R.id.bt_go_to_recharge://去充值
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                // The recharge page address is the value of the stored config entry
                // "RECHARGE_CENTER_URL". It is passed as "load_url" together with webType
                // "rechange_rules".
                ConfigBean configBean=Common.getConfigByKey(sharePreferenceUtil, this,"RECHARGE_CENTER_URL");
                Intent intent1=new Intent(mContext,WebViewActivity.class);
                intent1.putExtra("load_url",configBean.getValue());
                intent1.putExtra("webType","rechange_rules");
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acting on ACTION_DOWN and returning true replaces the default back handling, so back
        // always goes on to the order list instead of just closing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppManager.getAppManager().finishOthersActivity(MainActivity.class);
            startActivity(new Intent(mContext,OrderListActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
