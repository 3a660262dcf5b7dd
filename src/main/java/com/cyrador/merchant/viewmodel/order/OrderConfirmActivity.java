/*
 * Confirms an order before payment: it reads the extras into OrderConfirmViewModel, starts the
 * info request, and loads the stored current address separately. The ViewModel reports back
 * through LiveEventBus keys. setDataView rebuilds product totals, warehouses and counts and resets
 * the time and red packet choices. updateTotalPrice derives the point limit and the totals from
 * the shared BigDecimal fields productPrice, shippingPrice, redPacketReduce and pointReduce, which
 * goToPay reuses. Sub-screens return through onActivityResult keyed by the request codes. The
 * delivery time window replies through the Handler, and every result path ends by refreshing the
 * views it changed.
 */
package com.cyrador.merchant.viewmodel.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.AppointDay;
import com.cyrador.merchant.bean.AvailableTime;
import com.cyrador.merchant.bean.CreateOrderResult;
import com.cyrador.merchant.bean.LatestProduct;
import com.cyrador.merchant.bean.MyRedPacket;
import com.cyrador.merchant.bean.OrderConfirmRes;
import com.cyrador.merchant.bean.WerahousePO;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.address.choose_address.ChooseAddressActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderConfirmProductListActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderMarkeActivity;
import com.cyrador.merchant.viewmodel.activity.order.UseableRedPacketActivity;
import com.cyrador.merchant.viewmodel.activity.order.WarehouseAddressListActivity;
import com.cyrador.merchant.viewmodel.base.BaseActivity;
import com.cyrador.merchant.views.MyScrollView;
import com.cyrador.merchant.views.SelectAvailaTimeWindow;
import com.cyrador.merchant.views.SelfDeliveryDialog;
import com.cyrador.merchant.views.SwipeRefreshView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 确认订单：配送（收货地址、预约送达时间）或自提（提货仓库、联系电话），红包、积分、备注、商品清单与金额，提交后去支付。
 * extras：type（3 为团购，其他为购物车），cartids（购物车 id，团购时为团购详情 id），count（团购购买数量）。
 * 数据与提交由 OrderConfirmViewModel 完成，结果通过 "OrderConfirmActivity_" 开头的 LiveEventBus 事件回到界面。
 */
public class OrderConfirmActivity extends BaseActivity<OrderConfirmViewModel> {

    /**
     * The four request codes must stay distinct, since onActivityResult tells the results apart
     * only by them.
     */
    private static final int CHOOSE_ADDRESS_REQUEST = 0x01;
    private static final int RED_PACKET_REQUEST = 0x02;
    private static final int REMARK_REQUEST = 0x03;
    private static final int WAREHOUSE_REQUEST = 0x04;
    /**
     * The Handler accepts only messages with this what value.
     */
    private static final int SELECT_TIME_MESSAGE = 1000;

    LinearLayout llLeft;
    TextView title;
    TextView orderconfirmAllPrice;
    TextView orderconfirmMakeorder;
    TextView orderconfirmAddPhone;
    TextView orderconfirmAddName;
    TextView orderconfirmAddAdd;
    TextView orderconfirmTimeContent;
    TextView orderconfirmRemarkContent;
    TextView orderconfirmOrderPrice;
    TextView orderconfirmWeightPrice;
    LinearLayout orderconfirmTimeRl;
    RelativeLayout orderconfirmAddRl;
    RelativeLayout orderconfirmAll;
    RelativeLayout orderconfirmRemarRl;
    RelativeLayout orderconfirmAddemptyRl;
    RelativeLayout orderconfirmAddcontentRl;
    RelativeLayout orderconfirmTimeAll;
    RelativeLayout orderconfirmRedpacketRl;
    TextView orderconfirmScoreContent;
    TextView orderconfirmScoreLimit;
    TextView orderconfirmRedpacketReduce;
    MyScrollView orderconfirmScrollview;
    RelativeLayout orderconfirmScoreLayout;
    SwipeRefreshView srvConfirmOrderInfo;
    CheckBox cbIsUsePoint;
    RelativeLayout rlSelfDelivery;
    TextView tvDeliveryView;
    TextView tvSelfDeliveryView;
    View vGrayLine;
    TextView tvWarehouseAddr;
    ImageView ivWarehouseAddrRight;
    TextView tvSelfDate;
    TextView tvSelfTime;
    TextView tvContactsTelephone;
    ImageView ivEditContactsTelephone;
    RelativeLayout rlOrderConfirmWeight;
    View vSelfDeliveryBottom;
    View vDeliveryBottom;
    ImageView itemOrderConfirmImg;
    ImageView itemOrderConfirmImg2;
    ImageView itemOrderConfirmImg3;
    TextView tvTotalOrderConfirmProductNum;
    TextView orderConfirmOrderTotalPrice;
    CheckBox cbIsShippingPrice;
    TextView tvOrderConfirmDiscountAmount;
    TextView tvAddressMerchantName;
    RelativeLayout rlOrderConfirmProductImgs;
    TextureMapView mMapview;

    //选中的预约日期、时间段下标
    private int dateIndex = 0;
    /**
     * -1 means no period is chosen; together with dateIndex it is passed to the time window as the
     * initial selection.
     */
    private int timeIndex = -1;
    private SelectAvailaTimeWindow timeWindow;
    //商品金额、运费、红包抵扣、积分抵扣
    private BigDecimal productPrice = BigDecimal.ZERO;
    /**
     * These amounts are recomputed by setDataView and updateTotalPrice and read again by goToPay
     * and the red packet screen.
     */
    private BigDecimal shippingPrice = BigDecimal.ZERO;
    private BigDecimal redPacketReduce = BigDecimal.ZERO;
    private BigDecimal pointReduce = BigDecimal.ZERO;
    /**
     * Kept non-null: the remark result turns null into "", and the value is sent with the order
     * and passed back to the remark screen.
     */
    private String remark = "";
    /**
     * Replaced on each info load and never null; an empty list hides the self-pickup tab.
     */
    private ArrayList<WerahousePO> warehouses = new ArrayList<>();

    /**
     * Created on the main thread, so handleMessage runs there; the anonymous class refers to the
     * activity, and onDestroy removes its pending messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 预约时间窗口选中的时间段：arg1 日期下标，arg2 时间段下标
            if (msg.what == SELECT_TIME_MESSAGE && msg.obj instanceof AvailableTime) {
                dateIndex = msg.arg1;
                timeIndex = msg.arg2;
                mViewModel.setAvailaTime((AvailableTime) msg.obj);
                showSelectedTime();
                // The window is dismissed and its reference cleared, so the next showTimeWindow
                // builds a fresh one with the new indexes.
                if (timeWindow != null) {
                    timeWindow.dismissAllowingStateLoss();
                    timeWindow = null;
                }
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected OrderConfirmViewModel setViewModel() {
        return ViewModelProviders.of(this).get(OrderConfirmViewModel.class);
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        LiveEventBus.get().with("OrderConfirmActivity_stopRefresh", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any value, including null, stops the refresh spinner.
                srvConfirmOrderInfo.setRefreshing(false);
            }
        });
        LiveEventBus.get().with("OrderConfirmActivity_setDataView", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                setDataView();
            }
        });
        LiveEventBus.get().with("OrderConfirmActivity_finish", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                finish();
            }
        });
        LiveEventBus.get().with("OrderConfirmActivity_usePointIsChecked", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean checked) {
                // Null counts as unchecked; if the state actually changes, the checkbox listener
                // also runs and writes the value back to the ViewModel.
                cbIsUsePoint.setChecked(checked != null && checked);
                updateTotalPrice();
            }
        });
        LiveEventBus.get().with("OrderConfirmActivity_showTimeWindow", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showTimeWindow();
            }
        });
        LiveEventBus.get().with("OrderConfirmActivity_toPay", CreateOrderResult.class).observe(this, new Observer<CreateOrderResult>() {
            @Override
            public void onChanged(@Nullable CreateOrderResult result) {
                if (result != null) {
                    goToPay(result);
                }
            }
        });
    }

    @Override
    protected void initWidget() {
        title.setText("确认订单");
        Intent intent = getIntent();
        // The type defaults to 1 when absent, which is handled as a cart order since only 3 means
        // group purchase.
        mViewModel.setType(intent.getIntExtra("type", 1));
        mViewModel.setCartids(intent.getStringExtra("cartids"));
        mViewModel.setCount(intent.getStringExtra("count"));
        // The pickup contact starts as the logged-in telephone and can be changed only through the
        // edit dialog.
        mViewModel.setContactsTelephone(sharePreferenceUtil.getPhoneNum());
        tvContactsTelephone.setText(sharePreferenceUtil.getPhoneNum());

        llLeft.setOnClickListener(this);
        orderconfirmMakeorder.setOnClickListener(this);
        orderconfirmAddRl.setOnClickListener(this);
        orderconfirmTimeAll.setOnClickListener(this);
        orderconfirmRedpacketRl.setOnClickListener(this);
        orderconfirmRemarRl.setOnClickListener(this);
        rlOrderConfirmProductImgs.setOnClickListener(this);
        tvDeliveryView.setOnClickListener(this);
        tvSelfDeliveryView.setOnClickListener(this);
        tvWarehouseAddr.setOnClickListener(this);
        ivWarehouseAddrRight.setOnClickListener(this);
        tvSelfDate.setOnClickListener(this);
        tvSelfTime.setOnClickListener(this);
        ivEditContactsTelephone.setOnClickListener(this);
        // Display only: updateTotalPrice checks it when shipping is zero or less.
        cbIsShippingPrice.setEnabled(false);
        cbIsUsePoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The ViewModel is updated first; updateTotalPrice then reads the checkbox state
                // itself to derive pointReduce.
                mViewModel.setPointIsChecked(isChecked);
                updateTotalPrice();
            }
        });
        srvConfirmOrderInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the info; the stopRefresh event ends the spinner, and the
                // setDataView event redraws the screen.
                mViewModel.getOrderComfirmInfo();
            }
        });
        // The screen starts in delivery mode with the empty-address row; getCurrentAddress may
        // fill the address later.
        showDeliveryType("0");
        showAddress(null);
    }

    @Override
    protected void initData() {
        mViewModel.getOrderComfirmInfo();
        // The two requests are independent, so the address can arrive before or after the order
        // info.
        getCurrentAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.orderconfirm_makeorder:
                // The point flag and telephone are read from the views at the moment of
                // submission; the result returns through the toPay or finish events.
                mViewModel.doMackOrdre(remark, cbIsUsePoint.isChecked(), tvContactsTelephone.getText().toString());
                break;
            case R.id.orderconfirm_add_rl:
                Intent intentAddress = new Intent(mContext, ChooseAddressActivity.class);
                if (mViewModel.getSelect_add() != null) {
                    // The current id is passed so the address list can mark it; with no address,
                    // the extra is omitted.
                    intentAddress.putExtra("selected_id", mViewModel.getSelect_add().getId());
                }
                startActivityForResult(intentAddress, CHOOSE_ADDRESS_REQUEST);
                break;
            case R.id.orderconfirm_time_all:
            case R.id.tv_self_date:
            case R.id.tv_self_time:
                showTimeWindow();
                break;
            case R.id.orderconfirm_redpacket_rl:
                goToRedPacket();
                break;
            case R.id.orderconfirm_remar_rl:
                Intent intentMarke = new Intent(mContext, OrderMarkeActivity.class);
                intentMarke.putExtra("marke", remark);
                startActivityForResult(intentMarke, REMARK_REQUEST);
                break;
            case R.id.rl_order_confirm_product_imgs:
                OrderConfirmRes.OrderConfirmInfo info = mViewModel.getInfo();
                // Before the info loads, or when it has no product list, the tap does nothing.
                if (info != null && info.getLatestProductInfoList() != null) {
                    Intent intentProduct = new Intent(mContext, OrderConfirmProductListActivity.class);
                    intentProduct.putParcelableArrayListExtra("dataList", info.getLatestProductInfoList());
                    startActivity(intentProduct);
                }
                break;
            case R.id.tv_delivery_view:
                showDeliveryType("0");
                break;
            case R.id.tv_self_delivery_view:
                // A tap while already in self-pickup is ignored, so the confirmation dialog shows
                // only when switching to it.
                if (!"1".equals(mViewModel.getDeliveryType())) {
                    showSelfDeliveryDialog();
                }
                break;
            case R.id.tv_warehouse_addr:
            case R.id.iv_warehouse_addr_right:
                Intent intentWarehouse = new Intent(mContext, WarehouseAddressListActivity.class);
                // The whole warehouse list is sent, and the chosen id comes back as "selectedId".
                intentWarehouse.putExtra("data", warehouses);
                startActivityForResult(intentWarehouse, WAREHOUSE_REQUEST);
                break;
            case R.id.iv_edit_contacts_telephone:
                showEditTelephoneDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 订单确认信息返回后刷新界面
     */
    private void setDataView() {
        OrderConfirmRes.OrderConfirmInfo info = mViewModel.getInfo();
        if (info == null) {
            return;
        }
        //商品图片（最多三张）、数量与金额
        ArrayList<LatestProduct> products = info.getLatestProductInfoList();
        ImageView[] images = {itemOrderConfirmImg, itemOrderConfirmImg2, itemOrderConfirmImg3};
        // Reset before summing so a reload does not add to the previous total.
        productPrice = BigDecimal.ZERO;
        int num = 0;
        // All three thumbnails are hidden first; only as many as there are products, up to three,
        // are shown again.
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(View.INVISIBLE);
        }
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                LatestProduct product = products.get(i);
                // The quantity is parsed then truncated by intValue: "2.7" counts as 2. For 2 ×
                // "12.50" and 1 × "3", num is 3 and productPrice is 28.00.
                int quantity = toBigDecimal(product.getQuantity()).intValue();
                num += quantity;
                productPrice = productPrice.add(toBigDecimal(product.getSpecificationPrice()).multiply(new BigDecimal(quantity)));
                if (i < images.length) {
                    images[i].setVisibility(View.VISIBLE);
                    if (!BaseUtil.isEmpty(product.getProductPreviewImageURL())) {
                        // Without a preview URL the slot stays visible and nothing new is loaded
                        // into it.
                        Picasso.get().load(product.getProductPreviewImageURL()).into(images[i]);
                    }
                }
            }
        }
        tvTotalOrderConfirmProductNum.setText("共" + num + "件");
        shippingPrice = toBigDecimal(info.getShippingPrice());
        //可自提的仓库
        warehouses = info.getWarehouseList() == null ? new ArrayList<WerahousePO>() : info.getWarehouseList();
        // The self-pickup tab is hidden when no warehouse exists; if self-pickup was active, the
        // screen falls back to delivery.
        tvSelfDeliveryView.setVisibility(warehouses.isEmpty() ? View.GONE : View.VISIBLE);
        if (warehouses.isEmpty() && "1".equals(mViewModel.getDeliveryType())) {
            showDeliveryType("0");
        }
        // Refreshed because the list changed; a stored warehouse id missing from the new list
        // shows the placeholder.
        showWarehouse();
        //预约时间：重新加载后原来选中的时间段可能已不可用
        dateIndex = 0;
        // Also clears the ViewModel's time, since a reload may not offer the old period.
        timeIndex = -1;
        mViewModel.setAvailaTime(null);
        showSelectedTime();
        //红包：重新加载后清空已选红包
        mViewModel.setSelect_redpacket(null);
        // The selected packet is dropped, so its deduction is zero until a packet is chosen again.
        redPacketReduce = BigDecimal.ZERO;
        ArrayList<MyRedPacket> redPackets = info.getMerchantRedPackets();
        // Shows the count of usable packets, which replaces any "-￥" amount shown for an earlier
        // choice.
        orderconfirmRedpacketReduce.setText(redPackets == null || redPackets.isEmpty() ? "无可用红包" : redPackets.size() + "个可用");
        updateTotalPrice();
    }

    /**
     * 计算积分抵扣与合计：商品金额 + 运费 - 红包 - 积分
     */
    private void updateTotalPrice() {
        // Example: product 28, shipping 5 and packet 40 give -7, clamped to 0, so the point limit
        // is 0.00, the checkbox is disabled and the total is ￥0.00.
        BigDecimal beforePoint = productPrice.add(shippingPrice).subtract(redPacketReduce);
        if (beforePoint.compareTo(BigDecimal.ZERO) < 0) {
            beforePoint = BigDecimal.ZERO;
        }
        OrderConfirmRes.OrderConfirmInfo info = mViewModel.getInfo();
        BigDecimal points = info == null ? BigDecimal.ZERO : toBigDecimal(info.getPoints());
        //可用积分不超过抵扣红包后的应付金额
        BigDecimal canUsePoint = points.min(beforePoint).setScale(2, BigDecimal.ROUND_DOWN);
        // Points are capped and rounded down: product 28, shipping 5, packet 10 and points
        // "30.567" give 23.00; points "8.567" give 8.56. The limit is sent as a float.
        mViewModel.setmCanUsePoint(canUsePoint.floatValue());
        orderconfirmScoreContent.setText("" + points.setScale(2, BigDecimal.ROUND_DOWN));
        orderconfirmScoreLimit.setText("本单最多可抵扣￥" + canUsePoint);
        // The checkbox is only disabled, not unchecked, when the limit is zero; pointReduce is
        // then zero regardless.
        cbIsUsePoint.setEnabled(canUsePoint.compareTo(BigDecimal.ZERO) > 0);
        pointReduce = cbIsUsePoint.isChecked() ? canUsePoint : BigDecimal.ZERO;
        // Continuing 23.00 with points checked gives a total of ￥0.00; unchecked gives ￥23.00. The
        // total rounds half-up while the point limit rounds down.
        BigDecimal total = beforePoint.subtract(pointReduce).setScale(2, BigDecimal.ROUND_HALF_UP);

        orderconfirmOrderPrice.setText("￥" + productPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The weight row is always hidden here and its price is fixed at ￥0.00.
        rlOrderConfirmWeight.setVisibility(View.GONE);
        orderconfirmWeightPrice.setText("￥0.00");
        // Shipping of zero or less is shown as free and checked; otherwise it is unchecked with
        // the amount.
        cbIsShippingPrice.setChecked(shippingPrice.compareTo(BigDecimal.ZERO) <= 0);
        cbIsShippingPrice.setText(shippingPrice.compareTo(BigDecimal.ZERO) <= 0 ? "免运费" : "￥" + shippingPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The discount line sums the red packet and point deductions.
        tvOrderConfirmDiscountAmount.setText("-￥" + redPacketReduce.add(pointReduce).setScale(2, BigDecimal.ROUND_HALF_UP));
        orderConfirmOrderTotalPrice.setText("￥" + total);
        orderconfirmAllPrice.setText("￥" + total);
    }

    /**
     * 切换配送方式："0" 配送，"1" 自提
     */
    private void showDeliveryType(String deliveryType) {
        // Stored in the ViewModel first, since the self-pickup tab handler and goToPay read it
        // from there.
        mViewModel.setDeliveryType(deliveryType);
        boolean self = "1".equals(deliveryType);
        tvDeliveryView.setTextColor(self ? Color.parseColor("#333333") : Color.parseColor("#fa0009"));
        tvSelfDeliveryView.setTextColor(self ? Color.parseColor("#fa0009") : Color.parseColor("#333333"));
        vDeliveryBottom.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        vSelfDeliveryBottom.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        orderconfirmAddRl.setVisibility(self ? View.GONE : View.VISIBLE);
        orderconfirmTimeAll.setVisibility(self ? View.GONE : View.VISIBLE);
        rlSelfDelivery.setVisibility(self ? View.VISIBLE : View.GONE);
        // Switching to self-pickup preselects the first warehouse only when none is chosen, so an
        // earlier choice is kept.
        if (self && mViewModel.getSelectedWarehouseId() == null && !warehouses.isEmpty()) {
            mViewModel.setSelectedWarehouseId(warehouses.get(0).getId());
        }
        showWarehouse();
    }

    /**
     * 切换到自提前的提示
     */
    private void showSelfDeliveryDialog() {
        if (warehouses.isEmpty()) {
            // Shown for 2000 ms; the mode stays unchanged.
            CustomToast.show(mContext, "暂无提货地址", 2000);
            return;
        }
        SelfDeliveryDialog dialog = new SelfDeliveryDialog(this);
        dialog.setClickListener(new SelfDeliveryDialog.ClickListener() {
            @Override
            public void onSureClick(View v, boolean isGoStockout) {
                // isGoStockout is not used; any confirmation switches to self-pickup.
                showDeliveryType("1");
            }
        });
        dialog.show();
    }

    private void showWarehouse() {
        WerahousePO selected = null;
        // The loop does not stop at the first match, so with duplicate ids the last matching
        // warehouse is shown.
        for (WerahousePO warehouse : warehouses) {
            // Warehouses without an id are skipped; with no stored id nothing matches and the
            // placeholder is shown.
            if (warehouse.getId() != null && warehouse.getId().equals(mViewModel.getSelectedWarehouseId())) {
                selected = warehouse;
            }
        }
        if (selected == null) {
            tvWarehouseAddr.setText("请选择提货地址");
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(selected.getName() == null ? "" : selected.getName()).append("\n");
        appendIfNotEmpty(builder, selected.getProvinceName());
        appendIfNotEmpty(builder, selected.getCityName());
        appendIfNotEmpty(builder, selected.getDistrictName());
        appendIfNotEmpty(builder, selected.getStreetName());
        appendIfNotEmpty(builder, selected.getAddress());
        // trim drops the trailing space left by appendIfNotEmpty; name "A" with only city "B"
        // gives "A\nB".
        tvWarehouseAddr.setText(builder.toString().trim());
    }

    private void appendIfNotEmpty(StringBuilder builder, String part) {
        if (!BaseUtil.isEmpty(part)) {
            // Each non-empty part gets a trailing space, so parts are space-separated and empty
            // ones leave no gap.
            builder.append(part).append(" ");
        }
    }

    /**
     * 显示收货地址，为空时显示“添加收货地址”
     */
    private void showAddress(Address address) {
        // Null is stored too, so the ViewModel has no address after a deletion or at start.
        mViewModel.setSelect_add(address);
        if (address == null) {
            orderconfirmAddcontentRl.setVisibility(View.GONE);
            orderconfirmAddemptyRl.setVisibility(View.VISIBLE);
            return;
        }
        orderconfirmAddcontentRl.setVisibility(View.VISIBLE);
        orderconfirmAddemptyRl.setVisibility(View.GONE);
        tvAddressMerchantName.setText(address.getMerchantName());
        orderconfirmAddName.setText(address.getConsigneeName());
        orderconfirmAddPhone.setText(address.getConsigneeTelephone());
        String detail = address.getProvinceName() + " " + address.getCityName();
        // Province and city are always written; district and street are added only when present.
        if (!BaseUtil.isEmpty(address.getDistrictName())) {
            detail += " " + address.getDistrictName();
        }
        if (!BaseUtil.isEmpty(address.getStreetName())) {
            detail += " " + address.getStreetName();
        }
        detail += " " + address.getConsigneeAddress();
        orderconfirmAddAdd.setText(detail);
    }

    /**
     * 当前收货地址（登录时选定的地址），从地址列表中找出（deliveryAddress/get 答的是单个地址，
     * 而 ApiServer.getAddressByAddressid 按列表读）
     */
    private void getCurrentAddress() {
        String addressId = sharePreferenceUtil.getCurrentAddressId();
        // With no stored id the request is skipped and the empty-address row stays.
        if (BaseUtil.isEmpty(addressId)) {
            return;
        }
        RetrofitUtil.getInstance().getServer()
                .getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<Address>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<Address>> entity) throws Exception {
                        // A late answer is ignored if the user already chose an address, so it
                        // never overrides that choice.
                        if (entity.getCode() != 100 || entity.getContent() == null || mViewModel.getSelect_add() != null) {
                            return;
                        }
                        for (Address address : entity.getContent()) {
                            // The stored id is compared as a String with each address id; without
                            // a match the screen stays empty.
                            if (addressId.equals(address.getId())) {
                                showAddress(address);
                            }
                        }
                    }

                    // Failures are ignored; the address row stays empty and the user can pick one
                    // by hand.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 预约时间选择窗口
     */
    private void showTimeWindow() {
        OrderConfirmRes.OrderConfirmInfo info = mViewModel.getInfo();
        if (info == null || info.getAvailableAppointDay() == null || info.getAvailableAppointDay().isEmpty()) {
            showToast("暂时未提供可预约的配送时间");
            return;
        }
        ArrayList<AppointDay> days = info.getAvailableAppointDay();
        // Each day maps to its periods, and a null list becomes empty so the window never gets a
        // null list.
        Map<AppointDay, ArrayList<AvailableTime>> map = new HashMap<>();
        for (AppointDay day : days) {
            map.put(day, day.getAvailableTimeList() == null ? new ArrayList<AvailableTime>() : day.getAvailableTimeList());
        }
        // A reload with fewer days can leave dateIndex out of range, so both indexes reset.
        if (dateIndex >= days.size()) {
            dateIndex = 0;
            timeIndex = -1;
        }
        // Any open window is dismissed first, so only one is ever shown.
        if (timeWindow != null) {
            timeWindow.dismissAllowingStateLoss();
        }
        // The window receives the handler, whose handleMessage applies a chosen period and closes
        // the window.
        timeWindow = new SelectAvailaTimeWindow(handler, map, days, dateIndex, timeIndex, "");
        timeWindow.show(getSupportFragmentManager(), "SelectAvailaTimeWindow");
    }

    private void showSelectedTime() {
        AvailableTime time = mViewModel.getAvailaTime();
        OrderConfirmRes.OrderConfirmInfo info = mViewModel.getInfo();
        // Without a chosen time, loaded info or a valid dateIndex, both the delivery and pickup
        // labels show their prompts.
        if (time == null || info == null || info.getAvailableAppointDay() == null || dateIndex >= info.getAvailableAppointDay().size()) {
            orderconfirmTimeContent.setText("请选择");
            tvSelfDate.setText("请选择提货日期");
            tvSelfTime.setText("");
            return;
        }
        String date = info.getAvailableAppointDay().get(dateIndex).getDate();
        // The period's name is preferred; without one the start and end times are joined, as
        // "09:00-12:00".
        String name = BaseUtil.isEmpty(time.getName()) ? time.getAppointDeliveryStartTime() + "-" + time.getAppointDeliveryEndTime() : time.getName();
        orderconfirmTimeContent.setText(date + " " + name);
        tvSelfDate.setText(date);
        tvSelfTime.setText(name);
    }

    private void goToRedPacket() {
        OrderConfirmRes.OrderConfirmInfo info = mViewModel.getInfo();
        if (info == null) {
            return;
        }
        Intent intent = new Intent(mContext, UseableRedPacketActivity.class);
        // The current packet list and its source map travel to the packet screen, which returns
        // updated copies.
        intent.putExtra("data", info.getMerchantRedPackets());
        intent.putExtra("dict", info.getMerchantRedPacketComeFromType());
        intent.putExtra("cartids", mViewModel.getCartids());
        intent.putExtra("score", toBigDecimal(info.getPoints()).floatValue());
        // The payable amount sent excludes red packet and point deductions: product 28 plus
        // shipping 5 sends 33.0.
        intent.putExtra("payablePrice", productPrice.add(shippingPrice).floatValue());
        startActivityForResult(intent, RED_PACKET_REQUEST);
    }

    /**
     * 修改自提联系电话
     */
    private void showEditTelephoneDialog() {
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setText(tvContactsTelephone.getText());
        new AlertDialog.Builder(this)
                .setTitle("联系电话")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String telephone = editText.getText().toString().trim();
                        // The input must be exactly 11 characters and pass BaseUtil.isNumeric; on
                        // failure only a toast shows, and the dialog still closes as AlertDialog
                        // buttons do.
                        if (telephone.length() != 11 || !BaseUtil.isNumeric(telephone)) {
                            showToast("请输入正确的手机号码");
                            return;
                        }
                        tvContactsTelephone.setText(telephone);
                        // The view and the ViewModel are updated together, though submission reads
                        // the view's text.
                        mViewModel.setContactsTelephone(telephone);
                    }
                })
                .show();
    }

    /**
     * 订单已生成，去支付
     */
    private void goToPay(CreateOrderResult result) {
        // The server's payablePrice is used when present; otherwise it is derived from the same
        // four amount fields.
        BigDecimal payable = BaseUtil.isEmpty(result.getPayablePrice())
                ? productPrice.add(shippingPrice).subtract(redPacketReduce).subtract(pointReduce)
                : toBigDecimal(result.getPayablePrice());
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putExtra("orderNo", result.getOrderNo());
        intent.putExtra("deliveryType", mViewModel.getDeliveryType());
        intent.putExtra("payablePrice", "" + payable.setScale(2, BigDecimal.ROUND_HALF_UP));
        // Client time in milliseconds at hand-off, not a time returned by the server.
        intent.putExtra("orderTime", "" + System.currentTimeMillis());
        intent.putExtra("transportPrice", "" + shippingPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        intent.putExtra("orderPrice", "" + productPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        startActivity(intent);
        // This screen closes, so back from payment does not return to a confirmed order.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, including any earlier red packet choice.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case CHOOSE_ADDRESS_REQUEST:
                Address address = (Address) data.getSerializableExtra("address");
                if (address != null) {
                    // Changed means there was no address before or the id differs; the returned
                    // address is assumed to carry an id.
                    boolean changed = mViewModel.getSelect_add() == null || !address.getId().equals(mViewModel.getSelect_add().getId());
                    showAddress(address);
                    if (changed) {
                        //地址变更后重新获取可预约时间
                        mViewModel.setAvailaTime(null);
                        dateIndex = 0;
                        timeIndex = -1;
                        showSelectedTime();
                        // New times are requested only once the info has loaded, with the product
                        // amount as a two-decimal string.
                        if (mViewModel.getInfo() != null) {
                            mViewModel.getAvailableTimeByAddressId(address.getId(), "" + productPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                    }
                } else if (data.getBooleanExtra("selectedAddressIsNull", false)) {
                    // Sent when the selected address was removed on the list screen, so the
                    // empty-address row returns.
                    showAddress(null);
                }
                break;
            case RED_PACKET_REQUEST:
                OrderConfirmRes.OrderConfirmInfo info = mViewModel.getInfo();
                if (info != null) {
                    ArrayList<MyRedPacket> packets = (ArrayList<MyRedPacket>) data.getSerializableExtra("data");
                    if (packets != null) {
                        // The list, its source map and points are replaced only when the packet
                        // screen returns a list.
                        info.setMerchantRedPackets(packets);
                        info.setMerchantRedPacketComeFromType((HashMap<String, String>) data.getSerializableExtra("dict"));
                        info.setPoints(data.getStringExtra("points"));
                    }
                }
                MyRedPacket redPacket = (MyRedPacket) data.getSerializableExtra("redPacketInfo");
                // Without a returned packet the previous deduction is kept, but the totals are
                // still recomputed.
                if (redPacket != null) {
                    mViewModel.setSelect_redpacket(redPacket);
                    redPacketReduce = toBigDecimal(redPacket.getAmount());
                    // This amount replaces the "N个可用" label until the next reload.
                    orderconfirmRedpacketReduce.setText("-￥" + redPacketReduce.setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                updateTotalPrice();
                break;
            case REMARK_REQUEST:
                remark = data.getStringExtra("marke");
                if (remark == null) {
                    remark = "";
                }
                // A null remark becomes "" above, and an empty one is displayed as "无".
                orderconfirmRemarkContent.setText(BaseUtil.isEmpty(remark) ? "无" : remark);
                break;
            case WAREHOUSE_REQUEST:
                String selectedId = data.getStringExtra("selectedId");
                // A missing selection keeps the current warehouse.
                if (selectedId != null) {
                    mViewModel.setSelectedWarehouseId(selectedId);
                    showWarehouse();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView needs the activity lifecycle forwarded to it, so onResume and onPause
        // pass through here.
        mMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        // The window is closed and queued handler messages removed before destruction, so no
        // selection is applied to a destroyed screen.
        if (timeWindow != null) {
            timeWindow.dismissAllowingStateLoss();
            timeWindow = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (mMapview != null) {
            // The map view is destroyed before super.onDestroy, after the window and handler are
            // cleared.
            mMapview.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Null, empty or unparsable text becomes zero, and surrounding spaces are trimmed: " 12.50 "
     * gives 12.50 and "abc" gives 0.
     */
    private static BigDecimal toBigDecimal(String value) {
        if (BaseUtil.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
