/*
 * Lists the current shop's product demands and lets the user open one in detail or start adding a
 * new one. The list is fetched on every onStart, so coming back from the add or detail screens
 * reloads it. Each fetched list is given to the adapter and kept in data, and an item click reads
 * data by index to pass the chosen entry as JSON to ProductNeedDetailActivity. A null, failed or
 * non-"100" reply hides the list container and shows the empty view instead.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ProductNeedHistoryAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.ProductNeedInfoBean;
import com.cyrador.merchant.bean.ProductNeedRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.GsonUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ProductNeedActivity extends BaseActivity {
	@BindView(R.id.rv_product_need_history)
	RecyclerView rvProductNeedHistory;
	@BindView(R.id.ll_product_need_empty)
	LinearLayout llProductNeedEmpty;
	@BindView(R.id.rl_product_need_history_list)
	RelativeLayout rlProductNeedHistoryList;
	@BindView(R.id.iv_product_need_top)
	ImageView ivProductNeedTop;
	@BindView(R.id.bt_add_product_need2)
	Button btAddProductNeed2;
	@BindView(R.id.bt_add_product_need1)
	Button btAddProductNeed1;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.ll_left)
	LinearLayout llLeft;

	private ProductNeedHistoryAdapter mAdapter;
	/**
	 * The list last passed to mAdapter.setData, so a clicked index points into the same entries.
	 * It stays null until the first successful fetch.
	 */
	private ArrayList<ProductNeedInfoBean> data;
	private int width;//屏幕的宽度

	@Override
	public void initWidget() {
		// The header image height is 48% of the screen width; on a 1080-pixel-wide display,
		// (int)(1080 × 0.48) gives 518 pixels.
		WindowManager manager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		int imageHeight = (int) (width * 0.48);

		ViewGroup.LayoutParams layoutParams = ivProductNeedTop.getLayoutParams();
		layoutParams.height = imageHeight;
		ivProductNeedTop.setLayoutParams(layoutParams);

		//历史需求列表
		LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
		rvProductNeedHistory.setLayoutManager(manager1);
		// Serializes the clicked entry with GsonUtil and sends it as the "data" extra.
		mAdapter = new ProductNeedHistoryAdapter(new ProductNeedHistoryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int index) {
				Intent intent = new Intent(mContext,ProductNeedDetailActivity.class);
				intent.putExtra("data", GsonUtil.beanTojsonStr(data.get(index)));
				startActivity(intent);
			}
		});
		rvProductNeedHistory.setAdapter(mAdapter);
		// Both add buttons lead to the same case in widgetClick.
		btAddProductNeed1.setOnClickListener(this);
		btAddProductNeed2.setOnClickListener(this);
		llLeft.setOnClickListener(this);
	}

	@Override
    public void initData() {
        title.setText("商品需求");
    }

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.ll_left:
				finish();
				break;
			case R.id.bt_add_product_need1:
			case R.id.bt_add_product_need2:
				Intent intent = new Intent(mContext, AddProductNeedPart1Activity.class);
				startActivity(intent);
				break;
		}
	}


	//===================================
	//==                               //
	//==            初始化             //
	//==                               //
	//===================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the layout and binding before super.onCreate means the view fields are non-null
        // by the time initWidget and initData use them.
        setContentView(R.layout.activity_product_need);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(View
                .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//set status text dark
    }

	//===================================
	//==                               //
	//==           获取数据            //
	//==                               //
	//===================================
    /**
	 * 获取商品需求列表数据
	 */
	private void getData() {
		// Requests the demand list for the current shop id, authorized with the stored token.
		RetrofitUtils.get()
				.url(mUrls.getProductDemandsList)
				.addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2")
				.addHeader("platform", "android")
				.addParams("shopId", sharePreferenceUtil.getCurrentShopId())
				.build()
				.execute(new JsonCallback(mContext) {
					@Override
					public void onResponse(JSONObject response, int sid) throws JSONException {
						if (response != null && "100".equals(response.optString("code"))) {
							ProductNeedRes productNeedRes = new Gson()
									.fromJson(response.toString(), ProductNeedRes.class);
							// A null parse result is shown the same way as an empty list.
							if(productNeedRes==null){
								rlProductNeedHistoryList.setVisibility(View.GONE);
								llProductNeedEmpty.setVisibility(View.VISIBLE);
								return;
							}
							ArrayList<ProductNeedInfoBean> demands =
									productNeedRes.getContent();
							// A missing content array becomes an empty list, so neither data nor
							// the adapter receives null from this path.
							if (demands == null) {
								demands = new ArrayList<>();
							}
							// After any reply, exactly one of the list container and the empty
							// view is visible.
							if (demands.size() > 0) {
								rlProductNeedHistoryList.setVisibility(View.VISIBLE);
								llProductNeedEmpty.setVisibility(View.GONE);
							} else {
								rlProductNeedHistoryList.setVisibility(View.GONE);
								llProductNeedEmpty.setVisibility(View.VISIBLE);
							}
							data = demands;
							mAdapter.setData(demands);

						} else {
							rlProductNeedHistoryList.setVisibility(View.GONE);
							llProductNeedEmpty.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(Call<ResponseBody> call, Exception e, int id) {
						// A network failure shows the empty view, but data and the adapter keep
						// their previous contents.
						rlProductNeedHistoryList.setVisibility(View.GONE);
						llProductNeedEmpty.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	protected void onStart() {
		// Fetching here rather than in onCreate refreshes the list each time the screen returns to
		// the foreground, for example after a new demand is added.
		super.onStart();
		getData();
	}
}
