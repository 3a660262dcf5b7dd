/*
 * Lists the merchant's message subscriptions and opens the messages of one. onResume reloads the
 * list on every resume, sending the token, JSON, version and platform headers and the current shop
 * id. On a "100" reply it parses the body into SubscribeMessageRes and gives its content to the
 * adapter. A row tap opens SystemMessageActivity with that subscription's id, code and title, and
 * the settings icon opens MessageSubscribeSettingActivity. Both are started for a result, and
 * coming back from either resumes this screen, which reloads the list.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.MessageSubscribeAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.message.SubscribeMessageBean;
import com.cyrador.merchant.bean.message.SubscribeMessageRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MessageSubscribeActivity extends BaseActivity {

    /**
     * Holds the last loaded subscriptions; row positions index into it, so it must stay the list
     * the adapter was given.
     */
    private ArrayList<SubscribeMessageBean> data;
    private MessageSubscribeAdapter adapter;

    @BindView(R.id.iv_message_subscribe_setting)
    ImageView ivMessageSubscribeSetting;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.lv_message_subscribe)
    ListView lvMessageSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_message_subscribe);
        // ButterKnife fills the three @BindView fields here; initWidget dereferences them, so
        // binding must come first.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        // Both icons report clicks to this activity; widgetClick has a case for each id.
        ivMessageSubscribeSetting.setOnClickListener(this);
        ivLeft.setOnClickListener(this);

        adapter = new MessageSubscribeAdapter(mContext);
        lvMessageSubscribe.setAdapter(adapter);
        lvMessageSubscribe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the tapped position in data, the list the adapter was last given.
                SubscribeMessageBean tem = data.get(position);

                Long subscribeId = tem.getSubscribeId();
                String subscribeCode = tem.getSubscribeCode();
                Intent intent = new Intent(mContext, SystemMessageActivity.class);
                intent.putExtra("subscribeId", subscribeId);
                intent.putExtra("code",subscribeCode);
                intent.putExtra("title",tem.getSubscribeTitle());
                // Request code 114 marks this launch and 113 marks the settings screen;
                // onActivityResult checks for both.
                startActivityForResult(intent,114);

            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message_subscribe_setting:
                Intent intent = new Intent(mContext, MessageSubscribeSettingActivity.class);
                startActivityForResult(intent,113);
                break;
            case R.id.iv_left://返回
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final SharePreferenceUtil spUtil = new SharePreferenceUtil(mContext);
        RetrofitUtils.get()
                .url(mUrls.getMessageCenterInfo)
                .addHeader("Authorization", spUtil.getToken())
                .addHeader("Content-Type","application/json")
                .addHeader("api-version","2")
                .addHeader("platform", "android")
                .addParams("shopId",sharePreferenceUtil.getCurrentShopId())
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        Log.e("response",response.toString());
                        if (null != response) {
                            if ("100".equals(response.optString("code"))) {
                                Gson gson = new Gson();
                                SubscribeMessageRes userSubscribeRes = gson.fromJson(response.toString(), SubscribeMessageRes.class);
                                // A null parse result leaves the previous data and adapter
                                // contents in place.
                                if (userSubscribeRes != null) {
                                    data = userSubscribeRes.getContent();
                                    adapter.setData(data);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 113 || requestCode == 114){
            initData();
        }
    }
}
