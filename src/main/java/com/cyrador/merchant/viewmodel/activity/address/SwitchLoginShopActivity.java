/*
 * Lets the user pick the shop that orders go to, then passes that choice on according to how the
 * screen was opened. initWidget reads the intent extras that select the mode, and initData asks
 * the presenter for shops near an uploaded location or linked to an address id. The presenter
 * hands the list back through onRequestSucceeded, and a tap on a shop (or a list of exactly one
 * shop) goes one of three ways: an "UpdateShopId" event, an "UPLOAD_LATLNG" event, or a server
 * call linking shop and address. When opened from the welcome flow, that last path also loads the
 * address name and opens MainActivity.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.SwitchLoginShopAdapter;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SwitchLoginShopActivity extends BaseActivity implements SwitchLoginShopContract.View {

    @BindView(R.id.tv_current_location)
    TextView tvCurrentLocation;
    @BindView(R.id.switch_shop_list)
    RecyclerView switchShopListView;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Filled in by the presenter's constructor through setPresenter, so it is set before initData
     * can use it.
     */
    private SwitchLoginShopContract.Presenter presenter;
    private SwitchLoginShopAdapter switchLoginShopAdapter;
    /**
     * Any non-null value puts the screen in welcome mode: the back arrow is hidden, the right
     * button becomes an exit button, and a successful link opens MainActivity instead of only
     * closing.
     */
    private String from_welcome;
    private LatLng upload_latlng;
    /**
     * May be null from the intent; click handling then falls back to the stored current address id
     * before linking a shop.
     */
    private String address_id;
    private Address address;
    private String choose_address_text;
    private String ChooseAvaliableAddress = "ChooseAvaliableAddressActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the presenter is attached before the base class's onCreate runs.
        setContentView(R.layout.activity_switch_login_shop);
        ButterKnife.bind(this);
        new SwitchLoginShopViewPresenter(this, this);
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void initWidget() {
        title.setText("选择下单店铺");
        from_welcome = getIntent().getStringExtra("welcome");
        //添加地址上传定位
        upload_latlng = getIntent().getParcelableExtra("upload_latlng");
        //添加地址上传id
        address_id = getIntent().getStringExtra("address_id");
        //选择地址切换店铺
        choose_address_text = getIntent().getStringExtra("CHOOSE_ADDRESS_ACTIVITY");
        address = (Address) getIntent().getSerializableExtra("address");
        ChooseAvaliableAddress = getIntent().getStringExtra("ChooseAvaliableAddressActivity");

        // In welcome mode the only way off this screen is exit or choosing a shop, since
        // onBackPressed does nothing and the left button is hidden.
        if (from_welcome != null) {
            ll_left.setVisibility(View.INVISIBLE);
            tvRight.setText("退出");
            llRight.setVisibility(View.VISIBLE);
            llRight.setEnabled(true);
        } else {
            llRight.setVisibility(View.INVISIBLE);
            llRight.setEnabled(false);
        }

        switchLoginShopAdapter = new SwitchLoginShopAdapter(this, R.layout.item_switch_login_shop);

        // Latitude and longitude arrive as strings, so a non-numeric value makes parseDouble throw
        // here.
        if (address != null) {
            switchLoginShopAdapter.setLatLng(new LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLng())));
            tvCurrentLocation.setText(address.getConsigneeAddress());
        }

        // Checked after the address, so when both extras are present the uploaded location and its
        // "address_name" text win.
        if (upload_latlng != null) {
            switchLoginShopAdapter.setLatLng(upload_latlng);
            tvCurrentLocation.setText(getIntent().getStringExtra("address_name"));
        }

        switchShopListView.setLayoutManager(new LinearLayoutManager(this));
        switchShopListView.setAdapter(switchLoginShopAdapter);

        switchLoginShopAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The checks below are ordered: a choose-address launch is handled first even if
                // an uploaded location is also present, so only "UpdateShopId" is posted in that
                // case.
                final SwitchShopBean switchShopBean = (SwitchShopBean) switchLoginShopAdapter.getItemData(position);
                //选择地址切换店铺
                if (choose_address_text != null) {
                    LiveEventBus
                            .get()
                            .with("UpdateShopId")
                            .post(String.valueOf(switchShopBean.getId()));
                    finish();
                    return;
                }
                //添加地址上传定位逻辑
                if (upload_latlng != null) {
                    LiveEventBus
                            .get()
                            .with("UPLOAD_LATLNG")
                            .post(switchShopBean);
                    finish();
                } else {
                    // Only a null id is replaced; an empty string from the intent is kept and
                    // later stops the address id from being stored.
                    if (address_id == null) {
                        address_id = SharePreferenceUtil.getInstense().getCurrentAddressId();
                    }
                    getRelatedChooseShopId(String.valueOf(switchShopBean.getId()));
                }
            }
        });
    }

    /**
     * 添加地址切换店铺
     *
     * @param shop_id
     */
    private void getRelatedChooseShopId(final String shop_id) {
        // Nothing happens locally until the server confirms the shop-address link; a failure is
        // ignored and the screen stays open.
        RequestServer.relatedChooseShopIdByAddressId(shop_id, address_id,
                new OnResponseCallback() {
                    @Override
                    public void onSuccess(ResponseEntity entity) throws Exception {
                        // The shop id is saved on every success, before the branch on how the
                        // screen was opened.
                        SharePreferenceUtil.getInstense().setCurrentShopId(shop_id);
                        if (from_welcome != null) {
                            SharePreferenceUtil.getInstense().setCurrentAddressId(address_id);
                            // Here the screen does not close; handleShopExpire closes it after it
                            // has fetched the address name.
                            handleShopExpire(address_id);
                        } else {
                            // With an empty address id the shop id is still stored, but no address
                            // is saved and no "UpdateCurrentShopId" event is sent.
                            if ( !BaseUtil.isEmpty(address_id)) {
                                SharePreferenceUtil.getInstense().setCurrentAddressId(address_id);
                                LiveEventBus
                                        .get()
                                        .with("UpdateCurrentShopId")
                                        .post(true);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 获取地址名称后进入首页
     *
     * @param address_id
     */
    public void handleShopExpire(String address_id) {
        // Sends the stored token as the Authorization header to get the address details for the
        // given id.
        String ukey = sharePreferenceUtil.getToken();
        RetrofitUtils.get().url(mUrls.getAddressName).addHeader("Authorization", ukey).addParams("addressId", address_id).build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(JSONObject today_result, int id) throws JSONException {
                        Gson gson = new Gson();
                        // The code is compared as a string; any other code, or an error, leaves
                        // the user on this screen with nothing changed.
                        if ("100".equals(today_result.optString("code"))) {
                            Address address = gson.fromJson(today_result.optString("content"), Address.class);
                            // The address description is preferred as the stored display name, and
                            // the consignee address is used only when the description is empty.
                            if (BaseUtil.isEmpty(address.getDescription())) {
                                sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
                            } else {
                                sharePreferenceUtil.setCurrentAddressName(address.getDescription());
                            }
                            Intent intent = new Intent(SwitchLoginShopActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });

    }

    /**
     * 设置默认地址
     *
     * @param address
     */
    public void setDefaultAddress(final Address address, String address_name) {
        RequestServer.setDefaultAddress(address.getId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                // Only a code of 100 posts the "ChooseAvaliableAddress" event and closes the
                // screen; other codes and failures leave it open.
                if (entity.getCode() == 100) {
                    LiveEventBus
                            .get()
                            .with("ChooseAvaliableAddress")
                            .post(true);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    @Override
    public void initData() {
        // The uploaded location takes priority; otherwise shops are fetched by the intent's
        // address id, or by the stored current address id when that one is empty.
        if (upload_latlng != null) {
            presenter.getShopListByLocation(upload_latlng);
        } else {
            if (!BaseUtil.isEmpty(address_id)) {
                presenter.getShopIdByAddressId(address_id);
            } else {
                presenter.getShopIdByAddressId(SharePreferenceUtil.getInstense().getCurrentAddressId());
            }
        }
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_left:
                finish();
                break;

            case R.id.ll_right:
                // The kill-process flag is stored before AppExit is called.
                SharePreferenceUtil.getInstense().setIsKillProcess(true);
                //退出程序
                AppManager.getAppManager().AppExit(SwitchLoginShopActivity.this, null);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action is swallowed, so the screen closes only through the left button,
        // the exit button or a shop choice.
        return;
    }


    @Override
    public void setPresenter(SwitchLoginShopContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestSucceeded(List<SwitchShopBean> shopList) {
        // The list is always handed to the adapter first, so it is shown even when a single shop
        // is then chosen automatically and the screen closes.
        switchLoginShopAdapter.setData(shopList);
        // With exactly one shop it is chosen automatically, the same as clicking it.
        if (shopList != null && shopList.size() == 1) {
            final SwitchShopBean switchShopBean = shopList.get(0);
            if (choose_address_text != null) {
                LiveEventBus
                        .get()
                        .with("UpdateShopId")
                        .post(String.valueOf(switchShopBean.getId()));
                finish();
                return;
            }
            if (upload_latlng != null) {
                LiveEventBus
                        .get()
                        .with("UPLOAD_LATLNG")
                        .post(switchShopBean);
                finish();
            } else {
                if (address_id == null) {
                    address_id = SharePreferenceUtil.getInstense().getCurrentAddressId();
                }
                getRelatedChooseShopId(String.valueOf(switchShopBean.getId()));
            }
        }
    }

}
