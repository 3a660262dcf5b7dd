/*
 * Backs an order payment screen by creating an order, loading its payment methods and balance, and
 * running Alipay, WeChat, balance and cash-on-delivery payment through OrderPayModel. Outcomes are
 * reported by posting to LiveEventBus channels whose names start with "OrderPayActivity_" rather
 * than by returning values. Server code 100 means success throughout, and code 94 on a payment
 * response leads to cancelling the order through deleteOrderById. Balance payment is a chain:
 * isPasswordEmpty, then isPayPasswordRequired, then either orderYuePayFreePassword or a password
 * dialog whose input comes back through orderYuePay, which may then call openFreePasswordPay. The
 * flags isOpenedFreePassword, isOpenFreePassword and canPay carry state between these calls and
 * the screen.
 */
package com.cyrador.merchant.viewmodel.order;

import com.google.gson.JsonObject;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.CreateOrderResult;
import com.cyrador.merchant.bean.PostOrder;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.WXPaySuceryBean;
import com.cyrador.merchant.bean.merchant.MerchantData;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * showLoading, hideLoading, showToast and sharePreferenceUtil come from BaseViewModel. Model
 * callbacks are delivered after observeOn(AndroidSchedulers.mainThread()), so these calls and the
 * bus posts follow that delivery.
 */
public class OrderPayViewModel extends BaseViewModel {
    /**
     * Created once in the constructor and shared by every request of this view model.
     */
    private OrderPayModel model;
    //提交订单数据
    private PostOrder postOrder;
    //获取的支付方式数据
    private ArrayList<String> payMotch = new ArrayList<>();
    //是否已开启免密支付
    private boolean isOpenedFreePassword;
    //是否可以支付
    private boolean canPay = true;
    //是否自动开启免密支付
    private boolean isOpenFreePassword = false;



    public OrderPayViewModel() {
        super();
        model = new OrderPayModel();
    }

    /**
     * 支付宝支付
     *
     */
    public void orderAliPay(String order, String payUserType) {
        // Loading is shown before the request and hidden first in both callbacks.
        showLoading();
        model.orderAliPay(order, payUserType, new OnResponseCallback<String>() {

            @Override
            public void onSuccess(ResponseEntity<String> response) throws Exception {
                hideLoading();
                // Code 100 posts the returned string to sendAliPay, and 94 cancels the order. Any
                // other code, for example 93, posts goToOrderList and then finish.
                if (response.getCode() == 100) {
                    LiveEventBus.get().with("OrderPayActivity_sendAliPay").post(response.getContent());
                } else if (response != null && response.getCode() == 94) {
                    deleteOrderById(order);
                } else {
                    LiveEventBus.get().with("OrderPayActivity_goToOrderList").post(new Boolean(true));
                    LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
                // A failed request posts orderPayCountDown and no finish event, unlike the non-100
                // success branch.
                LiveEventBus.get().with("OrderPayActivity_orderPayCountDown").post(new Boolean(true));
            }
        });
    }

    /**
     * 微信支付
     *
     */
    public void orderWXPay(String order) {
        showLoading();
        model.orderWXPay(order, new OnResponseCallback<WXPaySuceryBean>() {

            @Override
            public void onSuccess(ResponseEntity<WXPaySuceryBean> response) throws Exception {
                hideLoading();
                // These log lines only trace which branch ran, numbered 1 to 3.
                APPLogger.e("kzg", "*******************************response.getContent():" + response.getContent());
                // Branches match orderAliPay: 100 passes the WXPaySuceryBean to sendWXPay, 94
                // cancels the order, and anything else goes to the order list and finishes.
                if (response.getCode() == 100) {
                    WXPaySuceryBean wxPaySuceryBean = response.getContent();
                    APPLogger.e("kzg", "*******************************" + 1);
                    LiveEventBus.get().with("OrderPayActivity_sendWXPay").post(wxPaySuceryBean);
                } else if (response != null && response.getCode() == 94) {
                    APPLogger.e("kzg", "*******************************" + 2);
                    deleteOrderById(order);
                } else {
                    APPLogger.e("kzg", "*******************************" + 3);
                    LiveEventBus.get().with("OrderPayActivity_goToOrderList").post(new Boolean(true));
                    LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                APPLogger.e("kzg", "*******************************e:" + e.getMessage());
                hideLoading();
                showToast(e.getMessage());
                LiveEventBus.get().with("OrderPayActivity_orderPayCountDown").post(new Boolean(true));
            }
        });
    }

    /**
     * 创建订单
     *
     */
    public void createOrder() {
        showLoading();
        // Sends the postOrder field as set through setPostOrder. On code 100 it chains three steps
        // for the created order: loading its payment methods by order number, posting the result
        // to setViewData, and refreshing the cart count.
        model.createOrder(postOrder, new OnResponseCallback<CreateOrderResult>() {

            @Override
            public void onSuccess(ResponseEntity<CreateOrderResult> response) throws Exception {
                hideLoading();
                if (response.getCode() == 100) {
                    CreateOrderResult item = response.getContent();
                    getOrderPaymentMethods(item.getOrderNo());
                    LiveEventBus.get().with("OrderPayActivity_setViewData").post(item);
                    getShoppingCardCount();
                } else {
                    showToast(response.getMessage());
                    LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showLoading();
                showToast(e.getMessage());
                LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
            }
        });
    }

    /**
     * 获取订单支付方式
     *
     */
    public void getOrderPaymentMethods(String orderNo) {
        // This loading indicator is separate from the one createOrder already hid before calling
        // here.
        showLoading();
        model.getOrderPaymentMethods(orderNo, new OnResponseCallback<ArrayList<String>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<String>> response) throws Exception {
                hideLoading();
                if (response.getCode() == 100) {
                    ArrayList<String> item = response.getContent();
                    // Each returned method is appended to payMotch, which keeps entries from
                    // earlier calls. The same list object is then posted to showPayType, so
                    // receivers hold a reference to this field's list.
                    for (int i = 0; i < item.size(); i++) {
                        payMotch.add(item.get(i).toString());
                    }
                    LiveEventBus.get().with("OrderPayActivity_showPayType").post(payMotch);
                    LiveEventBus.get().with("OrderPayActivity_orderPayIsEnable").post(new Boolean(true));
                } else if (response != null) {
                    // Only codes 94, 93 and 99 leave the screen, and only 93 and 99 show the
                    // message first, so 94 goes to the order list silently. Any other non-100
                    // code, such as 95, does nothing beyond hiding the loading.
                    if (response.getCode() == 94 || response.getCode() == 93 || response.getCode() == 99) {
                        if (response.getCode() == 93 || response.getCode() == 99) {
                            showToast(response.getMessage());
                        }
                        LiveEventBus.get().with("OrderPayActivity_goToOrderList").post(new Boolean(true));
                        LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
                // A failed lookup only shows a toast; neither showPayType nor orderPayIsEnable is
                // posted.
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 获取购物车数量
     *
     */
    public void getShoppingCardCount() {
        // Runs without a loading indicator or error feedback; the shop id comes from stored
        // preferences, and a failure is ignored.
        model.getShoppingCardCount(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> response) throws Exception {
                if (response.getCode() == 100) {
                    ArrayList<ShopCartRes.ShopCartInfo> shoppingCardList = response.getContent();
                    int count = 0;
                    if (shoppingCardList != null && shoppingCardList.size() >= 1) {
                        for (ShopCartRes.ShopCartInfo info : shoppingCardList) {
                            // Quantities arrive as strings and are summed, for example "2" and "3"
                            // give 5. A non-numeric quantity makes parseInt throw
                            // NumberFormatException out of onSuccess.
                            count = count + Integer.parseInt(info.getQuantity());
                        }
                    }
                    // An empty or null list stores a count of 0, and the list itself, possibly
                    // null, is saved under "shoppingCardProductList".
                    sharePreferenceUtil.setShoppingCardCount(count);
                    sharePreferenceUtil.putList(null, "shoppingCardProductList", shoppingCardList);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * 判断是否设定余额支付密码
     *
     * @param orderNo
     */
    public void isPasswordEmpty(String orderNo) {
        // First step of balance payment: orderNo is not sent here but carried forward to
        // isPayPasswordRequired.
        model.isPasswordEmpty(new OnResponseCallback<String>() {

            @Override
            public void onSuccess(ResponseEntity<String> result) throws Exception {
                hideLoading();
                if (result.getCode() == 100) {
                    // The content is compared as text. "true" continues the chain, "false" posts
                    // showPasswordEmpty, and any other content, including null, does nothing
                    // further.
                    if ("true".equals(result.getContent())) {
                        //已经设置了支付密码，继续下一步验证
                        isPayPasswordRequired(orderNo);
                    }
                    if ("false".equals(result.getContent())) {
                        /**
                         * 未设置支付密码，需要先设置
                         */
                        LiveEventBus.get().with("OrderPayActivity_showPasswordEmpty").post(new Boolean(true));
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
                hideLoading();
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 判断订单是否需要余额支付密码
     *
     * @param orderNo
     */
    public void isPayPasswordRequired(String orderNo) {
        model.isPayPasswordRequired(orderNo, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                // The code decides both the flag and the next step. 98 and 99 both post the order
                // number to showPasswordDailog and differ only in isOpenedFreePassword (true for
                // 98, false for 99), which orderYuePay later reads. 100 pays at once without a
                // password.
                switch (response.getCode()) {
                    case 98:
                        /**
                         * 需要输入密码
                         * 弹出密码输入框
                         */
                        isOpenedFreePassword = true;
                        LiveEventBus.get().with("OrderPayActivity_showPasswordDailog").post(orderNo);
                        break;
                    case 99:
                        /**
                         * 未开启免密支付
                         * 需要继续输入支付密码
                         */
                        isOpenedFreePassword = false;
                        LiveEventBus.get().with("OrderPayActivity_showPasswordDailog").post(orderNo);
                        break;
                    case 100:
                        /**
                         * 免密支付已经开启
                         * 自动免密支付
                         */
                        isOpenedFreePassword = true;
                        orderYuePayFreePassword(orderNo);
                        break;
                    // Any other code only shows the server message; this request never touches the
                    // loading indicator.
                    default:
                        showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 会员余额支付-免密
     *
     */
    public void orderYuePayFreePassword(String orderNo) {
        showLoading();
        model.orderYuePayFreePassword(orderNo, new OnResponseCallback() {

            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                hideLoading();
                if (response.getCode() == 100) {
                    // The paySuccess payload "yue_free" marks which method succeeded; other codes
                    // follow the same 94 and fallback handling as Alipay.
                    LiveEventBus.get().with("OrderPayActivity_paySuccess").post(new String("yue_free"));
                    LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
                } else if (response != null && response.getCode() == 94) {
                    deleteOrderById(orderNo);
                } else {
                    LiveEventBus.get().with("OrderPayActivity_goToOrderList").post(new Boolean(true));
                    LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 会员余额支付
     *
     * @param orderNo
     */
    public void orderYuePay(String orderNo, String password) {
        // The password travels in a JSON body under the key "secure". It is also captured by the
        // callback so openFreePasswordPay can reuse it.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("secure", password);
        showLoading();
        model.orderYuePay(orderNo, jsonObject, new OnResponseCallback() {

            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                hideLoading();
                // canPay is set back to true on every outcome, success or failure; nothing in this
                // class sets it to false.
                canPay = true;
                if (response.getCode() == 100) {
                    LiveEventBus.get().with("OrderPayActivity_closePayPasswordDialog").post(new Boolean(true));
                    // On success, isOpenFreePassword, set through its setter, triggers enabling
                    // password-free payment with the same password. The reminder toast depends on
                    // isOpenedFreePassword from isPayPasswordRequired, so a payment reached
                    // through a 99 response shows it.
                    if (isOpenFreePassword) {
                        openFreePasswordPay(password);
                    }
                    if (!isOpenedFreePassword) {
                        showToast("您未开启免密支付");
                    }
                    LiveEventBus.get().with("OrderPayActivity_paySuccess").post(new String("yue"));
                    LiveEventBus.get().with("OrderPayActivity_finish").post(new Boolean(true));
                } else {
                    // A rejected payment posts clearPayPasswordDialog rather than
                    // closePayPasswordDialog, along with the server message.
                    showToast(response.getMessage());
                    LiveEventBus.get().with("OrderPayActivity_clearPayPasswordDialog").post(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
                canPay = true;
            }
        });
    }

    /**
     * 开启免密服务
     *
     * @param password
     */
    public void openFreePasswordPay(String password) {
        showLoading();
        model.enableFreePassword(password, new OnResponseCallback() {

            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                hideLoading();
                if (response.getCode() == 100) {
                    // Only code 100 gives feedback; any other code, and a failure, end with
                    // nothing but hiding the loading.
                    showToast("免密支付开启成功");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
            }
        });
    }

    /**
     * 货到付款
     *
     * @param orderNo
     */
    public void orderCodPay(String orderNo) {
        showLoading();
        model.orderCodPay(orderNo, new OnResponseCallback() {

            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                hideLoading();
                // Unlike balance payment, success posts paySuccess "cod" with no finish event. On
                // other codes, 94 cancels the order and the rest post orderPayCountDown, and the
                // server message is shown in both cases.
                if (response.getCode() == 100) {
                    LiveEventBus.get().with("OrderPayActivity_paySuccess").post(new String("cod"));
                } else {
                    if (response != null && response.getCode() == 94) {
                        deleteOrderById(orderNo);
                    } else {
                        LiveEventBus.get().with("OrderPayActivity_orderPayCountDown").post(new Boolean(true));
                    }
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 获取会员相关
     *
     */
    public void getMerchantRelatedData() {
        showLoading();
        model.getMerchantRelatedData(new OnResponseCallback<MerchantData>() {

            @Override
            public void onSuccess(ResponseEntity<MerchantData> response) throws Exception {
                hideLoading();
                if (response.getCode() == 100) {
                    MerchantData merchantData = response.getContent();
                    if (merchantData == null) {
                        showToast("获取用户余额失败");
                        return;
                    }

                    // The balance is rounded to two decimals half-up before posting, for example
                    // 12.345 becomes 12.35, and a null balance becomes 0.00.
                    BigDecimal currentUseYue = merchantData.getBalance() == null ? new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP) : merchantData.getBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                    LiveEventBus.get().with("OrderPayActivity_enableUseYue").post(currentUseYue);
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderNo
     */
    public void deleteOrderById(String orderNo) {
        // Reached after code 94 from the Alipay, WeChat, password-free balance and
        // cash-on-delivery requests.
        showLoading();
        model.cancelTimeoutUnpaidOrder(orderNo, new OnResponseCallback() {

            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                hideLoading();
                // Only 100 posts cancelOrderSuccess, and 97 ends silently. Every other code shows
                // the server message, for example 96 shows a toast and posts nothing.
                if (response.getCode() == 100) {
                    LiveEventBus.get().with("OrderPayActivity_cancelOrderSuccess").post(new Boolean(true));
                }
                if (response != null && (response.getCode() != 100 && response.getCode() != 97)) {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    public PostOrder getPostOrder() {
        return postOrder;
    }

    /**
     * createOrder sends this object as it stands, so it must be set before createOrder is called.
     */
    public void setPostOrder(PostOrder postOrder) {
        this.postOrder = postOrder;
    }

    /**
     * Returns the live list itself, the same object posted on showPayType.
     */
    public ArrayList<String> getPayMotch() {
        return payMotch;
    }

    /**
     * Replaces the list; later getOrderPaymentMethods calls append to the replacement.
     */
    public void setPayMotch(ArrayList<String> payMotch) {
        this.payMotch = payMotch;
    }

    public boolean isOpenedFreePassword() {
        return isOpenedFreePassword;
    }

    public void setOpenedFreePassword(boolean openedFreePassword) {
        isOpenedFreePassword = openedFreePassword;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public boolean isOpenFreePassword() {
        return isOpenFreePassword;
    }

    /**
     * When true, a successful password balance payment goes on to enable password-free payment.
     */
    public void setOpenFreePassword(boolean openFreePassword) {
        isOpenFreePassword = openFreePassword;
    }
}
