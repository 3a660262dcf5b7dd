/*
 * Lists pickup warehouse addresses passed in the "data" extra and lets the user pick one. A tap
 * returns that entry's id under "selectedId" with RESULT_OK. The title-bar left button closes the
 * screen without setting a result.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.WarehouseAddressAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.WerahousePO;
import com.cyrador.merchant.utils.CustomToast;

import java.util.ArrayList;

public class WarehouseAddressListActivity extends BaseActivity {


	@BindView(R.id.lv_warehouse_address)
	ListView lvWarehouseAddress;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.ll_left)
	LinearLayout llLeft;
	/**
	 * Must be the same list handed to the adapter, since a click position indexes into it
	 * directly.
	 */
	private ArrayList<WerahousePO> data;
	private WarehouseAddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_warehouse_address_list);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		// 状态栏字体颜色黑色
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/**
	 * Only the back button's listener is set here; the title, the adapter and the list are set up
	 * in initData.
	 */
	@Override
	public void initWidget() {
		llLeft.setOnClickListener(this);
	}

	@Override
	public void initData() {
		title.setText("选择提货地址");
		adapter = new WarehouseAddressAdapter(mContext);
		lvWarehouseAddress.setAdapter(adapter);
		data = (ArrayList<WerahousePO>) getIntent().getSerializableExtra("data");
		// A null or empty list shows a toast and closes the screen.
		if (data == null || data.size() <= 0) {
			CustomToast.show(mContext, "暂无提货地址", 2000);
			finish();
		}
		APPLogger.e("kzg", "*******************************data:" + data);
		adapter.setData(data);
		lvWarehouseAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The position from the ListView maps one-to-one onto data, so position 2 returns
				// the id of the third address.
				intent.putExtra("selectedId", data.get(position).getId());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		default:
			break;
		}
	}
}
