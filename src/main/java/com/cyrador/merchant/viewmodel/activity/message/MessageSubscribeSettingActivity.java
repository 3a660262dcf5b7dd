/*
 * Shows the subscription type list for message settings. initData requests it with the stored
 * token plus JSON, version and platform headers. On a "100" reply, Gson parses the body into
 * UserSubscribeRes, and its content goes to the adapter, which was also given mUrls. The back icon
 * finishes the screen.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.MessageSubscribeSettingAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.message.UserSubscribeBean;
import com.cyrador.merchant.bean.message.UserSubscribeRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MessageSubscribeSettingActivity extends BaseActivity {

    /**
     * The last loaded list; null before the first reply and replaced on each successful one.
     */
    ArrayList<UserSubscribeBean> data;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.lv_message_subscribe_setting)
    ListView lvMessageSubscribeSetting;

    private MessageSubscribeSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_message_subscribe_setting);
        // ButterKnife fills title, ivLeft and the list view here; initWidget uses all three, so
        // binding must come first.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("消息设置");
        ivLeft.setOnClickListener(this);

        // The adapter is created once here; later replies only swap its data through setData.
        adapter = new MessageSubscribeSettingAdapter(mContext, mUrls);
        lvMessageSubscribeSetting.setAdapter(adapter);

    }

    @Override
    public void initData() {
        final SharePreferenceUtil spUtil = new SharePreferenceUtil(mContext);
        RetrofitUtils.get()
                .url(mUrls.getSubscribeTypeList)
                .addHeader("Authorization", spUtil.getToken())
                .addHeader("Content-Type","application/json")
                .addHeader("api-version","2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response) {
                            if ("100".equals(response.optString("code"))) {
                                // Logs the whole reply under the tag "kzg" before parsing.
                                APPLogger.e("kzg", response.toString());
                                Gson gson = new Gson();
                                UserSubscribeRes userSubscribeRes = gson.fromJson(response.toString(), UserSubscribeRes.class);
                                // A null parse result leaves the shown list unchanged.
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
    public void widgetClick(View v) {
        // Only the back icon is wired to this activity, so iv_left is the one case handled.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
