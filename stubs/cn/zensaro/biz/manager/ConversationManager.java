// Stand-in for the IM SDK's conversation store (cn.zensaro.biz.manager.ConversationManager): the
// conversations of the logged-in user, in memory. JMessageClient and Conversation keep theirs here.
package cn.zensaro.biz.manager;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.zensaro.biz.model.MessageReceipt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConversationManager {

    private static final ConversationManager INSTANCE = new ConversationManager();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    private static String key(ConversationType type, String targetId, String appKey) {
        return type + "/" + targetId + "/" + (appKey == null ? "" : appKey);
    }

    public synchronized Conversation getConversation(ConversationType type, String targetId, String appKey) {
        return conversations.get(key(type, targetId, appKey));
    }

    /** The conversation with this target, made if there is none yet. */
    public synchronized Conversation createConversation(ConversationType type, String targetId, String appKey) {
        String k = key(type, targetId, appKey);
        Conversation c = conversations.get(k);
        if (c == null) {
            c = new Conversation(type, targetId, appKey == null ? "" : appKey);
            conversations.put(k, c);
        }
        return c;
    }

    public synchronized List<Conversation> getAllConversations() {
        return new ArrayList<>(conversations.values());
    }

    public synchronized boolean deleteConversation(ConversationType type, String targetId, String appKey) {
        return conversations.remove(key(type, targetId, appKey)) != null;
    }

    /** Drops every conversation (the user logged out). */
    public synchronized void clear() {
        conversations.clear();
    }

    /** Moves the conversation's read time forward to time; an older time changes nothing. */
    public synchronized void updateReadTime(ConversationType type, String targetId, String appKey, long time) {
        Conversation c = getConversation(type, targetId, appKey);
        if (c != null && time > c.getReadTime()) {
            c.setReadTime(time);
        }
    }

    /** The receipt of the single conversation with this user, null if there is no such conversation. */
    public synchronized MessageReceipt getMessageReceipt(String username, String appKey) {
        Conversation c = getConversation(ConversationType.single, username, appKey);
        return c == null ? null : c.getMessageReceipt();
    }

    /** The receipt of the group conversation, null if there is no such conversation. */
    public synchronized MessageReceipt getGroupMessageReceipt(long groupId) {
        Conversation c = getConversation(ConversationType.group, String.valueOf(groupId), "");
        return c == null ? null : c.getMessageReceipt();
    }
}
