/*
 * Shows the red packets handed in by the caller as a list and returns the one the user taps as the
 * activity result. A tapped packet is refused with a toast when its amount condition is above the
 * order's payable price. When the list is empty, a button opens a web page whose URL comes from
 * the MERCHANT_POINT_CENTER_URL config. Coming back from that page fetches the order confirm info
 * again for the cart ids and reloads the list. Every exit through an item tap, the back key or the
 * title-bar left button finishes with RESULT_OK. Once a refresh has stored info, the result also
 * carries the refreshed packet list, its come-from-type map and the points.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.MyRedPacketAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.MyRedPacket;
import com.cyrador.merchant.bean.OrderConfirmRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class UseableRedPacketActivity extends BaseActivity {

	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.ll_left)
	LinearLayout llLeft;
	
	/**
	 * Holds the list shown in the ListView; item clicks index into it, so it must stay the same
	 * list that was last passed to the adapter.
	 */
	private MyRedPacketAdapter mAdapter;
	private int page_index = 1;
	private boolean loadmore_load = false;
	private static final int EXCHANGE_RED_PACKET = 1;    // 兑换红包
	
	private ArrayList<MyRedPacket> data = new ArrayList<MyRedPacket>();
	private HashMap<String, String> dict;
	@BindView(R.id.useable_redpacket_lv)
	ListView useableRedpacketLv;
	@BindView(R.id.empty_map_content)
	TextView emptyMapContent;
	@BindView(R.id.empty_map_all)
	RelativeLayout emptyMapAll;
	@BindView(R.id.iv_empty_to_exchange)
	ImageView ivEmptyToExchange;
	@BindView(R.id.bt_empty_to_exchange)
	Button btEmptyToExchange;
	private String cartids;
	private float current_score;
	/**
	 * Stays null until getCanUseRedPacket succeeds, so before any refresh no exit path adds the
	 * data, dict or points extras.
	 */
	private OrderConfirmRes.OrderConfirmInfo info;
	private float payablePrice;
	private HashMap<String, String> shopType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views bound before super.onCreate, so the bound fields are
		// already filled if the base class's onCreate uses them.
		setContentView(R.layout.activity_useable_redpacket);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		// 状态栏字体颜色黑色
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}


	@Override
	public void initData() {}

	@Override
	public void initWidget() {
		// All inputs come from the starting intent's extras; data, dict and shopType may be null
		// when the caller did not put them.
		data = (ArrayList<MyRedPacket>) getIntent().getSerializableExtra("data");
		dict = (HashMap<String, String>) getIntent().getSerializableExtra("dict");
		shopType = (HashMap<String, String>) getIntent().getSerializableExtra("shopType");
		cartids = getIntent().getStringExtra("cartids");
		current_score = getIntent().getFloatExtra("score", 0f);
		// A missing payablePrice defaults to 0, so any packet with a condition above 0 is then
		// refused on tap.
		payablePrice = getIntent().getFloatExtra("payablePrice", 0f);
		title.setText("我的可用红包");
		emptyMapContent.setText("您暂时没有已使用的红包哦");
		llLeft.setOnClickListener(this);
		btEmptyToExchange.setOnClickListener(this);
		
		// The empty view starts hidden and is only shown by the else branch below, when no packets
		// were passed.
		emptyMapAll.setVisibility(View.GONE);
		
		mAdapter = new MyRedPacketAdapter(this, "0");
		mAdapter.setRedPacketDict(dict);
		mAdapter.setRedPacketShopType(shopType);
		useableRedpacketLv.setAdapter(mAdapter);
		if (data != null && data.size() > 0) {
			mAdapter.setData(data);
		} else {
			useableRedpacketLv.setVisibility(View.GONE);
			ivEmptyToExchange.setVisibility(View.VISIBLE);
			btEmptyToExchange.setVisibility(View.VISIBLE);
			emptyMapAll.setVisibility(View.VISIBLE);
		}
		
		useableRedpacketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				MyRedPacket myRedPacketDao = data.get(index);
				// For example, with a condition of 50 and a payable price of 30, 50 > 30 shows the
				// toast and keeps the screen open; a condition of exactly 30 is accepted.
				if (Float.valueOf(myRedPacketDao.getAmountCondition()) > payablePrice) {
					CustomToast.show(mContext, "订单应付金额小于红包的使用条件", 2000);
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("redPacketInfo", myRedPacketDao);
				// These extras are only added after a refresh returned a non-empty packet list, so
				// the caller can replace the list it holds.
				if (info != null && info.getMerchantRedPackets() != null && info.getMerchantRedPackets().size() > 0) {
					intent.putExtra("data", info.getMerchantRedPackets());
					intent.putExtra("dict", info.getMerchantRedPacketComeFromType());
					intent.putExtra("points", info.getPoints());
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_DOWN builds a result and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) // 重写返回键
		{
			Intent intent = new Intent();
			if (info != null && info.getMerchantRedPackets() != null && info.getMerchantRedPackets().size() > 0) {
				intent.putExtra("data", info.getMerchantRedPackets());
				intent.putExtra("dict", info.getMerchantRedPacketComeFromType());
				intent.putExtra("points", info.getPoints());
			}
			setResult(RESULT_OK, intent);
			finish();
		}
		// Returns true for every key, so no key event reaches the default handling.
		return true;
	}
	
	//控件监听，只监听包裹的view
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			Intent intent = new Intent();
			if (info != null && info.getMerchantRedPackets() != null && info.getMerchantRedPackets().size() > 0) {
				intent.putExtra("data", info.getMerchantRedPackets());
				intent.putExtra("dict", info.getMerchantRedPacketComeFromType());
				intent.putExtra("points", info.getPoints());
			}
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.bt_empty_to_exchange: // 空页面跳转到兑换红包页面
			ConfigBean config = Common.getConfigByKey(sharePreferenceUtil, UseableRedPacketActivity.this, "MERCHANT_POINT_CENTER_URL");
			// Without that config entry the button does nothing.
			if (config == null) {
				return;
			}
			// Started for EXCHANGE_RED_PACKET, so the list reloads in onActivityResult on return.
			Intent intent1 = new Intent(mContext, WebViewActivity.class);
			intent1.putExtra("load_url", config.getValue());
			intent1.putExtra("webType", "sign_in");
			startActivityForResult(intent1, EXCHANGE_RED_PACKET);
			break;
		default: 
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on any result code the web page returns, because only the request code is
		// checked.
		switch (requestCode) {
		case EXCHANGE_RED_PACKET:
			getCanUseRedPacket();
			break;
		}
	}

	private void getCanUseRedPacket() {
		// The cart ids string is appended directly to the endpoint path.
		String url = mUrls.getOrderConfirmInfoFromShoppingCart + this.cartids;
		RetrofitGetBuilder builder = RetrofitUtils.get().url(url);
		builder.addHeader("Authorization", sharePreferenceUtil.getToken())
		.addHeader("Content-Type", "application/json")
		.addHeader("api-version", "2")
		.addHeader("platform", "android");
		builder.build().execute(new JsonCallback(mContext) {
			@Override
			public void onError(Call<ResponseBody> call, Exception e, int id) {}

			@Override
			public void onResponse(JSONObject response, int id) throws JSONException {
				Gson gson = new Gson();
				// Only a response whose code is "100" is treated as success.
				if (response != null && "100".equals(response.optString("code"))) {
					Log.e("redPacketShopType", response.toString());
					OrderConfirmRes orderConfirmRes = gson.fromJson(response.toString(), OrderConfirmRes.class);
					info = orderConfirmRes.getContent();
					// Replaces the list and the dict; the adapter and the visible list only change
					// when the new list is non-empty, otherwise the empty view stays.
					data = info.getMerchantRedPackets();
					dict = info.getMerchantRedPacketComeFromType();
					mAdapter.setRedPacketDict(dict);
					if (data != null && data.size() > 0) {
						mAdapter.setData(data);
						useableRedpacketLv.setVisibility(View.VISIBLE);
						emptyMapAll.setVisibility(View.GONE);
					}
				} else {
					// Any other code shows the server's message and closes the screen without
					// setting a result.
					CustomToast.show(mContext, response.optString("message"), 3000);
					finish();
				}
			}
		});
	}
}
