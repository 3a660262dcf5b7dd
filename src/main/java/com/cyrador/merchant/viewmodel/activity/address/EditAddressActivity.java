/*
 * Shows an existing delivery address, passed in as the "info" extra, in an editable form, lets the
 * user pick a new map point and a shipping shop, and sends the edited address to the server with a
 * PUT request. initWidget fills the form from that extra. initData then asks the server which shop
 * the address is bound to and which shops lie near its coordinates, and preselects one of them.
 * Picking a point on the map (onActivityResult) clears the chosen shop and reloads the nearby
 * list. updateAddress checks the form, submits it, refreshes the current shop on success, notifies
 * listeners and closes the screen.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.SelectShopAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.EditViewAndImmersionBug;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class EditAddressActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.newadd_shopname)
    EditText newaddShopname;
    @BindView(R.id.newadd_name)
    EditText newaddName;
    @BindView(R.id.newadd_phone)
    EditText newaddPhone;
    @BindView(R.id.newadd_des)
    EditText newaddDes;
    @BindView(R.id.newadd_latlng)
    TextView newaddLatlng;
    @BindView(R.id.newadd_all)
    LinearLayout newaddAll;
    @BindView(R.id.bt_new_address_submit)
    Button btNewAddressSubmit;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;
    @BindView(R.id.tv_select_order_shop)
    TextView tvSelectOrderShop;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;

    /**
     * Request codes for startActivityForResult; only ChooseLatlngActivityRequestCode is started
     * here, and a result with ChooseRegionActivityRequestCode is ignored.
     */
    private final int ChooseRegionActivityRequestCode = 0x0;
    private final int ChooseLatlngActivityRequestCode = 0x1;
    private String location_name;//地址位置名称
    private LatLng upload_latlng;//提交的点的经纬度对象
    /**
     * Address as loaded from the intent; supplies the id, the default flag, and the starting
     * coordinates and city for the map picker, and is never replaced by the edited values.
     */
    private Address addressInfo;
    /**
     * Server id of the address being edited; copied into the Address object that updateAddress
     * submits.
     */
    private String id;
    private SelectShopAdapter selectShopAdapter;
    /**
     * Shop id the server reports as bound to this address; stays "" until getShopByAddress answers
     * with a value other than "0".
     */
    String stringShopId = "";
    /**
     * Id of the shop chosen for shipping; "" means none is chosen, and updateAddress refuses to
     * submit in that case.
     */
    private String order_shopId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife binds the fields before super.onCreate runs, so the
        // views are already bound for anything that super.onCreate triggers.
        setContentView(R.layout.activity_newaddress);
        EditViewAndImmersionBug.assistActivity(findViewById(R.id.newadd_all));
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    @Override
    public void initWidget() {
        title.setText("修改收货地址");
        llLeft.setOnClickListener(this);
        newaddLatlng.setOnClickListener(this);
        btNewAddressSubmit.setOnClickListener(this);

        // The shop list stays hidden until a location query returns at least one shop.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectShopAdapter = new SelectShopAdapter(this, R.layout.item_newaddress_login_shop);
        mRecyclerView.setAdapter(selectShopAdapter);
        selectShopAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For an address whose default flag is "1", tapping a shop also makes it the
                // current shop in preferences right away, before the address is saved.
                if (addressInfo.getDefaultFlag().equals("1")) {
                    SharePreferenceUtil.getInstense().setCurrentShopId(String.valueOf(((SwitchShopBean) selectShopAdapter.getItemData(position)).getId()));
                }
                selectShopAdapter.setSelectShopId(position);
                order_shopId = String.valueOf(((SwitchShopBean) selectShopAdapter.getItemData(position)).getId());
                selectShopAdapter.notifyDataSetChanged();

            }
        });


        // With no "info" extra there is nothing to edit, so the screen shows a toast and closes.
        addressInfo = (Address) getIntent().getSerializableExtra("info");
        if (addressInfo == null) {
            CustomToast.show(mContext, "获取地址详情失败，请重试，或者联系客服", 2000);
            this.finish();
            return;
        }
        if (addressInfo.getMerchantName() == null) {
            newaddShopname.setText("");
        } else {
            newaddShopname.setText(addressInfo.getMerchantName());
        }

        newaddName.setText(addressInfo.getConsigneeName());
        newaddPhone.setText(addressInfo.getConsigneeTelephone());
        newaddDes.setText(addressInfo.getConsigneeAddress());
        // Stores "" when BaseUtil.isEmpty finds the consignee address empty, so later reads of
        // addressInfo see an empty string rather than a missing value.
        if (BaseUtil.isEmpty(addressInfo.getConsigneeAddress())) {
            addressInfo.setConsigneeAddress("");
        }
        location_name = addressInfo.getDescription();
        // The point is built only when both lat and lng are present; otherwise upload_latlng stays
        // null and updateAddress blocks submission until a point is picked on the map.
        if (!BaseUtil.isEmpty(addressInfo.getLat()) && !BaseUtil.isEmpty(addressInfo.getLng())) {
            upload_latlng = new LatLng(Double.valueOf(addressInfo.getLat()), Double.valueOf(addressInfo.getLng()));
        }
        newaddLatlng.setText(BaseUtil.isEmpty(addressInfo.getDescription()) ? "" : addressInfo.getDescription());
        tvSelectOrderShop.setText(BaseUtil.isEmpty(addressInfo.getDescription()) ? "" : addressInfo.getDescription());
        id = addressInfo.getId();

    }

    @Override
    public void initData() {
        // Fetches the shop bound to this address into stringShopId; the shop list request below
        // uses that value to preselect a shop.
        RequestServer.getShopByAddress(addressInfo.getId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    if (entity.getContent() != null) {
                        // A reply of "0" is treated as no bound shop, so stringShopId stays "".
                        if (!entity.getContent().toString().equals("0")) {
                            stringShopId = entity.getContent().toString();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
        // Loads the shops near the address point. Preselection for more than one shop matches
        // against stringShopId, so it only works if the getShopByAddress reply has already
        // arrived; otherwise stringShopId is still "" and no shop is selected.
        RequestServer.getShopListByLocation(upload_latlng, new OnResponseCallback<List<SwitchShopBean>>() {
            @Override
            public void onSuccess(ResponseEntity<List<SwitchShopBean>> entity) throws Exception {
                if (entity.getCode() == 100) {
                    if (entity.getContent() != null) {

                        if (entity.getContent().size() > 0) {
                            tvShopNum.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            tvShopNum.setVisibility(View.VISIBLE);
                            selectShopAdapter.addData(entity.getContent());
                            tvShopNum.setText("附近有" + entity.getContent().size() + "家店铺");
                            // With exactly one shop, that shop is selected and its id becomes
                            // order_shopId. For example, a single shop with id 7 gives
                            // order_shopId "7".
                            if(entity.getContent().size()==1){
                                selectShopAdapter.setSelectShopId(0);
                                order_shopId = String.valueOf(((SwitchShopBean) selectShopAdapter.getItemData(0)).getId());
                                selectShopAdapter.notifyDataSetChanged();
                            }else {
                                // Scans the list for the bound shop. For example, with shops 5, 12
                                // and 30 and stringShopId "12", index 1 is selected and
                                // order_shopId becomes "12".
                                for (int i = 0; i < entity.getContent().size(); i++) {
                                    if (stringShopId.equals(String.valueOf(entity.getContent().get(i).getId()))) {
                                        selectShopAdapter.setSelectShopId(i);
                                        order_shopId = String.valueOf((entity.getContent()).get(i).getId());
                                        selectShopAdapter.notifyDataSetChanged();

                                    }
                                }
                            }
                        } else {
                            // An empty result hides the selection row, the count and the list.
                            rlSelect.setVisibility(View.GONE);
                            tvShopNum.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                // Hides the soft keyboard before finishing, so it does not stay open over the
                // previous screen.
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(EditAddressActivity.this.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.newadd_latlng:
                gotoLocationActivity();
                break;
            case R.id.bt_new_address_submit:
                InputMethodManager manager1 = ((InputMethodManager) this.getSystemService(EditAddressActivity.this.INPUT_METHOD_SERVICE));
                manager1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                updateAddress();
                break;

            // Opens the shop switch screen with the current point and the typed detail address; it
            // requires a point, so it does nothing but show a toast while upload_latlng is null.
            case R.id.tv_order_shop:
                if (upload_latlng == null) {
                    CustomToast.show(EditAddressActivity.this, "请输入店铺名称", 2000);
                    return;
                }
                Intent intent = new Intent(EditAddressActivity.this, SwitchLoginShopActivity.class);
                intent.putExtra("upload_latlng", upload_latlng);
                intent.putExtra("address_name", newaddDes.getText().toString().trim());
                startActivity(intent);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries data applies; a missing intent
        // leaves all state unchanged.
        switch (requestCode) {
            case ChooseRegionActivityRequestCode:
                break;
            case ChooseLatlngActivityRequestCode:
                if (data == null) {
                    return;
                }
                upload_latlng = data.getParcelableExtra("location");
                location_name = data.getStringExtra("name");
                //地址名称
                String address = data.getStringExtra("address");
                if (upload_latlng != null) {
                    // A new point invalidates the earlier shop choice, so order_shopId is cleared
                    // and submission is blocked until a shop is chosen again or the new query
                    // returns exactly one shop.
                    order_shopId = "";
                    newaddLatlng.setText(location_name);
                    tvSelectOrderShop.setText(location_name);
                    newaddDes.requestFocus();
                    newaddDes.setText(address);
                    // Places the cursor at the end of the filled-in detail address, so that typing
                    // continues after it.
                    newaddDes.setSelection(address.length());
                    mRecyclerView.setVisibility(View.GONE);

                    // A new adapter replaces the old one, so shops from the previous location do
                    // not mix with the new results.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(EditAddressActivity.this));
                    selectShopAdapter = new SelectShopAdapter(EditAddressActivity.this, R.layout.item_newaddress_login_shop);
                    mRecyclerView.setAdapter(selectShopAdapter);
                    // Unlike the listener set in initWidget, this one does not write the current
                    // shop to preferences; it only records order_shopId.
                    selectShopAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            selectShopAdapter.setSelectShopId(position);
                            order_shopId = String.valueOf(((SwitchShopBean) selectShopAdapter.getItemData(position)).getId());
                            selectShopAdapter.notifyDataSetChanged();

                        }
                    });

                    RequestServer.getShopListByLocation(upload_latlng, new OnResponseCallback<List<SwitchShopBean>>() {
                        @Override
                        public void onSuccess(ResponseEntity<List<SwitchShopBean>> entity) throws Exception {
                            if (entity.getCode() == 100) {
                                if (entity.getContent() != null) {
                                    // Data is added before the size check, and an empty list adds
                                    // nothing.
                                    selectShopAdapter.addData(entity.getContent());
                                    if (entity.getContent().size() > 0) {
                                        // As in initData, a single nearby shop is selected
                                        // automatically. For two or more shops the row is only
                                        // shown and the user must tap one.
                                        if (entity.getContent().size() == 1) {
                                            selectShopAdapter.setSelectShopId(0);
                                            rlSelect.setVisibility(View.VISIBLE);
                                            order_shopId = String.valueOf(((SwitchShopBean) selectShopAdapter.getItemData(0)).getId());
                                            selectShopAdapter.notifyDataSetChanged();
                                        } else {
                                            rlSelect.setVisibility(View.VISIBLE);
                                        }
                                        tvShopNum.setVisibility(View.VISIBLE);
                                        tvShopNum.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        tvShopNum.setText("附近有" + entity.getContent().size() + "家店铺");
                                    } else {
                                        rlSelect.setVisibility(View.GONE);
                                        tvShopNum.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        }
                    });
                }

                break;

            default:
                break;
        }
    }

    public void updateAddress() {
        // Checks run in this order and stop at the first failure with a toast: shop name,
        // consignee name, phone, phone length, map point, shipping shop, detail address.
        if ("".equals(newaddShopname.getText().toString())) {
            CustomToast.show(EditAddressActivity.this, "请输入店铺名称", 2000);
            return;
        }
        if ("".equals(newaddName.getText().toString())) {
            CustomToast.show(EditAddressActivity.this, "请输入收货人姓名", 2000);
            return;
        }
        if ("".equals(newaddPhone.getText().toString())) {
            CustomToast.show(EditAddressActivity.this, "请输入联系电话", 2000);
            return;
        }
        // Only a minimum length is checked. For example, "1380013800" (10 characters) is rejected,
        // while 11 or more characters pass.
        if (newaddPhone.getText().toString().length() < 11) {
            CustomToast.show(EditAddressActivity.this, "联系电话长度不正确", 2000);
            return;
        }
        if (upload_latlng == null) {
            CustomToast.show(EditAddressActivity.this, "请选择收货地址", 2000);
            return;
        }
        if (order_shopId.equals("")) {
            CustomToast.show(EditAddressActivity.this, "请选择发货店铺", 2000);
            return;
        }
        if ("".equals(newaddDes.getText().toString())) {
            CustomToast.show(EditAddressActivity.this, "请输入详细地址", 2000);
            return;
        }
        try {
            // This local Address shadows the field. The request body, and the getShopByAddress
            // call in the success callback, use this freshly built object, whose id comes from the
            // id field.
            Address addressInfo = new Address();
            addressInfo.setId(id);
            addressInfo.setConsigneeAddress(newaddDes.getText().toString());
            addressInfo.setConsigneeName(newaddName.getText().toString());
            addressInfo.setMerchantName(newaddShopname.getText().toString());
            addressInfo.setConsigneeTelephone(newaddPhone.getText().toString());
            // Coordinates go out as strings built from the doubles. For example, a latitude of
            // 31.2304 becomes "31.2304".
            addressInfo.setLat("" + upload_latlng.latitude);
            addressInfo.setLng("" + upload_latlng.longitude);
            if (!order_shopId.equals("")) {
                addressInfo.setRelatedShopId(order_shopId);
            }
            addressInfo.setDescription(location_name);

            // The stored token is sent as the Authorization header, and the JSON-serialised
            // Address is sent as the request body.
            String t = sharePreferenceUtil.getToken();
            RetrofitUtils
                    .put()
                    .url(mUrls.updateAddress)
                    .requestBody(new Gson().toJson(addressInfo))
                    .addHeader("Authorization", t)
                    .addHeader("api-version", "2")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("platform", "android")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onResponse(JSONObject data, int id) throws JSONException {
                            if (data != null) {
                                // Only a code of "100" counts as success. Any other code leaves
                                // the screen open, and the toast below shows the server's message.
                                if ("100".equals(data.optString("code"))) {
                                    if (addressInfo.getId() != null) {
                                        // This lookup runs asynchronously, so finish() below runs
                                        // before it answers. When the answer arrives it stores the
                                        // address's shop as the current shop, unless the reply is
                                        // "0".
                                        RequestServer.getShopByAddress(addressInfo.getId(), new OnResponseCallback() {
                                            @Override
                                            public void onSuccess(ResponseEntity entity) throws Exception {
                                                if (entity.getCode() == 100) {
                                                    if (entity.getContent() != null) {
                                                        if (!entity.getContent().toString().equals("0")) {
                                                            sharePreferenceUtil.setCurrentShopId(entity.getContent().toString());
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                            }
                                        });
                                    }

                                    // Posts "UpdateCurrentShopId" on LiveEventBus and sends the
                                    // newAddressReceiver broadcast, so that other screens can
                                    // react to the saved address.
                                    LiveEventBus.get().with("UpdateCurrentShopId").post(true);
                                    Intent intent = new Intent("android.intent.action.newAddressReceiver");
                                    sendBroadcast(intent);
                                    finish();
                                }
                                // The server message is shown as a toast on both success and
                                // failure, whenever the response is non-null.
                                CustomToast.show(EditAddressActivity.this, data.optString("message"), 2000);
                            }
                        }

                        @Override
                        public void onError(Call<ResponseBody> call, Exception e, int id) {

                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed; the user
            // gets no toast.
            e.printStackTrace();
        }
    }

    /*定位地址*/
    private void gotoLocationActivity() {
        // The map picker starts at the coordinates and city of the address as loaded, not at a
        // point already picked on this screen.
        Intent intent = new Intent(mContext, ChoseAddFromMapActivity.class);

        intent.putExtra("lat", addressInfo.getLat());
        intent.putExtra("lng", addressInfo.getLng());
        intent.putExtra("cityName", addressInfo.getCityName());

        startActivityForResult(intent, ChooseLatlngActivityRequestCode);
    }

}
