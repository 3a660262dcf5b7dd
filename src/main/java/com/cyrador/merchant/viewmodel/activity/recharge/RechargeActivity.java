/*
 * Lets the user pay for a recharge order whose number, payable price and gift amount arrive as
 * intent extras. initWidget shows the amounts and asks the server which payment channels are
 * allowed, which sets payType. The Alipay row copies payType into paymentMethod, while the WeChat
 * row sets it directly. confirmRecharge then requests signed pay data for the order and hands it
 * to the Alipay SDK, the UMS unified pay plugin or the WeChat SDK. Results come back through a
 * Handler, onResult and onActivityResult, or a broadcast receiver, and a success opens
 * RechargeSuccessAvtivity with the same amounts.
 */
package com.cyrador.merchant.viewmodel.activity.recharge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.order.OrderRechargeInfo;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.viewmodel.activity.alipay.AuthResult;
import com.cyrador.merchant.viewmodel.activity.alipay.PayResult;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.MyToastWindow;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/*充值*/
public class RechargeActivity extends BaseActivity implements UnifyPayListener {

	/**
	 * Request code that onResult passes to onActivityResult; onActivityResult uses it to tell the
	 * UMS payment return from other results.
	 */
	private static int PAY_ALI_PAY = 0x01;
	@BindView(R.id.ll_left) LinearLayout llLeft;
	@BindView(R.id.title) TextView title;
	@BindView(R.id.rl_alipay) RelativeLayout rlAlipay;
	@BindView(R.id.rl_weixinpay) RelativeLayout rlWeixinpay;
	@BindView(R.id.iv_ali_pay) ImageView ivAliPay;
	@BindView(R.id.iv_weixin_pay) ImageView ivWeixinPay;
	@BindView(R.id.bt_confirm_recharge) Button btConfirmRecharge;
	@BindView(R.id.tv_recharge_notice) TextView tvRechargeNotice;
	/**
	 * orderNo replaces %d in every pay URL and is the key for the status query; payablePrice,
	 * giftAmount and rechange_balance are only shown or forwarded to the success screen.
	 */
	private String orderNo;
	private String payablePrice;
	private String giftAmount;
	private MyToastWindow myToastWindow;
	/**
	 * Stays null until a payment row is tapped; confirmRecharge stops with a prompt while it is
	 * null or empty.
	 */
	private String paymentMethod;
	/**
	 * Collects the channel names from the server in response order; showPayType reads them to set
	 * payType.
	 */
	private ArrayList<String> payMotch = new ArrayList<>();
	/**
	 * Loading dialog opened by confirmRecharge and closed in each pay-info callback, on success or
	 * error.
	 */
	private Dialog mWeiboDialog;

	private final static int TIME_TICK_MESSAGE = 2;
	private static final int SDK_PAY_FLAG = 9;
	private static final int SDK_AUTH_FLAG = 2;
	public static final String RSA2_PRIVATE = "";
	private IWXAPI api;
	private WxPayBroadcastReceiver wxPayBroadcastReceiver;
	/**
	 * The Alipay channel the server allows, or "" if neither "ali" nor "alipayums" was offered; it
	 * also chooses the Alipay URL and which SDK receives the pay data.
	 */
	private String payType = "";
	/**
	 * A successful payment also finishes this activity only when this extra equals the literal
	 * "rechange_balance".
	 */
	private String rechange_balance = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views are bound before super.onCreate, so the bound fields are
		// already filled when the base class's onCreate runs.
		super.setContentView(R.layout.activity_recharge);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
		llLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// The receiver listens for two custom actions that report WeChat payment success or
		// failure; onDestroy unregisters it, so the two calls must stay paired.
		wxPayBroadcastReceiver = new WxPayBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.wxPaySuccessReceiver");
		intentFilter.addAction("android.intent.action.wxPayFailReceiver");
		registerReceiver(wxPayBroadcastReceiver, intentFilter);
	}


	@Override
	public void initWidget() {
		title.setText("支付方式");
		tvRechargeNotice.setText(Common.getConfigByKey(sharePreferenceUtil, mContext,"RECHARGE_NOTICE").getValue());
		title.setTextSize(16);
		Intent intent = getIntent();
		payablePrice = intent.getStringExtra("payablePrice");
		giftAmount = intent.getStringExtra("giftAmount");
		orderNo = intent.getStringExtra("orderNo");
		rechange_balance = intent.getStringExtra("rechange_balance");
		if (rechange_balance ==null ){
			rechange_balance = "";
		}

		TextView tvPayableInfo = (TextView)findViewById(R.id.tv_payable_info);
		TextView tvGiftAmountInfo = (TextView)findViewById(R.id.tv_gift_amount_info);
		// Amounts are shown rounded half-up to two decimals, e.g. "12.345" becomes 12.35 and "50"
		// becomes 50.00; an empty or missing extra leaves the text as it is, and the extra must be
		// numeric for the BigDecimal constructor.
		if(!BaseUtil.isEmpty(payablePrice)){
			BigDecimal bigDecimal = new BigDecimal(payablePrice);
			BigDecimal payablePriceBd = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			tvPayableInfo.setText("充值   ￥" + payablePriceBd);
			btConfirmRecharge.setText("确认支付 ￥" + payablePriceBd + "元");
		}
		if(!BaseUtil.isEmpty(giftAmount)){
			BigDecimal bigDecimal = new BigDecimal(giftAmount);
			BigDecimal giftAmountBd = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			tvGiftAmountInfo.setText("赠送   ￥" + giftAmountBd);
		}
		// The channel list arrives asynchronously, so payType is still "" if the Alipay row is
		// tapped before the response comes back.
		getPayMethod();

		btConfirmRecharge.setTextColor(Color.WHITE);
	}

	private void getPayMethod() {
		RetrofitUtils.get().url(mUrls.getRechargeOrderPaymentMethods)
				.addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2")
				.addHeader("platform", "android")
				.build()
				.execute(new JsonCallback(this) {
					@Override
					public void onResponse(JSONObject response, int id) throws JSONException {
						// Only code "100" is used; any other response or an error leaves payMotch
						// empty and payType "".
						if(response !=null && "100".equals(response.optString("code"))) {
							JSONArray jsonArray = response.getJSONArray("content");

							for (int i = 0; i < jsonArray.length(); i++) {
								payMotch.add(jsonArray.get(i).toString());
							}
							showPayType(payMotch);
						}
					}

					@Override
					public void onError(Call<ResponseBody> call, Exception e, int id) {

					}
				});
	}

	private void showPayType(ArrayList<String> list) {
		// The last Alipay entry wins: for ["alipayums","ali"] payType ends as "ali", and for
		// ["ali","alipayums"] it ends as "alipayums"; the other names match a case but change
		// nothing.
		for (String string : list) {
			switch (string) {
				case "ali":
					payType = "ali";
					break;
				case "weixin":

					break;
				case "yue":

					break;
				case "cod":

					break;
				case "alipayums":
					payType = "alipayums";
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void initData() {

	}

	@Override
	public void widgetClick(View v) {

	}

	/*微信支付*/
	public void weixinPay(View view) {
		ivWeixinPay.setImageResource(R.drawable.pay_method_selected);
		ivAliPay.setImageResource(R.drawable.pay_method_unselect);
		// Swaps the two check icons and sets the method directly, without consulting the server
		// list.
		paymentMethod = "weixin";
	}
	/*支付宝支付*/
	public void aliPay(View view) {
		ivAliPay.setImageResource(R.drawable.pay_method_selected);
		ivWeixinPay.setImageResource(R.drawable.pay_method_unselect);

		Log.e("onError", payType);
		// Copies the server-derived payType, so if no Alipay channel was offered the method
		// becomes "" and confirmRecharge shows the choose-a-method prompt.
		paymentMethod = payType;

	}

	/*充值*/
	public void confirmRecharge(View view) {
		// A null or "" method shows the prompt window and returns before any loading dialog opens;
		// for example, tapping Alipay when the server listed only "weixin" ends here.
		if("ums_ali".equals(paymentMethod) || "ums_weixin".equals(paymentMethod) || "alipayums".equals(paymentMethod) || "ali".equals(paymentMethod) || "weixin".equals(paymentMethod)){
		}else {
			myToastWindow = new MyToastWindow(RechargeActivity.this,findViewById(R.id.rl_recharge_pay), "请选择支付方式","", "好的");
			return;
		}
		// The dialog opens before the request starts; each pay-info request closes it in both its
		// success and error callbacks.
		showLoadinView();
		// "ali" and "alipayums" both go to getAliPayInfo, which reads payType to decide which
		// endpoint and SDK to use.
		switch (paymentMethod){
			case "ali":
				getAliPayInfo();
				break;
			case "weixin":
				getWxPayInfo();
				break;
			case "alipayums":
				getAliPayInfo();
				break;
			default:
				break;
		}

	}

	private void getAliPayInfo() {
		String url = "";
		// For orderNo "R100" the UMS branch posts to BASE_WEB +
		// "customer/order/rechargePayment/aliPayUms/R100"; the other branch fills the same %d
		// placeholder in the configured Alipay URL.
		if(payType.equals("alipayums")){
			 url = new StringBuilder(GlobalConfig.BASE_WEB).append("customer/order/rechargePayment/aliPayUms/%d").toString().replace("%d", orderNo);
		}else {
			 url = mUrls.rechargeOrderAliPay.replace("%d", orderNo);
		}
		RetrofitUtils.post().url(url).addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2")
				.addHeader("platform", "android")
				.build()
				.execute(new JsonCallback(this) {
					@Override
					public void onResponse(JSONObject response, int id) throws JSONException {
						WeiboDialogUtils.closeDialog(mWeiboDialog);
						// The response content is the pay string; payType, read again here, sends
						// it either to the UMS plugin or to the direct Alipay SDK through the
						// aliPay(String) overload.
						if(response !=null && "100".equals(response.optString("code"))){
							if(payType.equals("alipayums")){
								payAliPay(response.optString("content"));
							}else {
								aliPay(response.optString("content"));
							}

						}
					}

					@Override
					public void onError(Call<ResponseBody> call, Exception e, int id) {
						WeiboDialogUtils.closeDialog(mWeiboDialog);
					}
				});
	}

	private void payAliPay(String payData) {
		UnifyPayRequest payRequest = new UnifyPayRequest();
		// The channel code is fixed at "02", and payData is the server's content string passed on
		// unchanged.
		payRequest.payChannel = "02";
		payRequest.payData = payData;
		UnifyPayPlugin.getInstance(this).setListener(this).sendPayRequest(payRequest);
		// onResult passes PAY_ALI_PAY to onActivityResult on return; the order status is then
		// asked from the server.
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reached for a real activity result with code 1 or from onResult; either way the outcome
		// is taken from the order status fetched from the server, not from resultCode.
		if (requestCode == PAY_ALI_PAY) {
			getPayInfo(orderNo, new OnResponseCallback<OrderRechargeInfo>() {
				@Override
				public void onSuccess(ResponseEntity<OrderRechargeInfo> o) throws Exception {
					Log.e("onResponse", "onSuccess: " +o.getContent().getStatus() );
					// Only the UMS channel is reported here, and the fetched status is ignored for
					// other payType values; status "2" counts as paid.
					if(payType.equals("alipayums")) {
						if (TextUtils.equals(o.getContent().getStatus(), "2")) {
							Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
							Intent intentSuccess = new Intent(RechargeActivity.this, RechargeSuccessAvtivity.class);
							intentSuccess.putExtra("payablePrice", payablePrice);
							intentSuccess.putExtra("giftAmount", giftAmount);
							intentSuccess.putExtra("paymentMethod", paymentMethod);
							intentSuccess.putExtra("rechange_balance", rechange_balance);
							startActivity(intentSuccess);
							// Closes only when opened with rechange_balance set to that same
							// literal; otherwise this activity stays beneath the success screen.
							if (TextUtils.equals("rechange_balance", rechange_balance)) {
								finish();
							}
						} else {
							Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

				}
			});
		}
	}

	@Override
	public void onResult(String resultCode, String resultInfo) {
		Log.e("onError---", "onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
		// Both values are only logged; control passes to onActivityResult with PAY_ALI_PAY, which
		// asks the server for the real outcome.
		onActivityResult(PAY_ALI_PAY, RESULT_OK, null);
	}

	/**
	 * Runs the status request on the io scheduler and delivers it on the main thread, so callbacks
	 * may touch views; success and failure are forwarded unchanged.
	 */
	public void getPayInfo(String orderNo, OnResponseCallback onResponseCallback){
		RetrofitUtil.getInstance().getServer()
				.getRechargePayInfo(orderNo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
			@Override
			protected void onSuccess(ResponseEntity t) throws Exception {
				onResponseCallback.onSuccess(t);
			}

			@Override
			protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
				onResponseCallback.onFailure(e, isNetWorkError);
			}
		});
	}


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation") public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj is the Map returned by PayTask.payV2 in aliPay(String).
					@SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

						Intent intent = new Intent(RechargeActivity.this, RechargeSuccessAvtivity.class);
						intent.putExtra("payablePrice", payablePrice);
						intent.putExtra("giftAmount", giftAmount);
						intent.putExtra("paymentMethod", paymentMethod);
						intent.putExtra("rechange_balance", rechange_balance);
						startActivity(intent);
						if (TextUtils.equals("rechange_balance", rechange_balance )){
							finish();
						}
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case SDK_AUTH_FLAG: {
					@SuppressWarnings("unchecked") AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();
					// 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						Toast.makeText(RechargeActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					} else {// 其他状态值则为授权失败
						Toast.makeText(RechargeActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

					}
					break;
				}
				default:
					break;
			}
		}
	};
	private void aliPay(final String orderInfo) {
		String payInfo = "";
		payInfo.length();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// The result Map is wrapped in an SDK_PAY_FLAG message and posted to mHandler,
				// because this runnable does not run on the main thread.
				PayTask alipay = new PayTask(RechargeActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void getWxPayInfo() {
		// Uses the same %d substitution as the Alipay URL; the response content is a JSON string
		// that wxPay parses.
		String url = mUrls.rechargeOrderWxPay.replace("%d", orderNo);
		RetrofitUtils.post().url(url).addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2")
				.addHeader("platform", "android")
				.build()
				.execute(new JsonCallback(this) {
					@Override
					public void onResponse(JSONObject response, int id) throws JSONException {
						WeiboDialogUtils.closeDialog(mWeiboDialog);
						if(response !=null && "100".equals(response.optString("code"))){
							wxPay(response.optString("content"));
						}
					}

					@Override
					public void onError(Call<ResponseBody> call, Exception e, int id) {
						WeiboDialogUtils.closeDialog(mWeiboDialog);
					}
				});
	}

	private void wxPay(String payInfo) {
		try {
			// Any missing key makes getString throw a JSONException, which the catch turns into a
			// log line and a Toast, so no partial request is sent.
			JSONObject data = new JSONObject(payInfo);
			if (null != data ) {
				PayReq request = new PayReq();
				request.appId = data.getString("appid");
				request.partnerId = data.getString("partnerid");
				request.prepayId = data.getString("prepayid");
				request.nonceStr = data.getString("noncestr");
				request.timeStamp = data.getString("timestamp");
				request.packageValue = data.getString("package");
				request.sign = data.getString("sign");
				api.registerApp("YOUR_WX_APP_ID");
				// The WeChat app takes over from here; its outcome comes back later as one of the
				// two broadcasts registered in onCreate.
				api.sendReq(request);
			} else {
				Toast.makeText(RechargeActivity.this ,"解析json失敗",Toast.LENGTH_SHORT ).show();
			}

		} catch (Exception e) {
			Log.e("PAY_GET", "错误信息" + e.getMessage());
			Toast.makeText(RechargeActivity.this ,"错误信息" + e.getMessage(),Toast.LENGTH_SHORT ).show();
		}
	}

	/**
	 * 支付
	 */
	private class WxPayBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Even on the success broadcast, the order status is fetched from the server and only
			// status "2" counts as paid; an empty orderNo skips the check.
			if ("android.intent.action.wxPaySuccessReceiver".equals(action)) {
				if (BaseUtil.isEmpty(orderNo)) {
					return;
				}
				getPayInfo(orderNo, new OnResponseCallback<OrderRechargeInfo>() {
					@Override
					public void onSuccess(ResponseEntity<OrderRechargeInfo> o) throws Exception {
						if (o != null && o.getContent() != null && TextUtils.equals(o.getContent().getStatus(), "2")) {
							Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
							Intent intentSuccess = new Intent(mContext, RechargeSuccessAvtivity.class);
							intentSuccess.putExtra("payablePrice", payablePrice);
							intentSuccess.putExtra("giftAmount", giftAmount);
							intentSuccess.putExtra("paymentMethod", paymentMethod);
							intentSuccess.putExtra("rechange_balance", rechange_balance );
							startActivity(intentSuccess);
							if (TextUtils.equals("rechange_balance", rechange_balance )){
								finish();
							}
						} else {
							Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});
			}
			if ("android.intent.action.wxPayFailReceiver".equals(action)) {

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; the prompt window is also dismissed so it does not
		// outlive the activity.
		unregisterReceiver(wxPayBroadcastReceiver);
		if (myToastWindow != null){
			myToastWindow.dismiss();
			myToastWindow = null;
		}
	}

	private void showLoadinView() {
		mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
	}
}
