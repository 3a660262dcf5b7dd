/*
 * Walks the user through four levels of region (province, city, district, street) in one list,
 * each level loaded by the presenter from a URL. A tap records the row's position, builds the next
 * level's URL from that row's id, advances currentStep and retitles the screen. The presenter's
 * answer comes back through setRegin, which parses it with Gson into that level's AvailableArea,
 * shows it and re-enables taps through flag. When a street is picked, or the street list is empty,
 * the chosen names and ids go back to the caller as a result and the activity finishes.
 */
package com.cyrador.merchant.viewmodel.activity.address.choose_region;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.AvailableAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.address.AvailableArea;

import org.json.JSONObject;

public class ChooseRegionActivity extends BaseActivity implements AdapterView.OnItemClickListener,ChooseRegionContract.View {

    @BindView(R.id.ll_left)
     LinearLayout llLeft;
    @BindView(R.id.title)
     TextView title;
    @BindView(R.id.lv_choose_region)
    ListView lvChooseRegion;

    private ChooseRegionContract.Presenter presenter;

    private AvailableArea availableProvinceArea;
    private AvailableArea availableCityArea;
    private AvailableArea availableDistrictArea;
    private AvailableArea availableStreetArea;

    /**
     * Level indexes: currentStep takes these values, and the same number travels to the presenter
     * and back into setRegin and showError, so the switch cases must stay in step with it.
     */
    private final int chooseProvince=0;
    private final int chooseCity=1;
    private final int chooseDistrict=2;
    private final int chooseStreet=3;

    /**
     * Row positions picked at each level; each indexes into the matching AvailableArea's content
     * and is read again when the result is built.
     */
    private int choosedProvincePosition;
    private int choosedCityPosition;
    private int choosedDistrictPosition;
    private int choosedStreetPosition;

    private int currentStep=0;
    /**
     * True only while a loaded list accepts taps; false before the first list arrives and from a
     * tap until the next list arrives, so taps during loading are ignored.
     */
    private boolean flag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_region);
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter on this view, so the presenter field is
        // filled before super.onCreate runs.
        new ChooseRegionViewPresenter(this,this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("选择省份");
    }

    @Override
    public void initData() {
        // The first request carries step 0, so its answer fills the province list.
        presenter.setRegin(mUrls.getAvailableAreas+"provinces",chooseProvince);
        lvChooseRegion.setOnItemClickListener(this);
        llLeft.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        int vi=v.getId();
        if (vi == R.id.ll_left) {
            //返回上一级
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(flag){
            String url;
            switch (currentStep) {
                case chooseProvince:
                    choosedProvincePosition = position;
                    // For example, a province row with id 11 gives getAvailableAreas +
                    // "cities?provinceId=11".
                    int provinceId = availableProvinceArea.getContent().get(position).getId();
                    url = mUrls.getAvailableAreas + "cities?provinceId=" + provinceId;
                    flag=false;
                    break;
                case chooseCity:
                    choosedCityPosition = position;
                    int id01 = availableCityArea.getContent().get(position).getId();
                    url = mUrls.getAvailableAreas + "districts?cityId=" + id01;
                    flag=false;
                    break;
                case chooseDistrict:
                    choosedDistrictPosition = position;
                    int id02 = availableDistrictArea.getContent().get(position).getId();
                    url = mUrls.getAvailableAreas + "streets?districtId=" + id02;
                    flag=false;
                    break;
                // The street level ends the flow without another request.
                case chooseStreet:
                    choosedStreetPosition = position;
                    returnBackToEntryActivity();
                    return;
                default:
                    return;
            }
            // The step is advanced before the request so the answer is tagged with the new level:
            // a province tap at step 0 requests with step 1, and the reply fills
            // availableCityArea.
            currentStep++;
            presenter.setRegin(url,currentStep);
            switch(currentStep){
                case chooseProvince:
                    title.setText("选择省份");
                    break;
                case chooseCity:
                    title.setText("选择城市");
                    break;
                case chooseDistrict:
                    title.setText("选择地区");
                    break;
                case chooseStreet:
                    title.setText("选择街道");
                    break;
                default:
                    break;
            }
        }
    }

    //选择完街道后，返回入住地址界面的操作
    public void returnBackToEntryActivity(){
        // Reads the recorded position at each level from that level's list; ids are sent as
        // strings, and the city id goes under the key "shopId".
        Intent intent=new Intent();
        intent.putExtra("provinceName",availableProvinceArea.getContent().get(choosedProvincePosition).getName());
        intent.putExtra("provinceId",availableProvinceArea.getContent().get(choosedProvincePosition).getId().toString());
        intent.putExtra("cityName",availableCityArea.getContent().get(choosedCityPosition).getName());
        intent.putExtra("shopId",availableCityArea.getContent().get(choosedCityPosition).getId().toString());
        intent.putExtra("districtName",availableDistrictArea.getContent().get(choosedDistrictPosition).getName());
        intent.putExtra("districtId",availableDistrictArea.getContent().get(choosedDistrictPosition).getId().toString());

        // With no streets, the street extras are empty strings, so the caller always receives all
        // eight keys.
        if(availableStreetArea.getContent().size()!=0){
            intent.putExtra("streetName",availableStreetArea.getContent().get(choosedStreetPosition).getName());
            intent.putExtra("streetId",availableStreetArea.getContent().get(choosedStreetPosition).getId().toString());
        }else{
            intent.putExtra("streetName","");
            intent.putExtra("streetId","");
        }
        // The caller tells this result apart by result code 10.
        setResult(10,intent);
        finish();
    }

    @Override
    public void setRegin(JSONObject object, int step) {
        AvailableAdapter availableAdapter=null;
        Gson gson=new Gson();
        // The step picks which level's data is replaced; a step outside 0 to 3 returns without
        // touching the list or flag.
        switch (step) {
            case chooseProvince:
                availableProvinceArea=gson.fromJson(object.toString(),AvailableArea.class);
                availableAdapter = new AvailableAdapter(mContext,availableProvinceArea.getContent(),true);
                break;
            case chooseCity:
                availableCityArea=gson.fromJson(object.toString(),AvailableArea.class);
                availableAdapter = new AvailableAdapter(mContext,availableCityArea.getContent(),true);
                break;
            case chooseDistrict:
                availableDistrictArea=gson.fromJson(object.toString(),AvailableArea.class);
                availableAdapter = new AvailableAdapter(mContext,availableDistrictArea.getContent(),true);
                break;
            case chooseStreet:
                availableStreetArea=gson.fromJson(object.toString(),AvailableArea.class);

                // An empty street list skips the street choice and returns at once with empty
                // street fields.
                if(availableStreetArea.getContent().size()==0){returnBackToEntryActivity();}
                availableAdapter = new AvailableAdapter(mContext,availableStreetArea.getContent(),true);
                break;
            default:
                return;
        }
        // Taps work again only once a list for the current step is in place.
        flag=true;
        lvChooseRegion.setAdapter(availableAdapter);
    }

    @Override
    public void showError(int step) {
        // The step was advanced with the tap; it goes back to the level still listed, whose
        // clicks work again.
        if (step > chooseProvince) {
            currentStep = step - 1;
            flag = true;
            // For example, a failed district request (step 2) sets currentStep to 1 and restores
            // the city title; a failed province request (step 0) changes nothing, so taps stay
            // off.
            title.setText(currentStep == chooseProvince ? "选择省份" : currentStep == chooseCity ? "选择城市" : "选择地区");
        }
    }

    @Override
    public void setPresenter(ChooseRegionContract.Presenter presenter) {
        this.presenter=presenter;
    }

    /**
     * Always reports false, whatever the activity's state.
     */
    @Override
    public boolean isActive() {
        return false;
    }
}
