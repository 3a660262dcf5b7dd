// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push server; the registration id,
// the alias and the stopped flag are kept in memory. Alias results are broadcast, as the SDK
// does, to the app's JPushMessageReceiver declared for ACTION_RECEIVE_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String OP_ALIAS = "alias";

    private static final int MAX_ALIAS_BYTES = 40;
    private static final String ALIAS_SYMBOLS = "_!@#$&*+=.|";

    private static volatile String registrationId = "";
    private static volatile String alias;
    private static volatile boolean stopped;

    private JPushInterface() {
    }

    /**
     * The flag is ignored here, while the SDK's setDebugMode turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * No server is reached here: the id is made once per process from a random UUID, whereas the
     * SDK gets it by registering with its server.
     */
    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
    }

    /** The id given by init, "" before. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        int code = checkAlias(newAlias);
        if (code == 0) {
            alias = newAlias;
        }
        report(context, sequence, newAlias, code);
    }

    public static void deleteAlias(Context context, int sequence) {
        int code = stopped ? 6012 : 0;
        if (code == 0) {
            alias = null;
        }
        report(context, sequence, null, code);
    }

    /**
     * Only a flag is set here, while the SDK's stopPush halts its push service.
     */
    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    private static int checkAlias(String a) {
        if (a == null || a.isEmpty()) {
            return 6001;
        }
        if (stopped) {
            return 6012;
        }
        if (a.getBytes(StandardCharsets.UTF_8).length > MAX_ALIAS_BYTES) {
            return 6004;
        }
        for (int i = 0; i < a.length(); i++) {
            char c = a.charAt(i);
            if (!Character.isLetterOrDigit(c) && ALIAS_SYMBOLS.indexOf(c) < 0) {
                return 6003;
            }
        }
        return 0;
    }

    private static void report(Context context, int sequence, String a, int code) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, OP_ALIAS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, a);
        intent.putExtra(EXTRA_ERROR_CODE, code);
        context.sendBroadcast(intent);
    }
}
