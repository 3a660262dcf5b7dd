/*
 * Shows the one-to-one chat with the service account named in the intent and sends text typed by
 * the user through JMessage. initConversation reads the extras, opens or creates the conversation
 * and fills the list; onNewIntent repeats it, so a reused screen switches to the new target. Every
 * change, whether opening, resuming, a new message from the target, a send or its result, ends in
 * refreshMessages, which reloads the whole message list from the conversation and scrolls to the
 * last one. Events are received only between onResume and onPause.
 */
package com.cyrador.merchant.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * 在线客服聊天：显示与客服的单聊消息，输入文字发送。
 * extras：targetId 客服用户名，nickName 客服昵称（标题），targetAppKey 客服所在应用，draft 草稿。
 */
public class ChatActivity extends BaseActivity {

    private LinearLayout llLeft;
    private TextView title;
    private ListView lvChat;
    private EditText etChatInput;
    private Button btChatSend;

    private String targetId;
    private String targetAppKey;
    private Conversation conversation;
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are found before super.onCreate is called, so every field is already set
        // before any code in BaseActivity runs.
        setContentView(R.layout.activity_chat);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        title = (TextView) findViewById(R.id.title);
        lvChat = (ListView) findViewById(R.id.lv_chat);
        etChatInput = (EditText) findViewById(R.id.et_chat_input);
        btChatSend = (Button) findViewById(R.id.bt_chat_send);
        super.onCreate(savedInstanceState);
        // The light status bar flag asks for dark status bar icons over this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        btChatSend.setOnClickListener(this);
        adapter = new ChatAdapter(mContext);
        lvChat.setAdapter(adapter);
        initConversation(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new extras as well.
        setIntent(intent);
        initConversation(intent);
    }

    private void initConversation(Intent intent) {
        targetId = intent.getStringExtra("targetId");
        targetAppKey = intent.getStringExtra("targetAppKey");
        String nickName = intent.getStringExtra("nickName");
        // Without a nickname the title falls back to the generic "在线客服".
        title.setText(BaseUtil.isEmpty(nickName) ? "在线客服" : nickName);
        String draft = intent.getStringExtra("draft");
        // A draft is put in the input with the cursor at its end; an empty draft leaves the
        // current input as it is.
        if (!BaseUtil.isEmpty(draft)) {
            etChatInput.setText(draft);
            etChatInput.setSelection(draft.length());
        }
        // Without a target there is nothing to chat with, so the user is pointed to phone support
        // and the screen closes.
        if (BaseUtil.isEmpty(targetId)) {
            CustomToast.show(mContext, "连接在线客服失败，请使用电话客服", 2000);
            finish();
            return;
        }
        // An existing conversation keeps its history; only a first contact creates a new one.
        conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetId, targetAppKey);
        }
        refreshMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so events arrive only while the screen is in
        // front; the refresh picks up messages that came in while it was paused.
        JMessageClient.registerEventReceiver(this);
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * 收到新消息：来自当前客服时刷新列表
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        // Messages from any other sender, or without a sender, leave the list as it is.
        if (msg != null && msg.getFromUser() != null && targetId != null
                && targetId.equals(msg.getFromUser().getUserName())) {
            refreshMessages();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                hideKeyboard();
                finish();
                break;
            case R.id.bt_chat_send:
                sendTextMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 发送文字消息
     */
    private void sendTextMessage() {
        String text = etChatInput.getText().toString();
        // Input made only of spaces is not sent, but non-blank text is sent as typed, surrounding
        // spaces included.
        if (text.trim().isEmpty() || conversation == null) {
            return;
        }
        final Message message = conversation.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseDesc) {
                // The result can arrive after the screen has started closing; it then does
                // nothing.
                if (isFinishing()) {
                    return;
                }
                // Any non-zero code counts as a failure; the refresh then shows the message with
                // its failed status.
                if (responseCode != 0) {
                    CustomToast.show(mContext, "发送失败", 2000);
                }
                refreshMessages();
            }
        });
        JMessageClient.sendMessage(message);
        // The input is cleared and the list refreshed at once, so the pending message shows before
        // the send finishes.
        etChatInput.setText("");
        refreshMessages();
    }

    private void refreshMessages() {
        if (conversation == null) {
            return;
        }
        // The list is rebuilt from the conversation on every call rather than appended to.
        adapter.setData(conversation.getAllMessage());
        if (adapter.getCount() > 0) {
            // Scrolls to the newest message at index count - 1; with 5 messages that is position
            // 4.
            lvChat.setSelection(adapter.getCount() - 1);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChatInput.getWindowToken(), 0);
        }
    }

    /**
     * 消息列表：自己发出的靠右，客服发来的靠左，发送失败的标出
     */
    private static class ChatAdapter extends BaseAdapter {
        private final Context context;
        private List<Message> data = new ArrayList<>();

        ChatAdapter(Context context) {
            this.context = context;
        }

        void setData(List<Message> data) {
            // A null list is ignored and the rows already shown stay.
            if (data != null) {
                this.data = data;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Message getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated once and reused; the ViewHolder spares the findViewById calls
                // when a row is recycled.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_message, null);
                holder = new ViewHolder();
                holder.content = (TextView) convertView.findViewById(R.id.tv_chat_content);
                holder.status = (TextView) convertView.findViewById(R.id.tv_chat_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Message message = data.get(position);
            String text = "";
            // Only text content is shown; any other content leaves the row empty.
            if (message.getContent() instanceof TextContent) {
                text = ((TextContent) message.getContent()).getText();
            }
            holder.content.setText(text);
            // Sent messages are aligned right on a coloured bubble and received ones left on
            // white; the cast below needs the row layout's root to be a LinearLayout.
            boolean send = message.getDirect() == MessageDirect.send;
            ((LinearLayout) convertView).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
            holder.content.setBackgroundColor(send ? 0xFFA0E75A : 0xFFFFFFFF);
            // The failure marker shows only on own messages whose status is send_fail; every other
            // row hides it, which also clears it on a recycled row.
            holder.status.setVisibility(send && message.getStatus() == MessageStatus.send_fail ? View.VISIBLE : View.GONE);
            return convertView;
        }

        static class ViewHolder {
            TextView content;
            TextView status;
        }
    }
}
