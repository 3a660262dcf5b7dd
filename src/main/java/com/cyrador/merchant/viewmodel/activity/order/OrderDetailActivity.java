/*
 * Shows one order's details. initWidget reads the OrderInfo and order number from the intent,
 * hides the payment and deliveryman rows, and calls setDataView. setDataView fills in the address,
 * times, prices, one inflated row per product, total weight and any discounts or refund. initData
 * then requests payment info for the order number, and the reply shows the pay time, a readable
 * payment-method label and the deliveryman's name and phone. Tapping the phone row opens a
 * ConfirmWindow. Confirming it opens the dialer with that number.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.AvailableTime;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.OrderProduct;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.views.ConfirmWindow;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.orderdetail_availabl_note)
    TextView orderDetailAvailableNote;    //预约送达时间字样
    @BindView(R.id.orderdetail_add_add)
    TextView orderdetailAddAdd;     //收货地址
    @BindView(R.id.orderdetail_product_ll)
    LinearLayout orderdetailProductLl;    //商品详情
    @BindView(R.id.orderdetail_sendphone_tv)
    TextView orderdetailSendphoneTv;   //送货电话
    @BindView(R.id.orderdetail_sendname_tv)
    TextView orderdetailSendnameTv;     //送货人姓名
    @BindView(R.id.orderdetail_order_create_time)
    TextView orderdetailOrderCreateTime;    //下单时间
    @BindView(R.id.orderdetail_availabl_time)
    TextView orderdetailAvailablTime;      //预约送达时间
    @BindView(R.id.orderdetail_pay_create_time)
    TextView orderdetailPayCreateTime;     //支付时间
    @BindView(R.id.orderdetail_paymethod_method)
    TextView orderdetailPaymethodMethod;       //支付方式
    @BindView(R.id.orderdetail_order_remark_tv)
    TextView orderdetailRemarkTv;            // 备注
    @BindView(R.id.orderdetail_redpacket_reduce)
    TextView orderdetailRedpacketReduce;          //红包减免
    @BindView(R.id.orderdetail_score_content)
    TextView orderdetailScoreContent;        //积分减免
    @BindView(R.id.orderdetail_refund_price)
    TextView orderdetailRefundPrice;            //退款金额
    @BindView(R.id.orderdetail_weight_price)
    TextView orderdetailWeightPrice;          //运费
    @BindView(R.id.orderdetail_order_price)
    TextView orderdetailOrderPrice;                //原价金额 / 金额
    @BindView(R.id.orderdetail_payable_price)
    TextView orderdetailPayablePrice;             //应付金额
    @BindView(R.id.orderdetail_add_name)
    TextView orderdetailAddName;          //收货人
    @BindView(R.id.orderdetail_add_phone)
    TextView orderdetailAddPhone;          //收货人手机号
    @BindView(R.id.orderdetail_all)
    RelativeLayout orderdetailAll;
    @BindView(R.id.orderdetail_paymethod_rl)
    RelativeLayout orderdetailPayMethodRl;   //支付方式父布局
    @BindView(R.id.orderdetail_sendname_rl)
    RelativeLayout orderdetailSendnameRl;    //送货人父布局
    @BindView(R.id.orderdetail_pay_time_rl)
    RelativeLayout orderdetailPayTimeRl;     //支付时间父布局
    @BindView(R.id.orderdetail_sendphone_rl)
    RelativeLayout orderdetailSendphoneRl;    //送货电话父布局
    @BindView(R.id.orderdetail_refund_price_rl)
    RelativeLayout orderdetailRefundPriceRl;   //退款，默认隐藏，判断有退款显示
    @BindView(R.id.orderdetail_redpacket_rl)
    RelativeLayout orderdetailRedpacketRl;      //红包减免默认隐藏
    @BindView(R.id.orderdetail_points_rl)
    RelativeLayout orderdetailPointsRl;    //积分减免默认隐藏
    @BindView(R.id.orderdetail_redpacket_content)
    TextView orderdetailRedpacketContent;  //使用红包几元 XX元红包
    @BindView(R.id.orderdetail_weight_content)
    TextView orderdetailWeightContent;  //总重量
    @BindView(R.id.rl_order_detail_remark)
    RelativeLayout rlOrderDetailRemark;       //订单备注窗口
    @BindView(R.id.rl_orderdetail_weight)
        RelativeLayout rlOrderDetailWeight;       //重量窗口 为了上门自提时隐藏该窗口
    @BindView(R.id.orderdetail_payable_price_note) //应付款又分为 应付款 ， 实付款
            TextView orderdetailPayablePriceNote;
    @BindView(R.id.tv_order_detail_order_no)
            TextView tvOrderDetailOrderNo;
    /**
     * The order passed in the intent. Only setDataView reads it, and the payment-info reply does
     * not replace it.
     */
    OrderInfo info;
    private LayoutInflater inflater;
    private ConfirmWindow confirmWindow;
    /**
     * Shown in the order-number view and used as the key for the payment-info request.
     */
    private String orderNo;
    private AvailableTime availaTime;
    /**
     * Running sum of weight × quantity over the product rows. It starts at 0.0 as a field default
     * and is added to once per product in setDataView.
     */
    private double total_weight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.orderdetail_activity);
        ButterKnife.bind(this);
        // The inflater is created before super.onCreate because setDataView, reached from
        // initWidget, needs it to inflate the product rows.
        inflater = LayoutInflater.from(OrderDetailActivity.this);
        super.onCreate(savedInstanceState);
        //状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        //获取传递过来的订单信息
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        orderNo = getIntent().getStringExtra("orderNo");
        title.setText("订单详情");
        llLeft.setOnClickListener(this);
        orderdetailSendphoneRl.setOnClickListener(this);
        // These four rows start hidden, and only a successful payment-info reply makes them
        // visible. If the request fails or returns no such values, they stay hidden.
        orderdetailPayTimeRl.setVisibility(View.GONE);
        orderdetailPayMethodRl.setVisibility(View.GONE);
        orderdetailSendnameRl.setVisibility(View.GONE);
        orderdetailSendphoneRl.setVisibility(View.GONE);
        // Fills the views synchronously from the intent data, before initData starts the network
        // request.
        setDataView();
    }

    @Override
    public void initData() {
        loadOrderDetail(orderNo);
    }

    //获取订单流水 ，时间，方式，
    private void loadOrderDetail(String orderNo) {
    // The request runs on the io scheduler, and results are delivered on the main thread so the
    // callbacks can change views directly.
    RetrofitUtil.getInstance().getServer().getPayInfo(orderNo)
    .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<OrderInfo>() {
                @Override
                protected void onSuccess(ResponseEntity<OrderInfo> response) throws Exception {
                    // Only response code 100 updates the rows. Any other code leaves them hidden.
                    if (response.getCode() == 100) {
                        // This local info shadows the field, so the reply only drives the rows
                        // below.
                        OrderInfo info = response.getContent();
                        if (!BaseUtil.isEmpty(info.getPayTime())) {
                            orderdetailPayTimeRl.setVisibility(View.VISIBLE);
                            // payTime is parsed as a long before DateUtil formats it, so a
                            // non-numeric value throws NumberFormatException.
                            orderdetailPayCreateTime.setText(DateUtil.getDateByLong(Long.valueOf(info.getPayTime())));
                        }
                        if (!BaseUtil.isEmpty(info.getPayMethod())) {
                            String paymethod = info.getPayMethod();
                            orderdetailPayMethodRl.setVisibility(View.VISIBLE);
                            // Maps the method string to a label. A string that matches no case
                            // still makes the row visible but leaves its text as the layout had
                            // it. "ali" and "alipayums" both show the same label.
                            switch (paymethod) {
                                case "yue":
                                    orderdetailPaymethodMethod.setText("余额支付");
                                    break;
                                case "ali":
                                    orderdetailPaymethodMethod.setText("支付宝");
                                    break;
                                case "weixin":
                                    orderdetailPaymethodMethod.setText("微信支付");
                                    break;

                                case "cod_abc":   //货到付 支付类型 农行转账
                                    orderdetailPaymethodMethod.setText("农行转账(货到付款)");
                                    break;
                                case "cod_icbc":   //货到付 支付类型 工行转账
                                    orderdetailPaymethodMethod.setText("工行转账(货到付款)");

                                 break;
                                case "cod_psbc":   //货到付 支付类型 邮储转账
                                    orderdetailPaymethodMethod.setText("邮储转账(货到付款)");
                                    break;
                                case "cod_weixin":   //货到付 支付类型 微信支付
                                    orderdetailPaymethodMethod.setText("微信支付(货到付款)");
                                    break;
                                case "cod_ali":   //货到付 支付类型 支付宝支付
                                    orderdetailPaymethodMethod.setText("支付宝支付(货到付款)");

                                 break;
                                case "cod_yue":   //货到付 支付类型 余额支付
                                    orderdetailPaymethodMethod.setText("货到付款(余额)");

                                 break;
                                case "cod_cash":   //货到付 支付类型 现金支付
                                    orderdetailPaymethodMethod.setText("现金支付(货到付款)");
                                    break;
                                case "abc":   //非货到付款 支付类型 农行转账
                                    orderdetailPaymethodMethod.setText("农行转账");
                                    break;
                                case "icbc":   //非货到付款 支付类型 工行转账
                                    orderdetailPaymethodMethod.setText("工行转账");
                                    break;
                                case "psbc":   //非货到付款 支付类型 邮储转账
                                    orderdetailPaymethodMethod.setText("邮储转账");
                                    break;
                                case "ali_transfer":   //非货到付款 支付类型 支付宝转账
                                    orderdetailPaymethodMethod.setText("支付宝转账");
                                    break;
                                case "weixin_transfer":   //非货到付款 支付类型 微信转账
                                    orderdetailPaymethodMethod.setText("微信转账");
                                    break;
                                case "cod":
                                    // For plain "cod", the label depends on orderStatus being
                                    // exactly "5"; any other status, including null, gets the
                                    // unpaid label.
                                    if ("5".equals(info.getOrderStatus()))
                                        orderdetailPaymethodMethod.setText("货到付款");
                                    else
                                        orderdetailPaymethodMethod.setText("货到付款(未支付)");
                                    break;
                                case "company":
                                    orderdetailPaymethodMethod.setText("企业支付");
                                    break;
                                case "alipayums":
                                    orderdetailPaymethodMethod.setText("支付宝");
                                    break;
                                case "cash":
                                    orderdetailPaymethodMethod.setText("现金支付");
                                    break;
                            }
                        }
                        if (!BaseUtil.isEmpty(info.getDeliverymanName())) {
                            orderdetailSendnameRl.setVisibility(View.VISIBLE);
                            orderdetailSendnameTv.setText(info.getDeliverymanName());
                        }
                        // Making this row visible also makes the dial shortcut reachable, since
                        // its click listener was registered in initWidget.
                        if (!BaseUtil.isEmpty(info.getDeliverymanTelephone())) {
                            orderdetailSendphoneRl.setVisibility(View.VISIBLE);
                            orderdetailSendphoneTv.setText(info.getDeliverymanTelephone());
                        }
                    }

                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                }
            });

    }

    //根据订单详情补充视图信息
    private void setDataView() {
        // When info is null, nothing is filled, and the views keep their layout text.
        if (info != null) {
            tvOrderDetailOrderNo.setText(orderNo);
            // Builds the address prefix: each non-empty part is followed by a comma, and the
            // consignee address is appended after it. For example, province "A", city "B", empty
            // district, street "C" and address "No.1" give "A,B,C,No.1".
            StringBuffer buffer = new StringBuffer();
            if (!BaseUtil.isEmpty(info.getAddressProvinceName())) {
                buffer.append(info.getAddressProvinceName() + ",");
            }
            if (!BaseUtil.isEmpty(info.getAddressCityName())) {
                buffer.append(info.getAddressCityName() + ",");
            }
            if (!BaseUtil.isEmpty(info.getAddressDistrictName())) {
                buffer.append(info.getAddressDistrictName() + ",");
            }
            if (!BaseUtil.isEmpty(info.getAddressStreetName())) {
                buffer.append(info.getAddressStreetName() + ",");
            }
            //上门自提
            if ("1".equals(info.getType())) {
                orderDetailAvailableNote.setText("自提时间");
                orderdetailAddAdd.setText("提货地址:" + buffer.toString()
                        + (!BaseUtil.isEmpty(info.getConsigneeAddress()) ? info.getConsigneeAddress() : ""));
                orderdetailAddName.setText(info.getConsigneeTelephone());
                rlOrderDetailWeight.setVisibility(View.GONE);
                orderdetailAddPhone.setText("");
            }
            //外卖配送
            else {
                orderdetailAddPhone.setText(info.getConsigneeTelephone());
                orderDetailAvailableNote.setText("预约送达时间");
                orderdetailAddAdd.setText("收货地址:" + buffer.toString()
                        + (!BaseUtil.isEmpty(info.getConsigneeAddress()) ? info.getConsigneeAddress() : ""));
                orderdetailAddName.setText("收货人:" + info.getConsigneeName());
                rlOrderDetailWeight.setVisibility(View.VISIBLE);
            }
            // orderTime is parsed as a long for formatting, so a non-numeric value throws
            // NumberFormatException.
            orderdetailOrderCreateTime.setText(DateUtil.getDateByLong(Long.valueOf(info.getOrderTime())));
            orderdetailAvailablTime.setText(DateUtil.getAvailablTime(info.getAppointDeliveryStartTime(), info.getAppointDeliveryEndTime()));

            // Product and payable prices are shown exactly as received. Only the shipping price is
            // rounded to two decimals half-up, e.g. 5 → "+5.00元" and 3.456 → "+3.46元".
            orderdetailOrderPrice.setText("+" + info.getProductPrice() + "元");
            orderdetailPayablePrice.setText(info.getPayablePrice() + "元");
            orderdetailWeightPrice.setText("+" + new BigDecimal(info.getShippingPrice()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
            //其他备注
            orderdetailRemarkTv.setText(BaseUtil.isEmpty(info.getRemark()) ? "" : info.getRemark());
            //备注窗口显示
            if (!BaseUtil.isEmpty(info.getRemark())) {
                rlOrderDetailRemark.setVisibility(View.VISIBLE);
                orderdetailRemarkTv.setText(info.getRemark());
            } else {
                rlOrderDetailRemark.setVisibility(View.GONE);
                orderdetailRemarkTv.setText("");
            }
            // Product rows and the total-weight text are produced only for a non-null, non-empty
            // snapshot list. Otherwise the weight text keeps its layout value.
            if (null != info.getOrderProductSnapshotList() && !info.getOrderProductSnapshotList().isEmpty()) {
                for (OrderProduct product : info.getOrderProductSnapshotList()) {
                    // Weight and purchased quantity are parsed from strings, so a non-numeric
                    // value throws NumberFormatException. For example, products of 0.5 × 3 and
                    // 0.25 × 2 add up to 2.0.
                    total_weight += Double.valueOf(product.getWeight()) * Double.valueOf(product.getPurchasedNum());
                    // Inflating with a null parent means the item root's layout_* attributes are
                    // not applied, so addView gives it the LinearLayout's default layout params.
                    View inflate = inflater.inflate(R.layout.item_order_detail_product, null);
                    ImageView iv_product = inflate.findViewById(R.id.item_orderconfirm_img);
                    TextView tv_name = inflate.findViewById(R.id.item_orderconfirm_name);
                    TextView tv_spec = inflate.findViewById(R.id.item_orderconfirm_spec);
                    TextView tv_price = inflate.findViewById(R.id.item_orderconfirm_price);
                    TextView tv_price1 = inflate.findViewById(R.id.tv_orderconfirm_price);
                    tv_name.setText(product.getProductName());
                    tv_spec.setText(product.getSpecificationName());
                    String specificationUnitPrice = product.getSpecificationUnitPrice();
                    // The price texts are set only when a unit price exists. For example, "12.35"
                    // with unit "kg" and quantity 2 shows "12.4元" and "/kgX 2kg".
                    if (!BaseUtil.isEmpty(specificationUnitPrice)) {
                        tv_price.setText(new BigDecimal(specificationUnitPrice).setScale(1, BigDecimal.ROUND_HALF_UP) + "元");
                        tv_price1.setText("/" + product.getUnit() + "X " + product.getPurchasedNum() + product.getUnit());
                    }
                    if (!BaseUtil.isEmpty(product.getProductPreviewImageURL())) {
                        // The view's tag records the URL it was loaded with, so a request for the
                        // same URL on the same view is skipped.
                        if (!product.getProductPreviewImageURL().equals(iv_product.getTag())) {
                            iv_product.setTag(product.getProductPreviewImageURL());
                            Picasso.get().load(product.getProductPreviewImageURL()).placeholder(R.drawable.img_loading).into(iv_product);
                        }
                    } else {
                        // With no image URL, the loading drawable is set as the background, and
                        // Picasso is not called.
                        iv_product.setBackgroundResource(R.drawable.img_loading);
                    }
                    orderdetailProductLl.addView(inflate);
                }
                // Rounds the summed weight to two decimals half-up, so 2.0 becomes "(总重:2.00kg)".
                BigDecimal data = new BigDecimal(total_weight).setScale(2, BigDecimal.ROUND_HALF_UP);
                orderdetailWeightContent.setText("(总重:" + data + "kg)");
            }

            // Only paymentStatus exactly "0" gets the "payable" label. Any other value, including
            // null, gets the "paid" label.
            if ("0".equals(info.getPaymentStatus())) {
                orderdetailPayablePriceNote.setText("应付金额");
            } else {
                orderdetailPayablePriceNote.setText("实付金额");
            }


            // The check compares against the exact text "0", so a value like "0.00" still shows
            // the refund row.
            if (!BaseUtil.isEmpty(info.getRefundPrice()) && !info.getRefundPrice().equals("0")) {
                orderdetailRefundPriceRl.setVisibility(View.VISIBLE);
                orderdetailRefundPrice.setText("-" + info.getRefundPrice() + "元");
            } else {
                orderdetailRefundPriceRl.setVisibility(View.GONE);
            }

            // The same red-packet amount fills two views: the content as "5.00元红包" and the
            // reduction as "-5.00元" for an amount of 5.
            if (!BaseUtil.isEmpty(info.getRedPacketAmount()) && !info.getRedPacketAmount().equals("0")) {
                orderdetailRedpacketRl.setVisibility(View.VISIBLE);
                if (!BaseUtil.isEmpty(info.getRedPacketAmount()))
                    orderdetailRedpacketContent.setText(new BigDecimal(info.getRedPacketAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元红包");
                orderdetailRedpacketReduce.setText("-" + new BigDecimal(info.getRedPacketAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
            } else {
                orderdetailRedpacketRl.setVisibility(View.GONE);
            }
            // The points deduction follows the same rule as the refund: it is shown as "-x.xx元"
            // unless it is empty or exactly "0".
            if (!BaseUtil.isEmpty(info.getPointDeductionPrice()) && !info.getPointDeductionPrice().equals("0")) {
                orderdetailPointsRl.setVisibility(View.VISIBLE);
                orderdetailScoreContent.setText("-" + new BigDecimal(info.getPointDeductionPrice()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
            } else {
                orderdetailPointsRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left: //左上角返回键
                finish();
                break;
            case R.id.orderdetail_sendphone_rl:    //送货电话
                // The number is the one shown in the row, which the payment-info reply filled in.
                if (!BaseUtil.isEmpty(orderdetailSendphoneTv.getText().toString())) {
                    // The prompt includes the number currently shown in the row, and the window is
                    // centred over the root layout. The two cases below act only while this window
                    // is showing.
                    confirmWindow = new ConfirmWindow(
                            OrderDetailActivity.this,
                            OrderDetailActivity.this,
                            "拨打电话" + orderdetailSendphoneTv.getText().toString(), "取消", "拨打");
                    confirmWindow.showAtLocation((View) findViewById(R.id.orderdetail_all),
                                    Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.confirm_cancel:    //取消按钮
                if ( confirmWindow != null && confirmWindow.isShowing()) {
                    // The window is dismissed and the reference cleared, so the next tap on the
                    // phone row builds a new window.
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.confirm_sure:    //确认按钮
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    // The number is read from the row again at confirm time rather than stored
                    // when the window opened.
                    if(!BaseUtil.isEmpty(orderdetailSendphoneTv.getText().toString()))
                        callPhone(orderdetailSendphoneTv.getText().toString());

                }
                break;
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user. Because of this, no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The tel: scheme is what makes the dialer treat the data as a phone number.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

}
