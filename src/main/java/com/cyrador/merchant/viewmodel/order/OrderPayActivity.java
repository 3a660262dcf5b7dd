/*
 * Runs the payment page for one order. It shows the payable amount and a countdown, reveals only
 * the payment methods and balance delivered through LiveEventBus events, and sends the chosen
 * method either to mViewModel or to the WeChat, Alipay or UnifyPay SDK. Third-party results are
 * never trusted directly: checkOrderPaid asks the server for the order status, which then leads to
 * paySuccess or payFailed. The fields payMethod, isPaying and countDownTimer tie these paths
 * together. The countdown is paused while a third-party payment runs and restarted on failure.
 * initWidget must read the intent extras before initData and startCountDown use orderNo and
 * orderTime.
 */
package com.cyrador.merchant.viewmodel.order;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.WXPaySuceryBean;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.bean.order.WalletPassword;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.utils.AesUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.MD5Util;
import com.cyrador.merchant.viewmodel.activity.alipay.PayResult;
import com.cyrador.merchant.viewmodel.activity.order.OrderListActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderPaySuccessActivity;
import com.cyrador.merchant.viewmodel.activity.person.SettingPayPasswordActivity;
import com.cyrador.merchant.viewmodel.activity.recharge.RechangeRulesActivity;
import com.cyrador.merchant.viewmodel.base.BaseActivity;
import com.cyrador.merchant.views.PayPasswordDialog;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单支付：显示应付金额与剩余支付时间，按服务器返回的支付方式支付（余额：支付密码或免密；微信；支付宝；银联商务；
 * 公司支付；货到付款）。扫码支付页 OrderPayByQRcodeActivity 继承它。
 * extras：orderNo，payablePrice，orderTime（下单时间毫秒），transportPrice，orderPrice，deliveryType。
 * 支付时间用完时取消订单并以 ORDER_TIME_OVER 返回。
 */
public class OrderPayActivity extends BaseActivity<OrderPayViewModel> implements UnifyPayListener {

    /**
     * 订单剩余支付时间为0时的返回码
     */
    public static final int ORDER_TIME_OVER = 4;
    /**
     * Tags the Alipay result message that the worker thread posts to mHandler; messages with any
     * other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 9;

    //public：扫码支付页的 OrderPayByQRcodeActivity_ViewBinding（另一个包）也给它们赋值；
    //非 public 的在扫码支付页为 null（它没有公司支付、余额行和去充值）
    public LinearLayout llLeft;
    public TextView title;
    public ImageView orderpayYueImg;
    public RelativeLayout orderpayYue;
    public ImageView orderpayAliImg;
    public RelativeLayout orderpayAli;
    public ImageView orderpayWeixinImg;
    ImageView orderpayCompanyImg;
    public RelativeLayout orderpayWeixin;
    RelativeLayout orderpayCompany;
    public Button orderpayConfirm;
    public ImageView orderpayCodImg;
    public RelativeLayout orderpayCod;
    public TextView tvOrderPayProductAndShippingPrice;
    public TextView tvOrderPayPayablePrice;
    LinearLayout llOrderPayContent;
    public TextView tvOrderPayTime;
    TextView tvOrderPayYue;
    TextView ivOrderPayToRecharge;

    private String orderNo;
    private String payablePrice;
    private String orderTime;
    private String transportPrice;
    private String orderPrice;
    //选中的支付方式：yue weixin ali alipayums company cod
    private String payMethod = "";
    //服务器返回的支付宝支付方式（ali 或 alipayums）
    private String aliPayType = "ali";
    /**
     * Last balance received through the enableUseYue event; a null payload is stored as zero.
     */
    private BigDecimal balance;
    /**
     * Starts true, so the balance row is selectable until the first balance arrives and proves it
     * short.
     */
    private boolean yueEnough = true;
    /**
     * True only while a WeChat or Alipay payment is in flight; the broadcast receiver drops WeChat
     * broadcasts while it is false.
     */
    private boolean isPaying;
    /**
     * Set just before opening the recharge page and consumed once in onResume, so returning to the
     * page reloads the balance a single time.
     */
    private boolean goneToRecharge;
    /**
     * At most one timer exists, because startCountDown always cancels the previous one before it
     * creates a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null whenever no password dialog is showing; dismissPasswordDialog resets it.
     */
    private PayPasswordDialog payPasswordDialog;
    private IWXAPI api;
    /**
     * Registered in initWidget and unregistered in onDestroy; the two calls must stay paired.
     */
    private WxPayBroadcastReceiver wxPayBroadcastReceiver;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map that PayTask.payV2 returned in aliPay.
                @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为 9000 代表支付成功，以服务器的订单状态为准
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    checkOrderPaid();
                } else {
                    // Any status other than 9000 (cancelled, failed or pending) restarts the
                    // countdown so the user can try again.
                    payFailed();
                }
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected OrderPayViewModel setViewModel() {
        return ViewModelProviders.of(this).get(OrderPayViewModel.class);
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        // Every event is observed with this activity as lifecycle owner, so the handlers stop
        // receiving once it is destroyed.
        LiveEventBus.get().with("OrderPayActivity_showPayType", ArrayList.class).observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(@Nullable ArrayList list) {
                showPayType(list);
            }
        });
        LiveEventBus.get().with("OrderPayActivity_orderPayIsEnable", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enable) {
                // A null payload counts as disabled.
                orderpayConfirm.setEnabled(enable != null && enable);
            }
        });
        LiveEventBus.get().with("OrderPayActivity_enableUseYue", BigDecimal.class).observe(this, new Observer<BigDecimal>() {
            @Override
            public void onChanged(@Nullable BigDecimal yue) {
                showBalance(yue);
            }
        });
        LiveEventBus.get().with("OrderPayActivity_sendAliPay", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String payInfo) {
                // The SDK is chosen from aliPayType, which showPayType set; the Alipay row also
                // selects aliPayType, so this matches the method the user confirmed.
                if ("ali".equals(aliPayType)) {
                    aliPay(payInfo);
                } else {
                    umsPay(payInfo);
                }
            }
        });
        LiveEventBus.get().with("OrderPayActivity_sendWXPay", WXPaySuceryBean.class).observe(this, new Observer<WXPaySuceryBean>() {
            @Override
            public void onChanged(@Nullable WXPaySuceryBean bean) {
                wxPay(bean);
            }
        });
        LiveEventBus.get().with("OrderPayActivity_showPasswordEmpty", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showPasswordEmpty();
            }
        });
        LiveEventBus.get().with("OrderPayActivity_showPasswordDailog", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String no) {
                showPasswordDailog();
            }
        });
        LiveEventBus.get().with("OrderPayActivity_closePayPasswordDialog", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                dismissPasswordDialog();
            }
        });
        LiveEventBus.get().with("OrderPayActivity_clearPayPasswordDialog", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // 密码错误：重新弹出空的密码框
                dismissPasswordDialog();
                showPasswordDailog();
            }
        });
        LiveEventBus.get().with("OrderPayActivity_paySuccess", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String method) {
                paySuccess(method);
            }
        });
        LiveEventBus.get().with("OrderPayActivity_orderPayCountDown", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Same effect as payFailed: clears the paying flag and restarts the countdown from
                // the original order time.
                isPaying = false;
                startCountDown();
            }
        });
        LiveEventBus.get().with("OrderPayActivity_goToOrderList", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Opens the order list with select_index 1 and leaves this page open.
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.putExtra("select_index", 1);
                startActivity(intent);
            }
        });
        LiveEventBus.get().with("OrderPayActivity_cancelOrderSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showToast("订单已取消");
                // The caller gets ORDER_TIME_OVER once the cancellation has succeeded, and this
                // page then closes.
                setResult(ORDER_TIME_OVER);
                finish();
            }
        });
        LiveEventBus.get().with("OrderPayActivity_finish", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        title.setText("支付订单");
        Intent intent = getIntent();
        // Missing extras come back as null; toBigDecimal turns them into zero, so the amounts then
        // show as ￥0.00.
        orderNo = intent.getStringExtra("orderNo");
        payablePrice = intent.getStringExtra("payablePrice");
        orderTime = intent.getStringExtra("orderTime");
        transportPrice = intent.getStringExtra("transportPrice");
        orderPrice = intent.getStringExtra("orderPrice");

        // HALF_UP rounding to two places, e.g. payablePrice "12.345" shows ￥12.35, while "abc"
        // shows ￥0.00.
        tvOrderPayPayablePrice.setText("￥" + toBigDecimal(payablePrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        tvOrderPayProductAndShippingPrice.setText("商品金额￥" + toBigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                + " + 运费￥" + toBigDecimal(transportPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        orderpayConfirm.setText("确认支付 ￥" + toBigDecimal(payablePrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        //支付方式由服务器返回后再显示
        orderpayYue.setVisibility(View.GONE);
        orderpayWeixin.setVisibility(View.GONE);
        orderpayAli.setVisibility(View.GONE);
        orderpayCod.setVisibility(View.GONE);
        // Stays disabled until an orderPayIsEnable event delivers true.
        orderpayConfirm.setEnabled(false);
        // orderpayCompany and ivOrderPayToRecharge are null together on the QR-code page, so one
        // check guards both.
        if (orderpayCompany != null) {
            orderpayCompany.setVisibility(View.GONE);
            ivOrderPayToRecharge.setVisibility(View.GONE);
            orderpayCompany.setOnClickListener(this);
            ivOrderPayToRecharge.setOnClickListener(this);
        }

        llLeft.setOnClickListener(this);
        orderpayYue.setOnClickListener(this);
        orderpayWeixin.setOnClickListener(this);
        orderpayAli.setOnClickListener(this);
        orderpayCod.setOnClickListener(this);
        orderpayConfirm.setOnClickListener(this);

        // isWXAppInstalled and sendReq, used in confirmPay and wxPay, rely on this registration.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        wxPayBroadcastReceiver = new WxPayBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.wxPaySuccessReceiver");
        intentFilter.addAction("android.intent.action.wxPayFailReceiver");
        // Both WeChat result actions go to the same receiver, which tells them apart by action.
        registerReceiver(wxPayBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        // Without an order number no request is sent and no countdown starts.
        if (BaseUtil.isEmpty(orderNo)) {
            showToast("该订单不存在");
            finish();
            return;
        }
        // Both requests answer through the events observed in initLiveData, which later show the
        // methods and the balance.
        mViewModel.getOrderPaymentMethods(orderNo);
        mViewModel.getMerchantRelatedData();
        // The countdown starts before the payment methods have loaded.
        startCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //充值回来后刷新余额
        if (goneToRecharge) {
            goneToRecharge = false;
            mViewModel.getMerchantRelatedData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.orderpay_yue:
                // Blocks the balance row while the balance is below the payable amount; the row
                // stays tappable but only shows a toast.
                if (!yueEnough) {
                    showToast("余额不足，请先充值");
                    return;
                }
                selectPayMethod("yue");
                break;
            case R.id.orderpay_weixin:
                selectPayMethod("weixin");
                break;
            case R.id.orderpay_ali:
                // Selects whichever Alipay variant the server offered, so confirmPay takes the
                // matching SDK path.
                selectPayMethod(aliPayType);
                break;
            case R.id.orderpay_company:
                selectPayMethod("company");
                break;
            case R.id.orderpay_cod:
                selectPayMethod("cod");
                break;
            case R.id.iv_order_pay_to_recharge:
                // Flagged before leaving, so onResume on return triggers a balance reload.
                goneToRecharge = true;
                Intent intent = new Intent(mContext, RechangeRulesActivity.class);
                intent.putExtra("rechange_balance", "rechange_balance");
                startActivity(intent);
                break;
            case R.id.orderpay_confirm:
                confirmPay();
                break;
            default:
                break;
        }
    }

    /**
     * Each item is turned into a string and matched by name, and unknown names are ignored. Rows
     * are only ever made visible, so a later event adds to earlier ones. If the list holds both
     * "ali" and "alipayums", the one that comes later sets aliPayType.
     */
    private void showPayType(ArrayList list) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            String method = String.valueOf(item);
            switch (method) {
                case "yue":
                    orderpayYue.setVisibility(View.VISIBLE);
                    break;
                case "weixin":
                    orderpayWeixin.setVisibility(View.VISIBLE);
                    break;
                case "ali":
                case "alipayums":
                    aliPayType = method;
                    orderpayAli.setVisibility(View.VISIBLE);
                    break;
                case "company":
                    if (orderpayCompany != null) {
                        orderpayCompany.setVisibility(View.VISIBLE);
                    }
                    break;
                case "cod":
                    orderpayCod.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates every indicator at once so that exactly one row, or none, is marked; passing ""
     * clears the selection.
     */
    private void selectPayMethod(String method) {
        payMethod = method;
        orderpayYueImg.setImageResource("yue".equals(method) ? R.drawable.pay_method_selected : R.drawable.pay_method_unselect);
        orderpayWeixinImg.setImageResource("weixin".equals(method) ? R.drawable.pay_method_selected : R.drawable.pay_method_unselect);
        // Both Alipay variants share one row and one indicator.
        orderpayAliImg.setImageResource("ali".equals(method) || "alipayums".equals(method) ? R.drawable.pay_method_selected : R.drawable.pay_method_unselect);
        if (orderpayCompanyImg != null) {
            orderpayCompanyImg.setImageResource("company".equals(method) ? R.drawable.pay_method_selected : R.drawable.pay_method_unselect);
        }
        orderpayCodImg.setImageResource("cod".equals(method) ? R.drawable.pay_method_selected : R.drawable.pay_method_unselect);
    }

    /**
     * 余额：不足应付金额时不能选余额支付，显示去充值
     */
    private void showBalance(BigDecimal yue) {
        // Example: balance 50.00 against payable 58.50 gives compareTo -1, so yueEnough is false,
        // the row fades to 0.5 and the recharge link appears. compareTo ignores scale, so 58.5 and
        // 58.50 count as enough.
        balance = yue == null ? BigDecimal.ZERO : yue;
        yueEnough = balance.compareTo(toBigDecimal(payablePrice)) >= 0;
        // tvOrderPayYue is null on the QR-code page, which has no balance text.
        if (tvOrderPayYue != null) {
            tvOrderPayYue.setText("（可用余额￥" + balance.setScale(2, BigDecimal.ROUND_HALF_UP) + "）");
            ivOrderPayToRecharge.setVisibility(yueEnough ? View.GONE : View.VISIBLE);
        }
        orderpayYue.setAlpha(yueEnough ? 1f : 0.5f);
        // If the balance drops below the payable amount while balance payment is selected, the
        // selection is cleared so confirmPay cannot use it.
        if (!yueEnough && "yue".equals(payMethod)) {
            selectPayMethod("");
        }
    }

    private void confirmPay() {
        if (BaseUtil.isEmpty(payMethod)) {
            showToast("请选择支付方式");
            return;
        }
        switch (payMethod) {
            case "yue":
                // This only asks mViewModel about the payment password; the password dialog or the
                // set-password prompt is opened from the events observed in initLiveData.
                mViewModel.isPasswordEmpty(orderNo);
                break;
            case "weixin":
                // Checked before isPaying is set, so the countdown keeps running when WeChat is
                // missing.
                if (!api.isWXAppInstalled()) {
                    showToast("您还没有安装微信");
                    return;
                }
                //第三方支付过程中暂停倒计时，失败后重新开始
                isPaying = true;
                // Pausing stops onFinish from cancelling the order while the user is inside the
                // third-party app.
                stopCountDown();
                mViewModel.orderWXPay(orderNo);
                break;
            case "ali":
            case "alipayums":
                isPaying = true;
                stopCountDown();
                // payMethod tells mViewModel which Alipay variant to prepare.
                mViewModel.orderAliPay(orderNo, payMethod);
                break;
            case "company":
                // Company payment calls the server directly and does not pause the countdown.
                companyPay();
                break;
            case "cod":
                mViewModel.orderCodPay(orderNo);
                break;
            default:
                break;
        }
    }

    /**
     * 支付未完成：可以重新支付，倒计时继续
     */
    private void payFailed() {
        // The countdown is rebuilt from orderTime; if the deadline passed during the payment
        // attempt, startCountDown cancels the order at once.
        isPaying = false;
        startCountDown();
    }

    private void paySuccess(String method) {
        isPaying = false;
        // Stopped first so the timer cannot cancel an order that is already paid.
        stopCountDown();
        Intent intent = new Intent(mContext, OrderPaySuccessActivity.class);
        intent.putExtra("price", "" + toBigDecimal(payablePrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        intent.putExtra("payMethod", method);
        startActivity(intent);
        // RESULT_OK is set before finish so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 余额支付密码
     */
    private void showPasswordDailog() {
        // Events can arrive while the page is closing; showing a dialog on a finishing activity is
        // avoided.
        if (isFinishing()) {
            return;
        }
        // A new dialog is built every time, and the old reference is overwritten; the clear event
        // dismisses the old one first.
        payPasswordDialog = new PayPasswordDialog(mContext, R.style.payPasswordDialog, this);
        payPasswordDialog.setPayPasswordDialogListener(new PayPasswordDialog.PayPasswordDialogListener() {
            @Override
            public void checkBoxChecked(CheckBox checkbox) {
                //支付成功后自动开启免密支付
                mViewModel.setOpenFreePassword(checkbox.isChecked());
            }

            @Override
            public void onClose() {
                dismissPasswordDialog();
            }

            @Override
            public void onInputOver(String password) {
                // The flag is cleared before the request, so repeated input is ignored until
                // mViewModel allows paying again.
                if (!mViewModel.isCanPay()) {
                    return;
                }
                mViewModel.setCanPay(false);
                WalletPassword walletPassword = new WalletPassword();
                // The password is MD5-hashed, paired with the current time formatted as
                // yyyyMMddHHmmss, serialized with Gson and encrypted with AesUtils; orderYuePay
                // receives only that encrypted string.
                walletPassword.setPassword(MD5Util.getMd5(password));
                walletPassword.setTimestamp(DateUtil.getStrTime(System.currentTimeMillis() + "", "yyyyMMddHHmmss"));
                String pass = AesUtils.encryptToString(new Gson().toJson(walletPassword), "AES_KEY_16_CHARS");
                mViewModel.orderYuePay(orderNo, pass);
            }

            @Override
            public void onDismiss() {

            }
        });
        Window window = payPasswordDialog.getWindow();
        if (window != null) {
            // A fresh LayoutParams replaces the window's attributes, pinning the dialog to the top
            // with a 50-pixel offset.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.gravity = Gravity.TOP;
            params.y = 50;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogAnimotion);
        }
        payPasswordDialog.show();
        //未开启免密支付时可勾选开启
        payPasswordDialog.isShowCheckBox(!mViewModel.isOpenedFreePassword());
    }

    /**
     * Safe to call repeatedly: the null check makes a second call do nothing.
     */
    private void dismissPasswordDialog() {
        if (payPasswordDialog != null) {
            if (payPasswordDialog.isShowing()) {
                payPasswordDialog.dismiss();
            }
            payPasswordDialog = null;
        }
    }

    /**
     * 未设置支付密码：先去设置
     */
    private void showPasswordEmpty() {
        // Single-button alert; the tap opens password setup with isReset false, and this page
        // stays open underneath.
        AlertView alertView = new AlertView("提示", "为了您的支付安全，请先设置支付密码", null, new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                Intent intent = new Intent(mContext, SettingPayPasswordActivity.class);
                intent.putExtra("isReset", false);
                startActivity(intent);
            }
        });
        alertView.show();
    }

    /**
     * 支付宝支付：payV2 会阻塞，放在子线程里
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask is bound to this activity, which it needs to launch the Alipay flow.
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes to the main thread through mHandler, because this runs on the
                // worker thread.
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * 银联商务支付（支付宝渠道 02），结果在 onResult
     */
    private void umsPay(String payData) {
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "02";
        payRequest.payData = payData;
        // This activity is the listener, so the result arrives in onResult; onDestroy detaches it
        // again.
        UnifyPayPlugin.getInstance(this).setListener(this).sendPayRequest(payRequest);
    }

    @Override
    public void onResult(String resultCode, String resultInfo) {
        // 插件的结果仅作为支付结束的通知，以服务器的订单状态为准
        checkOrderPaid();
    }

    private void wxPay(WXPaySuceryBean bean) {
        // A null bean takes the failure path and restarts the countdown.
        if (bean == null) {
            payFailed();
            return;
        }
        PayReq request = new PayReq();
        // Every field is copied unchanged from the server's bean into the WeChat request.
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.packageValue = bean.getPackageValue();
        request.sign = bean.getSign();
        // When sendReq returns true, the outcome arrives later through WxPayBroadcastReceiver.
        if (!api.sendReq(request)) {
            showToast("支付失败");
            payFailed();
        }
    }

    private void companyPay() {
        // The loading indicator is hidden in both callbacks, so a failed request does not leave it
        // showing.
        showLoading();
        RetrofitUtil.getInstance().getServer()
                .getCompanyPay(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> entity) throws Exception {
                        hideLoading();
                        // Only code 100 counts as paid; any other code shows the server's message
                        // and allows a retry.
                        if (entity.getCode() == 100) {
                            paySuccess("company");
                        } else {
                            showToast(entity.getMessage());
                            payFailed();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        hideLoading();
                        showToast(e.getMessage());
                        payFailed();
                    }
                });
    }

    /**
     * 第三方支付结束后查询订单：已不是未支付状态即为支付成功
     */
    private void checkOrderPaid() {
        RetrofitUtil.getInstance().getServer()
                .getPayInfo(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    protected void onSuccess(ResponseEntity<OrderInfo> entity) throws Exception {
                        OrderInfo info = entity.getContent();
                        // Success needs code 100, non-null content, a non-empty payMethod, and a
                        // status that is neither "0" nor "1". Example: status "2" with payMethod
                        // "weixin" succeeds; status "1" fails.
                        if (entity.getCode() == 100 && info != null && !BaseUtil.isEmpty(info.getPayMethod())
                                && !"1".equals(info.getOrderStatus()) && !"0".equals(info.getOrderStatus())) {
                            showToast("支付成功");
                            // The method recorded by the server, not the local payMethod, is
                            // passed to the success page.
                            paySuccess(info.getPayMethod());
                        } else {
                            showToast("支付失败");
                            payFailed();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A network or parsing failure is treated as unpaid, which restarts the
                        // countdown.
                        showToast("支付失败");
                        payFailed();
                    }
                });
    }

    /**
     * 剩余支付时间：下单时间 + 配置的支付有效分钟数（PAYMENT_VALID_MINUTES）
     */
    private void startCountDown() {
        // Cancelling first means repeated calls never leave two timers ticking.
        stopCountDown();
        ConfigBean config = Common.getConfigByKey(sharePreferenceUtil, mContext, "PAYMENT_VALID_MINUTES");
        // A missing config or a non-numeric value gives 0 and hides the countdown; longValue
        // truncates, so "15.9" becomes 15 minutes.
        long minutes = config == null ? 0 : toBigDecimal(config.getValue()).longValue();
        long start = toBigDecimal(orderTime).longValue();
        if (minutes <= 0 || start <= 0) {
            tvOrderPayTime.setVisibility(View.GONE);
            return;
        }
        // Example: orderTime 1,000,000 ms and 15 minutes give a deadline of 1,900,000; at
        // 1,300,000 the remaining time is 600,000 ms. Because it is recomputed from orderTime each
        // time, pausing never extends the deadline.
        long remain = start + minutes * 60 * 1000 - System.currentTimeMillis();
        // Already expired: the order is cancelled without starting a timer.
        if (remain <= 0) {
            orderTimeOver();
            return;
        }
        tvOrderPayTime.setVisibility(View.VISIBLE);
        // Ticks once per second until the deadline.
        countDownTimer = new CountDownTimer(remain, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvOrderPayTime.setText("剩余支付时间 " + DateUtil.getSubTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                orderTimeOver();
            }
        };
        countDownTimer.start();
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 支付超时：取消订单
     */
    private void orderTimeOver() {
        // The confirm button stays disabled; the page closes only when the cancelOrderSuccess
        // event arrives.
        tvOrderPayTime.setText("支付已超时");
        orderpayConfirm.setEnabled(false);
        // Set before the cancel request, so the caller sees ORDER_TIME_OVER even if the page
        // closes another way.
        setResult(ORDER_TIME_OVER);
        mViewModel.deleteOrderById(orderNo);
    }

    /**
     * 微信支付结果（WXPayEntryActivity 发出的广播）
     */
    private class WxPayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive when no WeChat or Alipay payment is in flight, for
            // example after the payment has already been confirmed.
            if (!isPaying) {
                return;
            }
            if ("android.intent.action.wxPaySuccessReceiver".equals(intent.getAction())) {
                // A success broadcast is still confirmed against the server's order status.
                checkOrderPaid();
            } else if ("android.intent.action.wxPayFailReceiver".equals(intent.getAction())) {
                showToast("支付失败");
                payFailed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped so onFinish cannot cancel the order after the page is gone; pending
        // Alipay messages are removed, and the receiver and plugin listener set up earlier are
        // released.
        stopCountDown();
        dismissPasswordDialog();
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(wxPayBroadcastReceiver);
        UnifyPayPlugin.getInstance(this).setListener(null);
        super.onDestroy();
    }

    /**
     * Never throws: null, empty or unparseable text gives zero, and surrounding whitespace is
     * trimmed, e.g. " 12.5 " gives 12.5 but "12,5" gives 0.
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
