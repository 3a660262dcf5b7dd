// Stand-in for the IM SDK's uid lookup (cn.zensaro.biz.utils.UserIDHelper): a registry in memory
// of the users known to this process (uid <-> username and app key), filled by JMessageClient.
package cn.zensaro.biz.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserIDHelper {

    /** Result code when no user has the uid asked for. */
    public static final int CODE_USER_NOT_FOUND = 1003;

    private static final Map<Long, String[]> USERS = new HashMap<>();
    private static long nextUid = 10001;

    private UserIDHelper() {
    }

    public abstract static class UserInfoCallback {
        private final boolean runInUiThread;

        public UserInfoCallback() {
            this(true);
        }

        public UserInfoCallback(boolean runInUiThread) {
            this.runInUiThread = runInUiThread;
        }

        public boolean isRunInUiThread() {
            return runInUiThread;
        }

        /** status 0 with the username as the only entry, else an error code and an empty list. */
        public abstract void gotResult(int status, String content, List<String> userinfoList);
    }

    /** The uid of username/appKey, given one the first time it is seen. */
    public static synchronized long getOrCreateUid(String username, String appKey) {
        String key = appKey == null ? "" : appKey;
        for (Map.Entry<Long, String[]> e : USERS.entrySet()) {
            if (e.getValue()[0].equals(username) && e.getValue()[1].equals(key)) {
                return e.getKey();
            }
        }
        long uid = nextUid++;
        USERS.put(uid, new String[] {username, key});
        return uid;
    }

    public static void getUserInfo(long uid, UserInfoCallback callback) {
        String[] user;
        synchronized (UserIDHelper.class) {
            user = USERS.get(uid);
        }
        if (callback == null) {
            return;
        }
        if (user == null) {
            callback.gotResult(CODE_USER_NOT_FOUND, "user not found: " + uid, new ArrayList<String>());
        } else {
            callback.gotResult(0, "", Collections.singletonList(user[0]));
        }
    }

    /** The app key of the user with this uid, "" if unknown. */
    public static synchronized String getAppKey(long uid) {
        String[] user = USERS.get(uid);
        return user == null ? "" : user[1];
    }
}
