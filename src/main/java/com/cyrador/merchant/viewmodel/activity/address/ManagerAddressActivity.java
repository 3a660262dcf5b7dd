/*
 * Shows the user's delivery addresses from the server and lets them delete one, make one the
 * default or open the new-address screen. The adapter posts row actions to adapter_handle, where
 * 2001 opens a confirm popup whose confirm click deletes and 2002 sets the default at once. A
 * successful change, the "newAddressReceiver" broadcast and a result for request 126 all reload
 * the list through getAddressList. Each successful load replaces data, clears deleteIndex, closes
 * any open popup, saves the default address's display name in preferences and may open
 * SwitchLoginShopActivity.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ManagerAddAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.bean.address.ManagerAddRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.views.ConfirmWindow;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ManagerAddressActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.manager_add_bottom)
    TextView managerAddBottom;
    @BindView(R.id.manager_add_list)
    ListView managerAddList;
    @BindView(R.id.rl_address_empty_view)
    RelativeLayout rlAddressEmptyLayout;
    @BindView(R.id.manager_add_bottom2)
    RelativeLayout managerAddBottom2;

    /**
     * Replaced wholesale by each successful load; the row indices sent by the adapter refer to
     * this list.
     */
    private ArrayList<Address> data = new ArrayList<>();
    private ManagerAddAdapter mAdapter;
    /**
     * Row waiting for delete confirmation; each successful load sets it to -1, meaning none
     * pending.
     */
    private int deleteIndex;
    /**
     * Non-null only while the delete popup is showing; every dismiss path nulls it.
     */
    private ConfirmWindow confirmWindow;
    /**
     * Registered in initWidget and unregistered in onDestroy, so the two calls stay paired.
     */
    MyBroadcastReceiver newAddressReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_address);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    @Override
    public void initWidget() {
        title.setText("管理收货地址");
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        managerAddBottom.setOnClickListener(this);
        managerAddBottom2.setOnClickListener(this);
        // The adapter gets the handler so it can post delete and set-default requests carrying the
        // row index in arg1.
        mAdapter = new ManagerAddAdapter(this, adapter_handle);
        managerAddList.setAdapter(mAdapter);
        newAddressReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action reloads the list through initData.
        intentFilter.addAction("android.intent.action.newAddressReceiver");
        registerReceiver(newAddressReceiver, intentFilter);
    }

    @Override
    public void initData() {
        getAddressList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;

            // These ids belong to the confirm popup's buttons, whose clicks are handled here.
            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;

            case R.id.confirm_sure:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }

                // The index was captured when the popup opened. A reload meanwhile closes the popup
                // and clears the index.
                if (deleteIndex != -1) {
                    deleteAddress(deleteIndex);
                }

                break;

            case R.id.manager_add_bottom2:
            case R.id.manager_add_bottom:

                Intent intent = new Intent(this, NewAddressActivity.class);
                // The extra is added only when no addresses are loaded.
                if (data == null || data.size() == 0) {
                    intent.putExtra("aBoolean", true);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter_handle != null) {
            // Pending adapter messages are dropped so none is handled after the activity is
            // destroyed.
            adapter_handle.removeCallbacksAndMessages(null);
            adapter_handle = null;
        }
        unregisterReceiver(newAddressReceiver);
    }

    // 2001: delete request from the adapter, 2002: set-default request from the adapter
    private Handler adapter_handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    int index = msg.arg1;
                    // Deletion waits for the confirm_sure click; only the index is kept until
                    // then.
                    deleteIndex = index;
                    confirmWindow = new ConfirmWindow(ManagerAddressActivity.this, ManagerAddressActivity.this, "是否删除该地址", "取消", "确认");
                    confirmWindow.showAtLocation((View) findViewById(R.id.manager_add_top), Gravity.CENTER, 0, 0);
                    break;

                case 2002:
                    int index2 = msg.arg1;
                    setDefaultAddress(index2);
                    break;

            }
        }
    };


    private void getAddressList() {
        // The stored token is sent unchanged as the Authorization header.
        String token = this.sharePreferenceUtil.getToken();
        RetrofitUtils.get().url(mUrls.listAddress).addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                Gson gson = new Gson();

                // Only code "100" counts as success; any other code shows the server's message.
                if ("100".equals(response.optString("code"))) {
                    ManagerAddRes res = gson.fromJson(response.toString(), ManagerAddRes.class);
                    data = res.getContent();
                    // A reload can shift rows, so any pending delete is dropped and its popup
                    // closed.
                    deleteIndex = -1;
                    if (confirmWindow != null && confirmWindow.isShowing()) {
                        confirmWindow.dismiss();
                        confirmWindow = null;
                    }
                    mAdapter.setData(data);

                    // Every address flagged "1" overwrites the saved name, so if several are
                    // flagged the last one wins.
                    for (Address address : data) {
                        if (address.getDefaultFlag().equals("1")) {

                            // The description is preferred; when it is empty, the consignee
                            // address is saved instead.
                            if (BaseUtil.isEmpty(address.getDescription())) {

                                sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());

                            } else {
                                sharePreferenceUtil.setCurrentAddressName(address.getDescription());
                            }

                            // Opens the shop switcher when the address is marked as related to a
                            // shop but its shop id is null or "0".
                            if (address.isRelatedShop()
                                    && (address.getRelatedShopId() == null
                                    || address.getRelatedShopId().equals("0"))) {
                                    //无关联门店跳转
                                    Intent intent = new Intent(ManagerAddressActivity.this, SwitchLoginShopActivity.class);
                                    intent.putExtra("address_id", address.getId());
                                    intent.putExtra("address", address);
                                    startActivity(intent);
                                }


                        }
                    }

                    // Visibility of the empty view and the bottom add button follows whether any
                    // addresses came back.
                    if(data != null && data.size()>0){
                        rlAddressEmptyLayout.setVisibility(View.GONE);
                        managerAddBottom2.setVisibility(View.VISIBLE);
                    }else{
                        rlAddressEmptyLayout.setVisibility(View.VISIBLE);
                        managerAddBottom2.setVisibility(View.GONE);
                    }


                } else {
                    rlAddressEmptyLayout.setVisibility(View.VISIBLE);
                    managerAddBottom2.setVisibility(View.GONE);
                    CustomToast.show(ManagerAddressActivity.this, response.optString("message"), 2000);
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                // A network failure shows the empty state without a message.
                rlAddressEmptyLayout.setVisibility(View.VISIBLE);
                managerAddBottom2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param index
     */
    private void deleteAddress(int index) {
        if (data == null) {
            return;
        }
        String token = sharePreferenceUtil.getToken();
        // The address id is appended straight to the delete path.
        String url = mUrls.deleteAddress + data.get(index).getId();
        RetrofitUtils.delete().url(url).addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {

                if (response != null && "100".equals(response.optString("code"))) {
                    // Reloading refreshes the adapter and clears the pending delete index.
                    getAddressList();
                } else {
                    CustomToast.show(ManagerAddressActivity.this, response.optString("message"), 2000);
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
     * @param index
     */
    private void setDefaultAddress(int index) {
        String token = sharePreferenceUtil.getToken();
        // Unlike deleteAddress, there is no null check on data before indexing.
        String url = mUrls.setDefaultAddress + data.get(index).getId();
        RetrofitUtils.post().url(url).addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {

                if (response != null && "100".equals(response.optString("code"))) {
                    getAddressList();
                } else {
                    CustomToast.show(ManagerAddressActivity.this, response.optString("message"), 2000);
                }

            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 126 triggers a reload whatever the result code is.
        if (126 == requestCode) {
            initData();
        }
    }


    /**
     * Reloads the list whenever the registered broadcast arrives.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }
}
