/*
 * Shows the message list and remembers which messages were opened. initData fetches the list with
 * the stored token, parses it with Gson, marks each message whose id string is in readList as
 * read, and hands that same list to the adapter. A tap looks up the list by position, adds the id
 * to readList and saves readList to shared preferences under "readList". It then opens
 * MessageInfoActivity with the message text. Read marks only apply if readList was loaded in
 * initWidget before the response is handled.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.MessageAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.message.MessageBean;
import com.cyrador.merchant.bean.message.MessageRes;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {

    private MessageAdapter adapter;
    private ArrayList<MessageBean> messageBeanList;
    /**
     * Ids of opened messages, kept as strings; may be null when nothing was saved, and is saved
     * whole after each new entry.
     */
    private ArrayList<String> readList;//已读列表
    private MessageBean messageBean;
    private ListView lv_message;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and views are set up before super.onCreate; initWidget writes to title, so
        // title must be found first.
        setContentView(R.layout.activity_message_list_old);
        lv_message = (ListView) findViewById(R.id.lv_message);
        title = (TextView) findViewById(R.id.title);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void initWidget() {
        title.setText("消息列表");
        // The cast assumes the stored object is a list of strings; a null result is handled at tap
        // time and when marking reads.
        readList = (ArrayList<String>) sharePreferenceUtil.getObject("readList");
        ListView lv_message = (ListView) findViewById(R.id.lv_message);
        adapter = new MessageAdapter(mContext);
        lv_message.setAdapter(adapter);
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes messageBeanList, the same list given to the adapter, so rows
                // and list stay aligned.
                messageBean = messageBeanList.get(position);
                SharePreferenceUtil sp = new SharePreferenceUtil(mContext);
                if (readList == null) {
                    readList = new ArrayList<String>();
                }
                // Ids are compared as strings, so a message opened twice is added and saved only
                // once, and its row is redrawn only on the first open.
                if (!readList.contains(messageBean.getId().toString())) {
                    readList.add(messageBean.getId().toString());
                    sp.saveObject(readList, "readList");
                    messageBean.setRead(true);
                    adapter.notifyDataSetChanged();
                }

                // MessageInfoActivity reads only the title and content extras.
                Intent intent = new Intent(MessageActivity.this, MessageInfoActivity.class);
                intent.putExtra("title", messageBean.getTitle());
                intent.putExtra("introduction", messageBean.getIntroduction());
                intent.putExtra("content", messageBean.getContent());
                startActivity(intent);

            }
        });

        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void checkReadAll() {
        if (messageBeanList != null && !messageBeanList.isEmpty()) {
            for (MessageBean bean : messageBeanList) {
                if (readList != null && !readList.isEmpty()) {
                    readList.contains(bean.getId().toString());
                }
            }
        }
    }

    @Override
    public void initData() {
        final SharePreferenceUtil spUtil = new SharePreferenceUtil(mContext);

        String url = GlobalConfig.BASE_WEB + "hrds/messageList";
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", spUtil.getToken())
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        Log.i("recharge", response.toString());
                        if (null != response) {
                            if ("100".equals(response.optString("code"))) {
                                Gson gson = new Gson();
                                // Re-parses the JSON text into MessageRes, whose content becomes
                                // the list shown.
                                MessageRes messageRes = gson.fromJson(response.toString(), MessageRes.class);
                                messageBeanList = messageRes.getContent();

                                if (messageBeanList != null && !messageBeanList.isEmpty()) {
                                    // For example, with readList ["7", "9"], the message with id 7
                                    // gets read set to true, and one with id 8 keeps its parsed
                                    // value.
                                    for (MessageBean bean : messageBeanList) {
                                        if (readList != null && !readList.isEmpty()) {
                                            if (readList.contains(bean.getId().toString())) {
                                                bean.setRead(true);

                                            }
                                        }
                                    }
                                }
                                adapter.setData(messageBeanList);

                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });

    }

}
