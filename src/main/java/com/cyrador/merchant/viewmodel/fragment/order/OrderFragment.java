/*
 * Shows a paged, pull-to-refresh list of orders filtered by the type given at creation, and routes
 * per-order actions from OrderAdapter into evaluation, payment, refund and cancellation. List
 * loads go through the OrderContact presenter, which calls back into loadProducts or showErrer,
 * while cancellations are posted directly with RetrofitUtils. The adapter reports button taps as
 * Handler messages whose obj is the OrderInfo and arg1 its index. These are stored in action_info
 * and action_index so activity results, the confirm dialog and cancel responses act on that order.
 * A Timer can count down an unpaid order's payment window and cancel the order when it closes.
 */
package com.cyrador.merchant.viewmodel.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.OrderAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseFragment;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.OrderListRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.order.OrderDetailActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderListActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderRefundChooseGoodsActivity;
import com.cyrador.merchant.viewmodel.activity.order.evaluation.EvaluationActivity;
import com.cyrador.merchant.viewmodel.order.OrderPayActivity;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OrderFragment extends BaseFragment implements OrderContact.View {

    /**
     * Request codes for startActivityForResult are 1 for evaluation, 2 for payment and 3 for
     * refund; ORDER_TIME_OVER is a result code returned by the payment screen, not a request code.
     */
    private static final int EVALUATION_REQUEST = 0x01;//评价
    private static final int ORDER_PAY_REQUEST = EVALUATION_REQUEST+1;//支付
    private static final int ORDER_REFUND_REQUEST = ORDER_PAY_REQUEST+1;//退款
    private static final int ORDER_TIME_OVER = 4;//订单剩余时间为0
    @BindView(R.id.fragment_order_lv)
    SwipeListView fragmentOrderLv;
    @BindView(R.id.fragment_order_refresh)
    SwipeRefreshView fragmentOrderRefresh;
    @BindView(R.id.goods_emtpy_golook)
    TextView goodsEmtpyGolook;
    @BindView(R.id.goods_empty_all)
    RelativeLayout goodsEmptyAll;
    Unbinder unbinder;
    /**
     * Captured in getFirstUnPayOrder and used as the context for the timer-driven cancel request.
     */
    private Context mActivity;

    private String mMessage;
    private int mPid;
    private OrderContact.Presenter presenter;
    private ConfirmWindow confirmWindow;
    private OrderAdapter mAdapter;
    /**
     * Zero-based page of the last list request; every refresh path resets it to 0 and each
     * load-more advances it by one.
     */
    private int page_index;
    /**
     * True while a load-more request is pending, so repeated scroll triggers don't send duplicate
     * page requests.
     */
    private boolean loadmore_load;
    /**
     * Set to -1 after a successful cancel so that a second response for the same order does
     * nothing.
     */
    private int action_index;
    private OrderInfo action_info;
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");//去逛逛发送的广播
    /**
     * List set by the last page-0 load; its size decides whether load-more requests another page.
     */
    private ArrayList<OrderInfo> data = new ArrayList<>();

    private OrderInfo firstUnPayOrder;
    private int firstUnPayOrderIndex;
    private Timer timer;
    /**
     * Countdown state: orderTime is the order's creation time in epoch milliseconds, subTime is
     * the remaining payment window in milliseconds when the timer started, and time_count counts
     * the ticks since then.
     */
    private Long orderTime= 0L;
    private Long subTime =0L;
    private Long paymentValidMinutes =0L;//支付有效分钟数
    private int time_count;



    /**
     * A public no-argument constructor lets the framework recreate the fragment; its inputs come
     * from the arguments Bundle filled by newInstance.
     */
    public OrderFragment() {

        mContext = MyApplication.getContext();

    }

    /**
     * Puts pid and message in the arguments so they survive recreation; onCreate reads them back,
     * and message becomes the type of every list request.
     */
    public static final OrderFragment newInstance(int pid, String message) {
        OrderFragment o = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        o.setArguments(bundle);
        return o;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be built through
        // newInstance.
        mMessage = getArguments().getString("message");
        mPid = getArguments().getInt("pid");
        // the model registers itself via setPresenter
        new OrderModel(getActivity(), this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A payment result of 4 reloads page 0 only while an order is being acted on; any other
        // payment result, and every evaluation result, reloads page 0 unconditionally below.
        if (requestCode == ORDER_PAY_REQUEST && ORDER_TIME_OVER == resultCode) {
            if (null != action_info && !BaseUtil.isEmpty(action_info.getOrderNo())) {
                page_index = 0;
                presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
            }
        }
        if (requestCode == EVALUATION_REQUEST || (requestCode == ORDER_PAY_REQUEST && resultCode != ORDER_TIME_OVER)) {
            page_index = 0;
            presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
        }
        //申请退款
        if (requestCode == ORDER_REFUND_REQUEST && resultCode == 132) {
            //跳转到售后列表
            ((OrderListActivity)getActivity()).setCheckedItem(3);
            // The cast above throws ClassCastException for any host other than OrderListActivity;
            // after the host switches to item 3 the list reloads from page 0.
            page_index = 0;
            presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_orderlist, container, false);
        // Views are bound before findViewById and initData because both use the bound fields.
        unbinder = ButterKnife.bind(this, mView);

        findViewById();
        initData();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on every reshow from page 0, so the list is replaced rather than appended to.
        if (!isHidden()) {
            page_index = 0;
            presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
        }
    }




    @Override
    protected void findViewById() {
        goodsEmptyAll.setVisibility(View.GONE);

        // Pull-to-refresh reloads page 0, so loadProducts replaces the list instead of appending
        // to it.
        fragmentOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                page_index = 0;
                presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
            }
        });

        fragmentOrderRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                //加载更多的时候需要处理
                if (!loadmore_load) {
                    loadmore_load = true;
                    // Another page is requested only when the list size is a multiple of 10; for
                    // example, after a first load of 10 orders page_index goes from 0 to 1, while
                    // with 7 orders no request is sent.
                    if (data.size() % 10 == 0) {
                        page_index += 1;
                        presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
                    }
                }
            }

        });

        // Server config is cached in shared preferences under "config". REFUND_AVAILABLE_HOURS is
        // taken only when numeric and defaults to 0; if the key appears more than once, the last
        // entry wins. The value is then handed to OrderAdapter.
        ConfigBeanRes configBeanRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        int configId = 0;
        if (configBeanRes != null && configBeanRes.getContent() != null && configBeanRes.getContent().size() > 0 ){
            ArrayList<ConfigBean> configBeans = configBeanRes.getContent();
                for (ConfigBean configBean : configBeans){
                    if ("REFUND_AVAILABLE_HOURS".equals(configBean.getKey())){
                        String value = configBean.getValue();
                        if (BaseUtil.isNumeric(value)){

                             configId = Integer.parseInt(value);
                        }
                    }
                }
        }
        mAdapter = new OrderAdapter(getActivity(), adapter_handle,configId);
        fragmentOrderLv.setAdapter(mAdapter);
        // Opening a row's details also sets action_info, the order that later activity results
        // refer to.
        fragmentOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情界面
                action_info = data.get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("info", action_info);
                intent.putExtra("orderNo",action_info.getOrderNo());
                startActivity(intent);
            }
        });
        // PAYMENT_VALID_MINUTES is the payment window in minutes, which getFirstUnPayOrder
        // converts to milliseconds; it stays 0 when the key is absent.
        if (configBeanRes != null){
            ArrayList<ConfigBean> content = configBeanRes.getContent();
            if (content != null && content.size()>0){
                for(ConfigBean oi : content){
                    if ("PAYMENT_VALID_MINUTES".equals(oi.getKey())){
                        paymentValidMinutes = Long.parseLong(oi.getValue());
                    }
                }
            }
        }

    }

    @Override
    protected void init() {

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            // The empty-list button sends a local broadcast on the Main_receive action with type
            // 100 and type_id "1", then finishes OrderListActivity.
            case R.id.goods_emtpy_golook:
                //刷新首页数据
                broadIntent.putExtra("type", 100);
                broadIntent.putExtra("type_id", "1");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadIntent);
                //finish掉我的订单界面
                AppManager.getAppManager().finishActivity(OrderListActivity.class);
                break;
            // confirm_sure and confirm_cancel come from the ConfirmWindow opened by message 1007.
            // Both dismiss the window and drop its reference, and only confirm cancels
            // action_info's order.
            case R.id.confirm_sure:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                if (action_info != null) {
                    deleteOrderById(action_info.getOrderNo());
                }
                break;
            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void initData() {
        // The first load uses the field's current page_index, which is 0 on a new instance.
        presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued adapter and timer messages so none of them starts an activity or request
        // after the view is gone.
        if (null != adapter_handle){
            adapter_handle.removeCallbacksAndMessages(null);
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stops the countdown thread, which would otherwise keep posting to the handler.
        if (timer !=null){
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void setPresenter(OrderContact.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * constructs the fragment, including messages posted from the Timer thread.
     */
    private Handler adapter_handle = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 120://评价
                    // Each action records the tapped order (obj) and its index (arg1) first, so
                    // the activity result or confirm step that follows targets the same order.
                    action_index = message.arg1;
                    action_info = (OrderInfo) message.obj;
                    Intent intent = new Intent(getActivity(), EvaluationActivity.class);
                    intent.putExtra("orderNo", action_info.getOrderNo());
                    intent.putExtra("deliverymanName", action_info.getDeliverymanName());
                    startActivityForResult(intent, EVALUATION_REQUEST);
                    break;
                case 1001:
                    // Acts only while a timer exists; cancelling and nulling it first means a
                    // second queued 1001 finds timer null and sends no second cancel.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        if (firstUnPayOrder != null) {
                            timerDeleteOrderById(firstUnPayOrder.getOrderNo());
                        }
                    }
                    break;
                case 1006://去支付
                    action_index = message.arg1;
                    action_info = (OrderInfo) message.obj;
                    Intent intent_pay = new Intent(getActivity(), OrderPayActivity.class);
                    intent_pay.putExtra("orderNo", action_info.getOrderNo());
                    intent_pay.putExtra("deliveryType",action_info.getType());
                    APPLogger.e("kzg","*******************************deliveryType:"+action_info.getType());
                    // Amounts go to the payment screen as strings rounded half-up to 2 decimals,
                    // so "12.345" becomes "12.35".
                    intent_pay.putExtra("payablePrice", "" + new BigDecimal(action_info.getPayablePrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    intent_pay.putExtra("orderTime",action_info.getOrderTime());
                    // Without a shipping price the fee is sent as "0" and the product price is
                    // passed unrounded.
                    if(BaseUtil.isEmpty(action_info.getShippingPrice())){
                        intent_pay.putExtra("transportPrice","0");
                        intent_pay.putExtra("orderPrice",action_info.getProductPrice());
                    }else{
                        intent_pay.putExtra("transportPrice","" + new BigDecimal(action_info.getShippingPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        intent_pay.putExtra("orderPrice","" + new BigDecimal(action_info.getProductPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                    startActivityForResult(intent_pay, ORDER_PAY_REQUEST);
                    break;
                case 1007://取消订单
                    action_index = message.arg1;
                    action_info = (OrderInfo) message.obj;
                    // The fragment is passed to ConfirmWindow; its confirm_sure and confirm_cancel
                    // ids are handled in widgetClick.
                    confirmWindow = new ConfirmWindow(getActivity(), OrderFragment.this, "是否取消该订单", "取消", "确认");
                    confirmWindow.showAtLocation((View) mView.findViewById(R.id.orderfragment_all), Gravity.CENTER, 0, 0);
                    break;
                case 128:
                    action_index = message.arg1;
                    action_info = (OrderInfo) message.obj;
                    // The refund screen gets the whole OrderInfo plus its order number; result
                    // code 132 from it switches the host tab and reloads.
                    Intent intent_refund = new Intent(getActivity(), OrderRefundChooseGoodsActivity.class);
                    intent_refund.putExtra("info",action_info);
                    intent_refund.putExtra("orderNo", action_info.getOrderNo());
                    startActivityForResult(intent_refund, ORDER_REFUND_REQUEST);
                    break;

            }
        }
    };

private void deleteUnPayedOrderById(String orderNo) {
    // The "%d" in the endpoint template is replaced textually with the order number string, not
    // formatted as an integer.
    String url = mUrls.cancelTimeoutUnpaidOrder.replace("%d", orderNo);
    RetrofitUtils.postString().url(url)
            .content("")
            .addHeader("Authorization", sharePreferenceUtil.getToken())
            .build()
            .execute(new JsonCallback(getActivity()) {
                @Override
                public void onResponse(JSONObject response, int count) throws JSONException {
                    // Code "100" means success. The order is marked status "0" locally for an
                    // immediate redraw, the action fields are cleared so a duplicate response is
                    // ignored, and the current page is reloaded.
                    if (response != null && "100".equals(response.optString("code"))) {
                        if (action_info != null && action_index != -1) {
                            action_info.setOrderStatus("0");
                            mAdapter.notifyDataSetChanged();

                            action_index = -1;
                            action_info = null;
                            presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
                        }
                    }else{
                        // Any other code shows the server message in a toast with duration 2000,
                        // except "97", which stays silent.
                        if (response != null && !"100".equals(response.optString("code")) && !"97".equals(response.optString("code"))) {
                            CustomToast.show(mContext, response.optString("message"), 2000);
                        }
                    }
                }

                // Network errors are ignored, and the list keeps its current state.
                @Override
                public void onError(Call<ResponseBody> call, Exception e, int id) {

                }
            });
}

    //普通取消订单
    private void deleteOrderById(String orderNo) {
        String url = mUrls.cancelOrder.replace("%d", orderNo);
        // Same flow as deleteUnPayedOrderById but on the cancelOrder endpoint, with extra JSON,
        // version and platform headers and no toast on failure.
        RetrofitUtils.postString().url(url)
                .content("")
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type","application/json")
                .addHeader("appVersion",SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform","android")
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onResponse(JSONObject response, int count) throws JSONException {
                        if (response != null && "100".equals(response.optString("code"))) {
                            if (action_info != null && action_index != -1) {
                                action_info.setOrderStatus("0");
                                mAdapter.notifyDataSetChanged();

                                action_index = -1;
                                action_info = null;
                                presenter.loadProducts(mUrls.getOrderList, sharePreferenceUtil.getToken(), mMessage, page_index);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }


private void timerDeleteOrderById(String orderNo) {
    // Cancels firstUnPayOrder through the cancelOrder endpoint. On success it marks the order
    // status "0" and rescans the adapter's list for the next status "1" order, which may start
    // another countdown.
    String url = mUrls.cancelOrder.replace("%d", orderNo);
    RetrofitUtils.postString().url(url)
            .content("")
            .addHeader("Authorization", sharePreferenceUtil.getToken())
            .addHeader("Content-Type","application/json")
            .addHeader("appVersion",SharePreferenceUtil.getInstense().getVersionCode())
            .addHeader("platform","android")
            .build()
            .execute(new JsonCallback(mActivity) {
                @Override
                public void onResponse(JSONObject response, int count) throws JSONException {
                    if (response != null && "100".equals(response.optString("code"))) {
                        if (firstUnPayOrder != null && firstUnPayOrderIndex != -1) {
                            firstUnPayOrder.setOrderStatus("0");
                            mAdapter.notifyDataSetChanged();

                            firstUnPayOrderIndex = -1;
                            firstUnPayOrder = null;
                            getFirstUnPayOrder(mAdapter.getData());
                        }
                    }
                }
                @Override
                public void onError(Call<ResponseBody> call, Exception e, int id) {

                }
            });
}
    /**
     * Chooses the last order in the list whose status is "1" and reads its orderTime as epoch
     * milliseconds. For example, a 15-minute window is 900000 ms. An order placed 600000 ms ago
     * leaves subTime at 300000 and starts the countdown; one placed 900000 ms or more ago is
     * cancelled at once.
     */
    private void getFirstUnPayOrder(ArrayList<OrderInfo> data) {
        mActivity = getActivity();
        // A null or empty list leaves the countdown state untouched.
        if (data != null && data.size() > 0) {
            int index = 0;
            for (OrderInfo oi : data) {
                if ("1".equals(oi.getOrderStatus())) {
                    firstUnPayOrder = oi;
                }
                index++;
            }
            if (firstUnPayOrder != null) {
                firstUnPayOrderIndex = index;
                orderTime = Long.parseLong(firstUnPayOrder.getOrderTime());
                Long paymentValidTime = paymentValidMinutes * 60 * 1000;//设定支付时间（毫秒数）
                Long currentTime = System.currentTimeMillis();
                if ((orderTime+paymentValidTime)>currentTime){
                    subTime = (orderTime+paymentValidTime)-currentTime;
                    startTimer();
                }else {
                    timerDeleteOrderById(firstUnPayOrder.getOrderNo());
                }
            }
        }
    }

    /**
     * Only one countdown runs, because any previous timer is cancelled first; ticks start after 1
     * s and repeat every 1 s on the Timer's own thread.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Formats the remaining time before counting the tick. With subTime 2500 the ticks
                // carry 2500, 1500 and 500. After the third tick, 2500 - 3000 is negative, so that
                // message becomes 1001 and the handler cancels the order.
                String time = DateUtil.getSubTime((subTime - time_count * 1000));
                time_count++;
                Message message = new Message();
                if (0 > (subTime - time_count * 1000)) {
                    message.what = 1001;

                }
                // Earlier ticks keep what at 0, which matches no case in handleMessage.
                message.obj = time;
                adapter_handle.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    public void loadProducts(JSONObject response, String type, int page_index) {
        Gson gson = new Gson();
        // Runs before the null check; a null response is logged as "null".
        Log.e("response",String.valueOf(response));
        // Only a code "100" response with content changes the list. Page 0 replaces both data and
        // the adapter's list, and later pages are appended to the adapter.
        if (response != null && "100".equals(response.optString("code"))) {

            OrderListRes orderListRes = gson.fromJson(response.toString(), OrderListRes.class);
            if (orderListRes != null && orderListRes.getContent() != null) {
                // This page_index is the page the presenter reports back; it shadows the field.
                if (page_index == 0) {
                    data = orderListRes.getContent();
                    mAdapter.setData(data);
                } else {
                    mAdapter.addData(orderListRes.getContent());
                }
            }
        }
        // The spinner and the load-more flag are reset whether or not the load succeeded. The null
        // check covers a response that arrives after unbind has cleared the view fields.
        if (fragmentOrderRefresh != null && fragmentOrderRefresh.isRefreshing()) {
            fragmentOrderRefresh.setRefreshing(false);
        }

        if (loadmore_load) {
            loadmore_load = false;
        }

    }

    @Override
    public void showErrer(int page_index) {
        // Clears the load-more flag only when a page-0 request failed.
        if (page_index == 0 && loadmore_load) {
            loadmore_load = false;
        }

    }

    /**
     * These three View callbacks do nothing, because the fragment sends its cancel requests itself
     * and handles their responses in its private methods.
     */
    @Override
    public void deleteUnPayedOrderById(JSONObject response, int sp_id) {

    }

    @Override
    public void deleteOrderById(JSONObject response, int action_index) {

    }

    @Override
    public void timerDeleteOrderById(JSONObject response, int firstUnPayOrderIndex) {

    }
}
