/*
 * Shows the detail screen for one refund application passed in the launching Intent under the key
 * "info". initData reads that object once, formats its dates and money strings, and fills the text
 * fields. It also sums the per-product refund counts and hands the product list to
 * RefundOrderInfoAdapter, then lets the status and order type decide which rows stay visible.
 * setRefundOrderStatus and setPayMethod turn codes into labels, and the back area is the only
 * click handled, closing the screen. All views come from the @BindView fields, filled when
 * ButterKnife.bind runs in onCreate.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.RefundOrderInfoAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.order.RefundOrderApplicationVO;
import com.cyrador.merchant.bean.order.RefundOrderProductSnapshot;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.Util;

import java.math.BigDecimal;
import java.util.ArrayList;

/**售后订单
 */
public class RefundOrderInfoActivity extends BaseActivity {

    @BindView(R.id.tv_refund_order_status)
    TextView tvRefundOrderStatus;
    @BindView(R.id.lv_refund_order_info)
    ListView lvRefundOrderInfo;
    @BindView(R.id.tv_refund_order_paymethod)
    TextView tvRefundOrderPaymethod;
    @BindView(R.id.tv_refund_order_timestamp)
    TextView tvRefundOrderTimestamp;
    @BindView(R.id.tv_refund_order_num)
    TextView tvRefundOrderNum;
    @BindView(R.id.tv_refund_order_price)
    TextView tvRefundOrderPrice;
    @BindView(R.id.tv_refund_order_shipping_price)
    TextView tvRefundOrderShippingPrice;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_refund_order_poundage_amount)
    TextView tvRefundOrderPoundageAmount;
    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;
    @BindView(R.id.tv_refund_reject_str)
    TextView tvRefundRejectStr;
    @BindView(R.id.tv_refund_order_points)
    TextView tvRefundOrderPoints;
    @BindView(R.id.tv_refund_order_auth_time)
    TextView tvRefundOrderAuthTime;
    @BindView(R.id.tv_refund_order_red_packet)
    TextView tvRefundOrderRedPacket;
    @BindView(R.id.rl_refund_order_auth_time)
    RelativeLayout rlRefundOrderAuthTime;
    @BindView(R.id.rl_refund_order_price)
    RelativeLayout rlRefundOrderPrice;
    @BindView(R.id.rl_refund_order_poundage_amount)
    RelativeLayout rlRefundOrderPoundageAmount;
    @BindView(R.id.rl_refund_order_shipping_price)
    RelativeLayout rlRefundOrderShippingPrice;
    @BindView(R.id.rl_refund_order_points)
    RelativeLayout rlRefundOrderPoints;
    @BindView(R.id.rl_refund_order_red_packet)
    RelativeLayout rlRefundOrderRedPacket;
    /**
     * Adapter for the returned-products list, created anew each time initData runs with a non-null
     * application.
     */
    private RefundOrderInfoAdapter refundOrderAdapter;
    /**
     * Product snapshots taken from the application in initData; null when the application has
     * none, in which case the item count text is not set.
     */
    ArrayList<RefundOrderProductSnapshot> refundOrderProductSnapshotList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and the views bound before super.onCreate, so every @BindView
        // field is already set by the time the base class code runs.
        setContentView(R.layout.activity_refund_order_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Requests dark status-bar icons drawn on a light status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        // The activity listens for clicks on the back area; widgetClick closes the screen for that
        // id.
        llLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("退货订单详情");
        Intent intent = getIntent();
        // A missing extra skips all the filling below, so every field keeps its layout text.
        RefundOrderApplicationVO refundInfo = intent.getParcelableExtra("info");
        if (null != refundInfo) {
            // The audit-time row starts hidden and is shown only when an audit date exists and the
            // status is "1".
            rlRefundOrderAuthTime.setVisibility(View.GONE);
            //申请时间
            tvRefundOrderTimestamp.setText(DateUtil.getStrTime(refundInfo.getTimestamp(), "yyyy-MM-dd HH:mm:ss"));
            //审核时间
            if (!BaseUtil.isEmpty(refundInfo.getAuditDateTime()) && "1".equals(refundInfo.getStatus())) {
                //审核时间
                rlRefundOrderAuthTime.setVisibility(View.VISIBLE);
                // The audit date arrives as a compact yyyyMMddHHmmss string, so it is first turned
                // into a timestamp and then printed with the same pattern as the application time.
                String timeStamp = DateUtil.strToTime(refundInfo.getAuditDateTime(), "yyyyMMddHHmmss");
                tvRefundOrderAuthTime.setText(DateUtil.getStrTime(timeStamp, "yyyy-MM-dd HH:mm:ss"));
            }
            //退运费
            if (BaseUtil.isEmpty(refundInfo.getReturnShippingPrice()) || "0".equals(refundInfo.getReturnShippingPrice())) {
                // Empty or "0" is replaced with "0.00" on the application object itself, so the
                // BigDecimal below always gets a number; other zero forms such as "0.0" pass
                // through and still print as 0.00.
                refundInfo.setReturnShippingPrice("0.00");
            }
            // Rounded half-up to two decimals with the unit appended, e.g. "12.345" shows as
            // "12.35元".
            tvRefundOrderShippingPrice.setText(new BigDecimal(refundInfo.getReturnShippingPrice()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
            //退款总金额
            if (!BaseUtil.isEmpty(refundInfo.getRefundPrice())) {
                BigDecimal bigDecimal = new BigDecimal(refundInfo.getRefundPrice());
                tvRefundOrderPrice.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
            }
            //手续费
            if (BaseUtil.isEmpty(refundInfo.getPoundageAmount()) || "0".equals(refundInfo.getPoundageAmount())) {
                refundInfo.setPoundageAmount("0.00");
            }
            tvRefundOrderPoundageAmount.setText(new BigDecimal(refundInfo.getPoundageAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");

            //退积分
            if (BaseUtil.isEmpty(refundInfo.getRefundPointAmount()) || "0".equals(refundInfo.getRefundPointAmount())) {
                refundInfo.setRefundPointAmount("0.00");
            }
            // Points use the same two-decimal format, e.g. "5" shows as "5.00积分".
            tvRefundOrderPoints.setText(new BigDecimal(refundInfo.getRefundPointAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + "积分");
            //退红包
            if (BaseUtil.isEmpty(refundInfo.getRefundRedPacketAmount()) || "0".equals(refundInfo.getRefundRedPacketAmount())) {
                refundInfo.setRefundRedPacketAmount("0.00");
            }
            tvRefundOrderRedPacket.setText(new BigDecimal(refundInfo.getRefundRedPacketAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");

            //售后状态
            setRefundOrderStatus(refundInfo.getStatus());
            //支付方式
            setPayMethod(refundInfo.getPayMethod());

            //商品总数
            refundOrderProductSnapshotList = refundInfo.getRefundOrderProductSnapshotList();
            // Sums refundNum over the snapshots, e.g. counts "2" and "3" give 5; each refundNum
            // must parse as a BigDecimal, and a null list leaves the count text untouched.
            if (refundOrderProductSnapshotList != null) {
                BigDecimal bigDecimal = new BigDecimal(0);
                for (RefundOrderProductSnapshot bean :
                        refundOrderProductSnapshotList) {
                    bigDecimal = bigDecimal.add(new BigDecimal(bean.getRefundNum()));
                }
                tvRefundOrderNum.setText(bigDecimal + "");
            }
            refundOrderAdapter = new RefundOrderInfoAdapter(mContext);
            lvRefundOrderInfo.setAdapter(refundOrderAdapter);
            refundOrderAdapter.setData(refundInfo.getRefundOrderProductSnapshotList());//退货产品
            // Runs after setData so the sizing works on the rows just supplied.
            Util.setListViewHeightBasedOnChildren(lvRefundOrderInfo);
            //拒绝原因
            if ("2".equals(refundInfo.getStatus())) {
                tvRefundRejectStr.setVisibility(View.VISIBLE);//退货拒绝原因
                tvRejectReason.setVisibility(View.VISIBLE);
                // Eight leading spaces indent the first line of the reason.
                tvRejectReason.setText("        " + refundInfo.getAuditDescription());
                rlRefundOrderPrice.setVisibility(View.GONE);//退款总额
                rlRefundOrderPoundageAmount.setVisibility(View.GONE);//手续费
                rlRefundOrderShippingPrice.setVisibility(View.GONE);//退运费
                rlRefundOrderPoints.setVisibility(View.GONE);//退积分
                rlRefundOrderRedPacket.setVisibility(View.GONE);//退红包
                tvRefundOrderNum.setText("0");//退款商品总数
            } else {
                // For other statuses the reason label is shown only when an audit description
                // exists; INVISIBLE rather than GONE keeps its space in the layout.
                if (!BaseUtil.isEmpty(refundInfo.getAuditDescription())) {
                    tvRefundRejectStr.setVisibility(View.VISIBLE);//退货拒绝原因
                    tvRejectReason.setVisibility(View.VISIBLE);
                } else {
                    tvRefundRejectStr.setVisibility(View.INVISIBLE);//退货拒绝原因
                    tvRejectReason.setVisibility(View.INVISIBLE);
                }

                tvRejectReason.setText("        " + refundInfo.getAuditDescription());
                rlRefundOrderPrice.setVisibility(View.VISIBLE);//退款总额
                rlRefundOrderPoundageAmount.setVisibility(View.VISIBLE);//手续费
                rlRefundOrderShippingPrice.setVisibility(View.VISIBLE);//退运费
                rlRefundOrderPoints.setVisibility(View.VISIBLE);//退积分
                rlRefundOrderRedPacket.setVisibility(View.VISIBLE);//退红包
            }
            // This check runs last, so it alone decides the shipping row: order type "1" hides it,
            // and any other type shows it, even after the status "2" branch hid it above.
            if ("1".equals(refundInfo.getOrderType())) {
                rlRefundOrderShippingPrice.setVisibility(View.GONE);
            } else {
                rlRefundOrderShippingPrice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only the back area is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    /**
     * 售后状态
     *
     * @param status
     */
    private void setRefundOrderStatus(String status) {
        // Codes "0", "1" and "2" map to pending, approved and failed labels, each with its own
        // color resource; any other code leaves the label empty and applies color -1.
        int color = -1;
        String string = "";
        switch (status) {
            case "0":
                color = getResources().getColor(R.color.tv_red_shop);
                string = "待审核";
                break;
            case "1":
                color = getResources().getColor(R.color.progress_color);
                string = "审核通过";
                break;
            case "2":
                color = getResources().getColor(R.color.order_in_transit_text);
                string = "审核失败";
                break;
        }
        tvRefundOrderStatus.setText(string);
        tvRefundOrderStatus.setTextColor(color);
    }

    /**
     * 设置支付方式
     *
     * @param payType
     */
    private void setPayMethod(String payType) {
        // Both "alipayums" and "ali" show the Alipay label; an unknown code leaves the text as it
        // was.
        switch (payType) {
            case "alipayums":
                tvRefundOrderPaymethod.setText("支付宝");
                break;
            case "cod":
                tvRefundOrderPaymethod.setText("货到付款");
                break;
            case "cash":
                tvRefundOrderPaymethod.setText("现金支付");
                break;
            case "company":
                tvRefundOrderPaymethod.setText("企业支付");
                break;
            case "yue":
                tvRefundOrderPaymethod.setText("余额支付");
                break;
            case "weixin":
                tvRefundOrderPaymethod.setText("微信支付");
                break;
            case "ali":
                tvRefundOrderPaymethod.setText("支付宝");
                break;
        }

    }
}
