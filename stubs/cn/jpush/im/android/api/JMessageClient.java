// Stand-in for JMessage's cn.jpush.im.android.api.JMessageClient: accounts and conversations kept
// in memory for this process (no IM server). Results come back through BasicCallback on the main
// thread, 0 for success. The app's IM password is a placeholder for a secret kept out of the code
// (and written differently at register and at login), so login checks only that the user is
// registered, not the password. With no IM server, no message arrives, so the event receivers
// registered are only kept.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.utils.UserIDHelper;
import cn.zensaro.core.account.SDKReg;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class JMessageClient {

    public static final int CODE_NOT_INITIALIZED = 1001;
    public static final int CODE_INVALID_PARAM = 1002;
    public static final int CODE_USER_EXISTS = 1003;
    public static final int CODE_USER_NOT_REGISTERED = 1004;
    public static final int CODE_NOT_LOGGED_IN = 1006;

    private static final Set<String> USERS = new HashSet<>();
    private static final Set<Object> RECEIVERS = new HashSet<>();
    private static final AtomicLong NEXT_SERVER_MSG_ID = new AtomicLong(1);
    private static volatile boolean initialized;
    private static volatile String myUsername;

    private JMessageClient() {
    }

    /**
     * Both arguments are ignored here, while the SDK's init sets up its IM connection and uses
     * msgRoaming to turn on message roaming.
     */
    public static void init(Context context, boolean msgRoaming) {
        initialized = true;
    }

    /**
     * Ignored here, while the SDK's setDebugMode turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** The receiver's onEventMainThread(MessageEvent) hears the messages received, until unregistered. */
    public static void registerEventReceiver(Object receiver) {
        synchronized (RECEIVERS) {
            RECEIVERS.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        synchronized (RECEIVERS) {
            RECEIVERS.remove(receiver);
        }
    }

    public static void register(String username, String password, BasicCallback callback) {
        int code;
        String desc;
        synchronized (USERS) {
            if (!initialized) {
                code = CODE_NOT_INITIALIZED;
                desc = "not initialized";
            } else if (isEmpty(username) || isEmpty(password)) {
                code = CODE_INVALID_PARAM;
                desc = "username or password is empty";
            } else if (USERS.contains(username)) {
                code = CODE_USER_EXISTS;
                desc = "user exists";
            } else {
                USERS.add(username);
                UserIDHelper.getOrCreateUid(username, "");
                code = 0;
                desc = "Success";
            }
        }
        answer(callback, code, desc);
    }

    public static void login(String username, String password, BasicCallback callback) {
        int code;
        String desc;
        synchronized (USERS) {
            if (!initialized) {
                code = CODE_NOT_INITIALIZED;
                desc = "not initialized";
            } else if (isEmpty(username) || isEmpty(password)) {
                code = CODE_INVALID_PARAM;
                desc = "username or password is empty";
            } else if (!USERS.contains(username)) {
                code = CODE_USER_NOT_REGISTERED;
                desc = "user not registered";
            } else {
                if (!username.equals(myUsername)) {
                    ConversationManager.getInstance().clear();
                }
                myUsername = username;
                SDKReg.setMyUid(UserIDHelper.getOrCreateUid(username, ""));
                code = 0;
                desc = "Success";
            }
        }
        answer(callback, code, desc);
    }

    public static void logout() {
        synchronized (USERS) {
            myUsername = null;
            SDKReg.setMyUid(0);
            ConversationManager.getInstance().clear();
        }
    }

    /** The username logged in, null if none. */
    public static String getMyUsername() {
        return myUsername;
    }

    public static Conversation getSingleConversation(String username, String appKey) {
        return ConversationManager.getInstance().getConversation(ConversationType.single, username, appKey);
    }

    public static List<Conversation> getConversationList() {
        return ConversationManager.getInstance().getAllConversations();
    }

    /**
     * Sends the message: it joins its conversation, gets a server id and the status
     * send_success when someone is logged in, send_fail otherwise; its send callback hears the code.
     */
    public static void sendMessage(Message message) {
        // Settled at once with no network, whereas the SDK sends asynchronously and sets the
        // status when its server replies.
        int code;
        String desc;
        if (myUsername == null) {
            message.setStatus(MessageStatus.send_fail);
            code = CODE_NOT_LOGGED_IN;
            desc = "not logged in";
        } else {
            message.setServerMessageId(NEXT_SERVER_MSG_ID.getAndIncrement());
            message.setStatus(MessageStatus.send_success);
            code = 0;
            desc = "Success";
        }
        message.getConversation().addMessage(message);
        answer(message.getOnSendCompleteCallback(), code, desc);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void answer(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }
}
