/*
 * onCreate finds the four views, lets super.onCreate run initWidget, then sets the light status
 * bar flag; initWidget fills the store name and builds the address line from the bean passed in
 * the intent.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.utils.BaseUtil;

/**
 * 配送店铺详情: the name and full address of one shop of the shop switcher
 * (SwitchLoginShopAdapter passes the SwitchShopBean as "SWITCH_SHOP").
 */
public class DeliveryStoreDetailsActivity extends BaseActivity {

    LinearLayout llLeft;
    TextView title;
    TextView tvStoreName;
    TextView tvStoreAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Found before super.onCreate, which runs initWidget.
        setContentView(R.layout.activity_delivery_store_details);
        llLeft = findViewById(R.id.ll_left);
        title = findViewById(R.id.title);
        tvStoreName = findViewById(R.id.tv_store_name);
        tvStoreAddress = findViewById(R.id.tv_store_address);
        super.onCreate(savedInstanceState);
        // setSystemUiVisibility replaces the decor view's whole flag set, so any system UI flag
        // set before this call is cleared here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("配送店铺详情");
        llLeft.setOnClickListener(this);
        // The cast throws ClassCastException if the extra holds some other Serializable type.
        SwitchShopBean shop = (SwitchShopBean) getIntent().getSerializableExtra("SWITCH_SHOP");
        // With no extra, both text views are blanked and nothing else is read.
        if (shop == null) {
            tvStoreName.setText("");
            tvStoreAddress.setText("");
            return;
        }
        tvStoreName.setText(shop.getName());
        // Province, city, district and street, then the detailed address; blank parts are left out.
        StringBuilder address = new StringBuilder();
        // Parts are joined with no separator: province X, a blank city, district Y, street Z and
        // address W give XYZW.
        for (String part : new String[]{shop.getProvinceName(), shop.getCityName(), shop.getDistrictName(),
                shop.getStreetName(), shop.getAddress()}) {
            if (!BaseUtil.isEmpty(part)) {
                address.append(part);
            }
        }
        tvStoreAddress.setText(address.toString());
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.ll_left) {
            finish();
        }
    }
}
