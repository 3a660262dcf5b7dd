// Stand-in for ChinaUMS's com.chinaums.pppay.app.AppSession: the plugin's session (id and token)
// and the one watcher told when it changes (TimeoutMonitor's).
package com.chinaums.pppay.app;

public final class AppSession {

    /** Told that the session has changed; the receiver reads it through getSessionId/Token. */
    public interface SessionCallback {
        void onResult();
    }

    private static final AppSession INSTANCE = new AppSession();

    private static volatile String sessionId;
    private static volatile String sessionToken;
    private volatile SessionWatcher watcher;

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    /** Sets the session (nulls end it) and tells the watcher. */
    public void setSession(String id, String token) {
        sessionId = id;
        sessionToken = token;
        SessionWatcher w = watcher;
        if (w != null) {
            w.onSessionChanged();
        }
    }

    public void register(SessionWatcher sessionWatcher) {
        watcher = sessionWatcher;
    }

    public void unregister() {
        watcher = null;
    }
}
