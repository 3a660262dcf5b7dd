// Stand-in for JMessage's cn.jpush.im.android.api.model.Message: a message of a conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class Message {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final Conversation conversation;
    private final MessageDirect direct;
    private final MessageContent content;
    private final long createTime = System.currentTimeMillis();
    private volatile MessageStatus status = MessageStatus.created;
    private volatile long serverMessageId;
    private volatile BasicCallback onSendCompleteCallback;

    public Message(Conversation conversation, MessageDirect direct, MessageContent content) {
        this.conversation = conversation;
        this.direct = direct;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    /** The id the server gave the message when it was sent; 0 before. */
    public long getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getTargetID() {
        return conversation.getTargetId();
    }

    public String getTargetAppKey() {
        return conversation.getTargetAppKey();
    }

    /** The sender: the user logged in for a message sent, the conversation's target for one received. */
    public UserInfo getFromUser() {
        // Each call makes a new UserInfo that holds only the username; the SDK's UserInfo also
        // carries the nickname, avatar and other profile fields.
        return new UserInfo(direct == MessageDirect.send ? JMessageClient.getMyUsername() : getTargetID());
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }
}
