// Stand-in for JMessage's cn.jpush.im.android.api.model.Conversation: a conversation held in
// memory by ConversationManager, with the messages sent in it.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.MessageReceipt;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    /**
     * Messages live only in memory here, in the order addMessage saw them, and vanish with the
     * process; the SDK keeps conversations and their messages in its local database.
     */
    private final List<Message> messages = new ArrayList<>();
    private final MessageReceipt messageReceipt = new MessageReceipt();
    private long readTime;

    public Conversation(ConversationType type, String targetId, String targetAppKey) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /** The single conversation with this user, made if there is none yet. */
    public static Conversation createSingleConversation(String username, String appKey) {
        return ConversationManager.getInstance().createConversation(ConversationType.single, username, appKey);
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** A text message to this conversation's target; it joins the conversation when sent. */
    public Message createSendTextMessage(String text) {
        return new Message(this, MessageDirect.send, new TextContent(text));
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void addMessage(Message message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    public synchronized long getReadTime() {
        return readTime;
    }

    public synchronized void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /** The ids of this conversation's messages that the other side has read. */
    public MessageReceipt getMessageReceipt() {
        return messageReceipt;
    }
}
