/*
 * Lets the user pick a delivery address from a server-loaded list and make the app's current shop
 * one that serves it. Tapping a row asks the presenter which shop covers the address. The reply
 * either keeps the current shop and returns the address to the caller, or asks for confirmation
 * before switching. When no shop id comes back, it fetches the shop list and either posts an empty
 * id on "UpdateShopId" or opens a shop picker. Every "UpdateShopId" event stores the shop id, sets
 * select_address to "1" and reloads the list, and that reload carries out the pending switch for
 * the tapped address. A successful setDefaultAddress saves shop, address id and address name to
 * shared preferences and notifies other screens over LiveEventBus.
 */
package com.cyrador.merchant.viewmodel.activity.address.choose_address;

import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ChooseAddAdapter;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.address.SwitchLoginShopActivity;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.views.MyToastWindow;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressActivity extends BaseActivity implements ChooseAddressContract.View {
    private ChooseAddAdapter mAdapter;
    /**
     * Replaced wholesale by each successful list response; the back handlers read it to tell
     * whether the preselected address is still present.
     */
    private ArrayList<Address> data = new ArrayList<>();
    private ChooseAddressContract.Presenter mPresenter;
    /**
     * Address most recently tapped in the list; the reload triggered by "UpdateShopId" uses it to
     * finish the switch.
     */
    private Address itemData;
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
    @BindView(R.id.choose_add_list)
    ListView chooseAddList;
    @BindView(R.id.choose_add_bottom2)
    RelativeLayout chooseAddBottom2;
    @BindView(R.id.choose_add_bottom)
    TextView chooseAddBottom;
    @BindView(R.id.rl_choose_address_empty_view)
    RelativeLayout rlChooseAddressEmptyView;
    /**
     * Overwritten in initWidget by the "selected_id" extra, which may be null; identifies the row
     * the caller passed in as selected.
     */
    private String selectedAddressId = "-1";
    /**
     * Starts true; the back handlers set it to false when a loaded address matches
     * selectedAddressId.
     */
    private boolean selectedAddressIsNull = true;
    MyBroadcastReceiver newAddressReceiver;
    private MyToastWindow myToastWindow;
    /**
     * Set on each list load to the address whose id equals selectedAddressId, and returned to the
     * caller on back.
     */
    private Address selectedAddressData;
    /**
     * "1" means the next list load should complete a pending switch for itemData; initWidget sets
     * it to "0" and only the "UpdateShopId" observer sets it to "1".
     */
    private String select_address;
    /**
     * Shop id taken from the last "UpdateShopId" event; empty means fall back to the tapped
     * address's related shop id. Reset to "" on each row tap and in initData.
     */
    private String shopId = "";
    /**
     * "0" when the chosen address keeps the current shop, "1" when the shop changes;
     * setDefaultAddress reads it to decide whether to close the activities other than
     * MainActivity. Every path that reaches setDefaultAddress assigns it first.
     */
    private String RelatedShopId;

    @Override
    public void getAddressList(ResponseEntity<ArrayList<Address>> responseEntity) {
        // 100 is treated as success; any other code hides the add-button area, shows the empty
        // view and toasts the server message.
        if (responseEntity.getCode() == 100) {
            data = responseEntity.getContent();
            mAdapter.setData(data);
            // A null or empty list goes to the else branch and shows the empty view.
            if (data != null && data.size() > 0) {
                chooseAddBottom2.setVisibility(View.VISIBLE);
                rlChooseAddressEmptyView.setVisibility(View.GONE);
                for (Address address : data) {
                    if (selectedAddressId != null && selectedAddressId.equals(address.getId())) {//循环检测地址列表  如果和传进来的id相同  证明是选中状态
                        selectedAddressData = address;
                    }
                }
                // Runs only after an "UpdateShopId" event. A non-empty shop id from the event
                // wins; an empty one falls back to itemData's related shop. Example: the event
                // carries "" and the tapped address has related shop "7". If "7" is the current
                // shop, the address is saved and returned with RESULT_OK; otherwise the user must
                // confirm first.
                if (select_address.equals("1") && itemData.getId() != null) {
                    String shopIds = !shopId.equals("") ? String.valueOf(shopId) : itemData.getRelatedShopId();
                    if (shopIds.equals(sharePreferenceUtil.getCurrentShopId())) {
                        // Marks that the shop does not change, so setDefaultAddress will not close
                        // other activities.
                        RelatedShopId = "0";
                        if (!shopId.equals("")) {
                            mPresenter.setDefaultAddress(itemData, String.valueOf(shopId));
                        } else {
                            mPresenter.setDefaultAddress(itemData, itemData.getRelatedShopId());
                        }
                        Intent intent2 = new Intent();
                        intent2.putExtra("address", itemData);
                        setResult(RESULT_OK, intent2);
                        finish();
                    } else {
                        // The switch waits for the user: only the confirm button calls
                        // setDefaultAddress, and cancel leaves the list open with nothing saved.
                        myToastWindow = new MyToastWindow(this, findViewById(R.id.rl_choose_address_root), "切换地址后，可能需要重新挑选商品，您确定要切换吗？", "取消", "好的");
                        myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                            @Override
                            public void onSureClick(View view) {
                                if (!shopId.equals("")) {
                                    mPresenter.setDefaultAddress(itemData, String.valueOf(shopId));
                                } else {
                                    mPresenter.setDefaultAddress(itemData, itemData.getRelatedShopId());
                                }
                                myToastWindow.dismiss();
                            }

                            @Override
                            public void onCancelClick(View view) {
                            }
                        });
                    }
                }
            } else {
                chooseAddBottom2.setVisibility(View.GONE);
                rlChooseAddressEmptyView.setVisibility(View.VISIBLE);

            }
        } else {
            chooseAddBottom2.setVisibility(View.GONE);
            rlChooseAddressEmptyView.setVisibility(View.VISIBLE);
            CustomToast.show(this, responseEntity.getMessage(), 2000);
        }
    }

    /**
     * After the server links the address to the shop, the event carries the shop id as the String
     * that its observer reads.
     */
    private void getRelatedChooseShopId(String ShopId, String AddressId) {
        // The post happens only on success; a failed request is dropped. The posted id reaches
        // this activity's own observer, which reloads the list with select_address set to "1".
        RequestServer.relatedChooseShopIdByAddressId(ShopId, AddressId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                LiveEventBus.get().with("UpdateShopId").post(ShopId);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Used when the shop lookup returns no shop id. If exactly one shop is returned, it posts an
     * empty id, so the reload falls back to the tapped address's related shop id. Any other count
     * opens SwitchLoginShopActivity with the tapped address so the user can pick a shop. Non-100
     * replies and failures do nothing.
     */
    public void getShopListByAddress(final Address address) {
        RequestServer.getShopListByAddress(address.getId(), new OnResponseCallback<List<SwitchShopBean>>() {
            @Override
            public void onSuccess(ResponseEntity<List<SwitchShopBean>> result) throws Exception {
                if (result.getCode() == 100) {
                    if (result.getContent().size() == 1) {
                        LiveEventBus.get().with("UpdateShopId").post("");
                    } else {
                        Intent intent = new Intent(ChooseAddressActivity.this, SwitchLoginShopActivity.class);
                        intent.putExtra("address_id", itemData.getId());
                        intent.putExtra("address", itemData);
                        intent.putExtra("CHOOSE_ADDRESS_ACTIVITY", "CHOOSE_ADDRESS_ACTIVITY");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Handles the shop lookup for a tapped address. A null or "0" id means no shop was given, so
     * the shop list is fetched instead. An id equal to the current shop saves the address as
     * default and returns it at once with RESULT_OK. A different id asks for confirmation before
     * switching.
     */
    @Override
    public void getShopByAddress(ResponseEntity<String> responseEntity, Address address) {
        if (responseEntity.getCode() == 100) {
            final String newShopId = responseEntity.getContent();
            // Set to "1" before branching, so a later setDefaultAddress treats the change as a
            // shop switch unless the matching-shop branch resets it to "0".
            RelatedShopId = "1";
            if (newShopId == null || newShopId.equals("0")) {
                getShopListByAddress(address);
            } else {
                if (sharePreferenceUtil.getCurrentShopId().equals(newShopId)) {
                    RelatedShopId = "0";
                    mPresenter.setDefaultAddress(address, newShopId);
                    Intent intent2 = new Intent();
                    intent2.putExtra("address", address);
                    setResult(RESULT_OK, intent2);
                    finish();
                } else {
                    if (!sharePreferenceUtil.getCurrentShopId().equals(newShopId)) {
                        myToastWindow = new MyToastWindow(this, findViewById(R.id.rl_choose_address_root), "切换地址后，可能需要重新挑选商品，您确定要切换吗？", "取消", "好的");
                        myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                            @Override
                            public void onSureClick(View view) {
                                mPresenter.setDefaultAddress(address, newShopId);
                                myToastWindow.dismiss();
                            }

                            @Override
                            public void onCancelClick(View view) {
                            }
                        });
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("address", address);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            }
        } else if (responseEntity.getCode() == 98) {
            // Code 98 shows a notice with only a confirm label and leaves the activity open with
            // nothing saved.
            myToastWindow = new MyToastWindow(this, findViewById(R.id.rl_choose_address_root), "该收货地址不在配送范围，请重新选择或者新建收货地址", "", "好的");

        }
    }

    /**
     * Completes a switch once the server has answered the default-address request. A null or
     * non-100 reply toasts the message, if there is one, and changes nothing. On success it posts
     * true on "UpdateOrderData", links address and shop on the server, and stores shop id, address
     * id and a display name in preferences.
     */
    @Override
    public void setDefaultAddress(final ResponseEntity responseEntity, final Address address, final String shopid) {
        if (responseEntity == null || responseEntity.getCode() != 100) {
            if (responseEntity != null) {
                CustomToast.show(this, responseEntity.getMessage(), 2000);
            }
            return;
        }
        //数据无异常
        LiveEventBus.get().with("UpdateOrderData").post(true);
        // Starts the server link, whose success posts this shop id on "UpdateShopId". The
        // preference writes below run right after the request is started.
        getRelatedChooseShopId(String.valueOf(shopid), address.getId());
        sharePreferenceUtil.setCurrentShopId(shopid);
        sharePreferenceUtil.setCurrentAddressId(address.getId());
        // The saved name is the description, or the consignee address when the description is
        // empty.
        if (BaseUtil.isEmpty(address.getDescription())) {
            sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
        } else {
            sharePreferenceUtil.setCurrentAddressName(address.getDescription());
        }
        // MainActivity is flagged that the shop changed only if AppManager still holds an instance
        // of it.
        MainActivity main = (MainActivity) AppManager.getAppManager().getActivityByClass(MainActivity.class);
        if (main != null) {

            main.setIsChangeShop(true);
        }
        // When the shop changed, AppManager is asked to finish the activities other than
        // MainActivity. With "0", the caller has already received the address through setResult.
        if (!RelatedShopId.equals("0")) {
            AppManager.getAppManager().finishOthersActivity(MainActivity.class);
        }
    }


    @Override
    public void showOnError(int message) {
        // The presenter passes 0 when the list request fails, and that is shown as an empty list.
        if (message == 0) {
            chooseAddBottom2.setVisibility(View.GONE);
            rlChooseAddressEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(ChooseAddressContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Views are bound and the presenter is created before super.onCreate runs; the presenter's
     * constructor calls setPresenter, which fills mPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);

        new ChooseAddressViewPresenter(this, this);
        super.onCreate(savedInstanceState);
        //状态栏使用浅色模式（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    /**
     * Reads the caller's preselected id and wires the click listeners and the adapter. It
     * registers a receiver that reloads the list and subscribes to "UpdateShopId" with an observer
     * tied to this activity's lifecycle.
     */
    @Override
    public void initWidget() {
        Intent intent = getIntent();
        select_address = "0";
        shopId = "";
        selectedAddressId = intent.getStringExtra("selected_id");
        title.setText("管理收货地址");
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        chooseAddBottom.setOnClickListener(this);
        chooseAddBottom2.setOnClickListener(this);
        mAdapter = new ChooseAddAdapter(this, adapter_handle, selectedAddressId);
        chooseAddList.setAdapter(mAdapter);

        // Unregistered in onDestroy; each matching broadcast calls initData, which reloads the
        // list.
        newAddressReceiver = new MyBroadcastReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction("android.intent.action.newAddressReceiver");
        registerReceiver(newAddressReceiver, f);

        chooseAddList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Clears any shop id left from an earlier event so this tap starts a fresh lookup;
                // rows whose id is null are ignored.
                shopId = "";
                itemData = mAdapter.getItem(i);
                if (itemData.getId() != null) {
                    mPresenter.getShopByAddress(itemData.getId(), itemData);
                }
            }
        });

        LiveEventBus
                .get()
                .with("UpdateShopId", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String integer) {
                        // Stores the event's shop id, which may be empty, and flags the reload so
                        // that getAddressList carries out the pending switch for itemData.
                        shopId = integer;
                        RelatedShopId = "1";
                        select_address = "1";
                        mPresenter.getAddressList();
                    }
                });
    }

    @Override
    public void initData() {
        shopId = "";
        mPresenter.getAddressList();
    }

    @Override
    public void widgetClick(View v) {
        Intent intent2;
        switch (v.getId()) {
            case R.id.ll_left:
                Intent intent = new Intent();
                // The back arrow and the back key both return the same result:
                // selectedAddressIsNull false plus the matching address when the preselected id is
                // still in the list, otherwise only the flag. The expression "" +
                // selectedAddressId turns a null id into the text "null" instead of throwing.
                if (data != null && data.size() > 0) {
                    for (Address address : data) {
                        if (address.getId().equals("" + selectedAddressId)) {
                            selectedAddressIsNull = false;
                        }
                    }
                }
                if (!selectedAddressIsNull) {
                    intent.putExtra("address", selectedAddressData);
                }

                intent.putExtra("selectedAddressIsNull", selectedAddressIsNull);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Both add buttons open NewAddressActivity with startActivity, so no result comes back
            // from it here.
            case R.id.choose_add_bottom:
            case R.id.choose_add_bottom2:
                intent2 = new Intent(this, NewAddressActivity.class);
                this.startActivity(intent2);
                break;
            default:
                break;
        }
    }


    /**
     * Unregisters the receiver registered in initWidget and drops any pending messages on the
     * handler passed to the adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除广播接收器
        unregisterReceiver(newAddressReceiver);

        if (adapter_handle != null) {
            adapter_handle.removeCallbacksAndMessages(null);
            adapter_handle = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Builds the same result as the back arrow in widgetClick; super.onKeyDown still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            if (data != null && data.size() > 0) {
                for (Address address : data) {
                    if (address.getId().equals("" + selectedAddressId)) {
                        selectedAddressIsNull = false;
                    }
                }
            }
            if (!selectedAddressIsNull) {
                intent.putExtra("address", selectedAddressData);
            }
            intent.putExtra("selectedAddressIsNull", selectedAddressIsNull);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 126 reloads the address list.
        if (requestCode == 126) {
            initData();
        }
    }

    private Handler adapter_handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int flag = msg.what;
        }
    };

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Reloads the address list whenever the broadcast registered in initWidget arrives.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }
}
