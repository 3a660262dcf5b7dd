// Stand-in for ChinaUMS's com.chinaums.pppay.app.SessionWatcher: passes session changes to its callback.
package com.chinaums.pppay.app;

public class SessionWatcher {

    private final AppSession.SessionCallback callback;

    public SessionWatcher(AppSession.SessionCallback callback) {
        this.callback = callback;
    }

    public void onSessionChanged() {
        if (callback != null) {
            callback.onResult();
        }
    }
}
