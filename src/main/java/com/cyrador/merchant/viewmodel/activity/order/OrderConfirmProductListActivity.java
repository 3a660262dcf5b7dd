/*
 * Shows the product list handed over for order confirmation. initData reads the parcelable
 * ArrayList stored under the intent extra "dataList", wraps it in an OrderConfirmProductAdapter
 * and shows it in a vertically scrolling RecyclerView. initWidget registers the activity as the
 * back row's click listener, and widgetClick closes the screen when that row is tapped.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.OrderConfirmProductAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;

import java.util.ArrayList;

public class OrderConfirmProductListActivity extends BaseActivity {
    @BindView(R.id.rv_order_confirm_product_list)
    RecyclerView lvOrderConfirmProductList;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    private OrderConfirmProductAdapter orderConfirmProductAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and view binding are set up before super.onCreate, so the bound fields
        // are already non-null when the base class's onCreate runs.
        setContentView(R.layout.activity_order_confirm_product_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("商品清单");

        //获取传递过来的商品信息
        ArrayList list = getIntent().getParcelableArrayListExtra("dataList");
        APPLogger.e("kzg", "*******************************latestProductInfoList:" + list);
        orderConfirmProductAdapter = new OrderConfirmProductAdapter(list, mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Vertical is also LinearLayoutManager's default. A RecyclerView lays out no rows until it
        // has a layout manager, so this must be set along with the adapter.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvOrderConfirmProductList.setLayoutManager(linearLayoutManager);
        lvOrderConfirmProductList.setAdapter(orderConfirmProductAdapter);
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
