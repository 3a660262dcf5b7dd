/*
 * Reuses the whole payment flow of OrderPayActivity and changes only the layout it inflates.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.widget.LinearLayout;

import com.cyrador.merchant.R;
import com.cyrador.merchant.viewmodel.order.OrderPayActivity;

/**
 * 订单支付（扫码进入的支付页）：支付与 OrderPayActivity 相同（余额：支付密码或免密；微信；支付宝；银联商务；
 * 货到付款），只是布局不同，没有公司支付、余额行和去充值。
 * extras：orderNo，payablePrice，orderTime（下单时间毫秒），transportPrice，orderPrice。
 */
public class OrderPayByQRcodeActivity extends OrderPayActivity {

    LinearLayout llOrderPayConten;

    /**
     * This override is the only behaviour that differs from the parent.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_order_pay_by_qrcode;
    }
}
