/*
 * Screen for entering a new delivery address: the user types shop name, consignee, phone and
 * detail text, picks a map location, then picks the shipping shop from a list fetched for that
 * location. initWidget creates NewAddressViewModel, which registers itself back through
 * setPresenter, so presenter is set before any submit. Submission checks the fields in order,
 * serialises an Address with Gson and hands it to the presenter, whose replies come back through
 * addNewAddress(JSONObject), getAddressList and getShopByAddress. For a user not yet logged in
 * these replies chain: list addresses, and with exactly one, look up its shop and open
 * MainActivity or SwitchLoginShopActivity. The isEnable flag blocks double submission and is
 * restored on each failed check, thrown exception, server reply or error code 0.
 */
package com.cyrador.merchant.viewmodel.activity.address.new_address;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.SelectShopAdapter;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.bean.address.ManagerAddRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.EditViewAndImmersionBug;
import com.cyrador.merchant.viewmodel.activity.address.ChoseAddFromMapActivity;
import com.cyrador.merchant.viewmodel.activity.address.SwitchLoginShopActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;
import com.cyrador.merchant.viewmodel.login.ChooseAvaliableAddressActivity;
import com.cyrador.merchant.views.MyToastWindow;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the contract's View so the presenter can report each network reply back to this
 * screen.
 */
public class NewAddressActivity extends BaseActivity implements NewAddressContract.View {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.ll_right)
    LinearLayout llRight;
    /**
     * Set only through setPresenter, which the NewAddressViewModel constructor calls from
     * initWidget.
     */
    private NewAddressContract.Presenter presenter;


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

    @BindView(R.id.tv_order_shop)
    TextView tvOrderShop;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;


    @BindView(R.id.tv_select_order_shop)
    TextView   tvSelectOrderShop;
    /**
     * Map point returned by ChoseAddFromMapActivity; null until a result arrives, and
     * addNewAddress refuses to submit while it is null.
     */
    private LatLng upload_latlng;


    /**
     * Request code for a region picker; onActivityResult accepts it but does nothing with it.
     */
    private final int ChooseRegionActivityRequestCode = 0;

    /**
     * Used by gotoLocationActivity and matched in onActivityResult to read the picked location.
     */
    public static final int ChooseLatlngActivityRequestCode = 1;
    /**
     * Place name from the map result; shown in newaddLatlng and tvSelectOrderShop and sent as the
     * Address description.
     */
    private String location_name;
    /**
     * Latest prompt window, kept so onDestroy can dismiss it; each new prompt replaces the
     * reference.
     */
    private MyToastWindow myToastWindow;
    /**
     * Submit latch: cleared just before addNewAddress runs, and while false, taps on submit do
     * nothing.
     */
    private boolean isEnable = true;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;


    /**
     * Rebuilt on each location result, so shops from the previous location are dropped.
     */
    private SelectShopAdapter selectShopAdapter;

    @BindView(R.id.ll_order_shop)
    LinearLayout llOrderShop;
    @BindView(R.id.ll_shop_visibility)
    LinearLayout ll_shop_visibility;
    /**
     * Read from the launching intent's extra; when true, the back button also opens
     * ChooseAvaliableAddressActivity.
     */
    private  boolean  aBoolean;
    /**
     * Shop-selection views start hidden and are only shown once a location returns at least one
     * shop.
     */
    @Override
    public void initWidget() {
        NewAddressViewModel viewModel = new NewAddressViewModel(this
                ,this);
        title.setText("新增收货地址");
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        newaddLatlng.setOnClickListener(this);
        btNewAddressSubmit.setOnClickListener(this);
        mRecyclerView.setVisibility(View.GONE);
        tvOrderShop.setOnClickListener(this);
        llOrderShop.setVisibility(View.GONE);
        ll_shop_visibility.setVisibility(View.GONE);
    }

    /**
     * Listens for the UpdateCurrentShopId event for as long as this activity lives; on true it
     * opens MainActivity and finishes every other activity tracked by AppManager.
     */
    @Override
    public void initData() {
        aBoolean = getIntent().getBooleanExtra("aBoolean",false);
        LiveEventBus
                .get()
                .with("UpdateCurrentShopId", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        // Uses the event's value, which shadows the aBoolean field of the same
                        // name.
                        if(aBoolean){
                            Intent intent=new  Intent();

                            intent.putExtra("shopId", sharePreferenceUtil.getCurrentShopId());

                            Intent intent1=new Intent(NewAddressActivity.this, MainActivity.class);
                            startActivity(intent1);
                            AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                        }

                    }
                });
    }

    /**
     * Dispatches the clicks registered in initWidget by view id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                 // Hides the keyboard tied to the clicked view's window before the screen closes.
                 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                 // Only when launched with aBoolean true does back open the address chooser with
                 // type ADDRESS_UNAVAILABLE and an empty message; the activity finishes either
                 // way.
                 if(aBoolean){
                     Intent  intent =  new Intent(NewAddressActivity.this, ChooseAvaliableAddressActivity.class);
                     intent.putExtra("type","ADDRESS_UNAVAILABLE");
                     intent.putExtra("message","");
                     startActivity(intent);
                 }
                finish();
                break;
            case R.id.newadd_latlng:
                gotoLocationActivity();


                break;


            case R.id.bt_new_address_submit:
                 InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Cleared before validating, so a second tap while a request is in flight is
                // ignored until a reply or error sets it again.
                if(isEnable){
                    isEnable = false;
                    addNewAddress();
                }

                break;

               case  R.id.tv_order_shop:
                 // Without a map location there is no shop list, so a prompt asks for the address
                 // instead.
                 if(upload_latlng==null){
                     myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "请选择收货地址", "", "好的");
                     isEnable =  true;
                 return;
                 }


                   break;

        }


    }

    /**
     * The result comes back through onActivityResult under ChooseLatlngActivityRequestCode.
     */
    private void gotoLocationActivity() {

        startActivityForResult(new Intent(mContext, ChoseAddFromMapActivity.class),
                ChooseLatlngActivityRequestCode);

    }


    /**
     * Handles the map picker result: stores point and name, fills the address fields, resets the
     * shop choice and fetches shops near the point.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ChooseRegionActivityRequestCode:
                break;
            case ChooseLatlngActivityRequestCode:
                // A picker closed without data leaves the previous location and fields as they
                // were.
                if (data == null) return;
                upload_latlng = data.getParcelableExtra("location");
                location_name = data.getStringExtra("name");
                String address = data.getStringExtra("address");
                if (upload_latlng != null) {
                    // Drops the earlier shop choice, since it belonged to the previous location.
                    orderShopId ="";
                    newaddLatlng.setText(location_name);
                    // Focuses the detail field and moves the cursor to the end of the filled text,
                    // e.g. a 12-character address puts the caret at 12 so the user can append.
                    newaddDes.requestFocus();
                    newaddDes.setText(address);
                    newaddDes.setSelection(address.length());

                    tvSelectOrderShop.setText(location_name);


                    // The list stays hidden until the request reports shops.
                    mRecyclerView.setVisibility(View.GONE);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    selectShopAdapter = new SelectShopAdapter(this,R.layout.item_newaddress_login_shop);
                    mRecyclerView.setAdapter(selectShopAdapter);
                    // A row tap marks that row, takes its id as orderShopId, and redraws all rows
                    // so the previous mark clears.
                    selectShopAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            selectShopAdapter.setSelectShopId(position);
                            SwitchShopBean  switchShopBean   = (SwitchShopBean) selectShopAdapter.getItemData(position);
                            orderShopId = String.valueOf(switchShopBean.getId());
                            //更新RecyclerView
                             selectShopAdapter.notifyDataSetChanged();
                        }
                    });



                    // The reply arrives asynchronously; code 100 is the success code used
                    // throughout this screen.
                    RequestServer.getShopListByLocation(upload_latlng, new OnResponseCallback<List<SwitchShopBean>>() {
                        @Override
                        public void onSuccess( ResponseEntity<List<SwitchShopBean>> entity) throws Exception {
                            if(entity.getCode()==100){
                                // Null content or a code other than 100 leaves the selection views
                                // hidden.
                                if(entity.getContent()==null){
                                    return;
                                }
                                selectShopAdapter.addData(entity.getContent());
                                // With 3 shops the text shows the count 3, the list is shown and
                                // nothing is preselected; with exactly 1 it is preselected and its
                                // id becomes orderShopId, so submit works without a tap.
                                if(entity.getContent().size()>0){
                                   tvShopNum.setText("附近有"+entity.getContent().size()+"家店铺");
                                    if(entity.getContent().size()==1){
                                        selectShopAdapter.setSelectShopId(0);
                                        rlSelect.setVisibility(View.VISIBLE);
                                        ll_shop_visibility.setVisibility(View.VISIBLE);
                                        SwitchShopBean switchShopBean =  (SwitchShopBean) selectShopAdapter.getItemData(0);
                                        orderShopId=   String.valueOf(switchShopBean.getId());
                                        selectShopAdapter.notifyDataSetChanged();
                                    }else{
                                       rlSelect.setVisibility(View.VISIBLE);
                                        ll_shop_visibility.setVisibility(View.VISIBLE);
                                    }
                                    llOrderShop.setVisibility(View.VISIBLE);
                                    tvShopNum.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }else{
                                    // An empty list hides the selection views and leaves
                                    // orderShopId empty, so submit stops at the shop check.
                                    llOrderShop.setVisibility(View.GONE);
                                    rlSelect.setVisibility(View.GONE);
                                    tvShopNum.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }

                            }
                        }

                        @Override
                        public void onFailure(Throwable t, boolean IsShowTost) throws Exception {


                        }
                    });

                }
                break;

        }
    }

    /**
     * Layout, pan mode and view binding are set up before super.onCreate, so the bound fields
     * exist when BaseActivity's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_newaddress);
        EditViewAndImmersionBug.assistActivity(findViewById(R.id.newadd_all));
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // The light status bar flag gives dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    /**
     * Checks fields in a fixed order and stops at the first failure with a prompt, re-enabling
     * submit; only when all pass is the Address built and posted.
     */
    private void addNewAddress() {

        if ("".equals(newaddShopname.getText().toString())) {
            myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "请输入店铺名称", "", "好的");
            isEnable =true;
            return;
        }

        if ("".equals(newaddName.getText().toString())) {
            myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "请输入收货人姓名", "", "好的");
            isEnable=true;
            return;
        }

        if ("".equals(newaddPhone.getText().toString())) {
            myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "请输入联系电话", "", "好的");
            isEnable=true;
            return;
        }

        // Only length is checked: 10 characters fail, 11 or more pass.
        if (newaddPhone.getText().toString().length()<11) {
            myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "联系电话长度不正确", "", "好的");
            isEnable=true;
            return;
        }


        if (upload_latlng==null) {
            myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "请选择收货地址", "", "好的");
            isEnable=true;
            return;
        }
        // Empty means no shop picked, either because none was tapped or because the location
        // changed since.
        if (orderShopId.equals("")) {
            myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "请选择发货店铺", "", "好的");
            isEnable = true;
            return;
        }

        if ("".equals(newaddDes.getText().toString())) {
            myToastWindow = new MyToastWindow(NewAddressActivity.this, findViewById(R.id.newadd_all), "请输入详细地址", "", "好的");
            isEnable =  true;
            return;
        }
        try {
            Address address = new  Address();
            address.setConsigneeAddress(newaddDes.getText().toString());
            address.setConsigneeName(newaddName.getText().toString());
            address.setMerchantName(newaddShopname.getText().toString());
            address.setConsigneeTelephone(newaddPhone.getText().toString());
            // Coordinates go out as decimal strings built by string concatenation.
            address.setLat(upload_latlng.latitude + "");
            address.setLng(upload_latlng.longitude + "");
            if (orderShopId != null) {
                address.setRelatedShopId(orderShopId);
            }
            // The description carries the map place name, separate from the typed
            // consigneeAddress.
            address.setDescription(location_name);
            String  token  = sharePreferenceUtil.getToken();
            // The reply arrives in addNewAddress(JSONObject) on success or showErrer on a failed
            // call.
            presenter.addNewAddress(mUrls.addAddress, token , new Gson().toJson(address));
        } catch (Exception e) {
            isEnable =  true;
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the last prompt so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }

    /**
     * On code 100 a logged-in user triggers a broadcast with action newAddressReceiver and the
     * screen closes; otherwise the login flow goes on by fetching the address list. A non-100
     * reply shows the server message.
     */
    @Override
    public void addNewAddress(JSONObject jsonObject) {
        isEnable = true;
        if(jsonObject != null && "100".equals(jsonObject.optString("code"))){
            CustomToast.show(NewAddressActivity.this,jsonObject.optString("message"), 2000);
            if(sharePreferenceUtil.getIsLoginIn()){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.newAddressReceiver");
                sendBroadcast(intent);
                finish();
            }else{

                presenter.getAddressList(mUrls.listAddress, sharePreferenceUtil.getToken());
            }
        }else if(jsonObject != null){
            Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Exactly one address becomes current and its shop is looked up; more than one sends the user
     * to the address chooser; none or null content does nothing. A non-100 code shows the message.
     */
    @Override
    public void getAddressList(JSONObject jsonObject) {
        Gson  gson = new Gson();
      if("100".equals(jsonObject.optString("code"))){
          ManagerAddRes   res  =  gson.fromJson(jsonObject.toString(), ManagerAddRes.class);
          ArrayList<Address>  addressArrayList =   res.getContent();
          if(addressArrayList!=null && addressArrayList.size()==1){
              //token
              sharePreferenceUtil.setCurrentAddressId(addressArrayList.get(0).getId());
              presenter.getShopByAddress(mUrls.getShopByAddress,sharePreferenceUtil.getToken(),addressArrayList.get(0));
          }else if(addressArrayList!=null&&addressArrayList.size()>1){
              Intent intent = new Intent(NewAddressActivity.this, ChooseAvaliableAddressActivity.class);
              startActivity(intent);
              finish();
          }
      }else{
          CustomToast.show(NewAddressActivity.this,jsonObject.optString("message"), 2000);
      }

    }

    /**
     * Stores the address as current, naming it by description or by consigneeAddress when the
     * description is empty. Content is saved as the current shop id; "0" opens
     * SwitchLoginShopActivity with the address, any other value opens MainActivity and finishes
     * all other activities.
     */
    @Override
    public void getShopByAddress(JSONObject jsonObject, Address address) {
        if("100".equals(jsonObject.optString("code"))){
            sharePreferenceUtil.setCurrentAddressId(address.getId());
            if(BaseUtil. isEmpty(address.getDescription()) ){
                sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
            }else{
                sharePreferenceUtil.setCurrentAddressName(address.getDescription());
            }
            sharePreferenceUtil.setCurrentShopId(jsonObject.optString("content"));
            if(jsonObject.optString("content")==null || jsonObject.optString("content").toString().equals("0")){
                Intent  intent =  new Intent(NewAddressActivity.this, SwitchLoginShopActivity.class);
                intent.putExtra("address_id",address.getId());
                intent.putExtra("address",address);
               startActivity(intent);

            }else{
                Intent intent  =  new Intent();
                intent.putExtra("shopId", sharePreferenceUtil.getCurrentShopId());
                Intent intent1=new Intent(NewAddressActivity.this, MainActivity.class);
                startActivity(intent1);

                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
            }

        }
    }





    /**
     * Reports false unconditionally.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(NewAddressContract.Presenter presenter) {
        this.presenter=presenter;

    }

    /**
     * Only code 0, which the presenter sends when the post fails, re-enables submit.
     */
    @Override
    public void showErrer(int code) {
        if(code==0){
          isEnable =  true;
        }
    }
    /**
     * Chosen shipping shop id as text; empty means none. Reset on each new location and set by a
     * row tap or by the single-shop preselect.
     */
    private  String orderShopId="";

}
