// Stand-in for Sophix's com.taobao.sophix.SophixManager: no patch server, so initialize() and
// queryAndLoadNewPatch() report CODE_NO_PATCH to the listener.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private volatile PatchLoadStatusListener listener;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /**
     * These setters, through setEnableDebug, ignore their arguments in this stub, while the real
     * SDK keeps them as its settings for loading patches.
     */
    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        reportNoPatch();
    }

    public void queryAndLoadNewPatch() {
        reportNoPatch();
    }

    private void reportNoPatch() {
        PatchLoadStatusListener l = listener;
        if (l != null) {
            l.onLoad(0, PatchStatus.CODE_NO_PATCH, "no patch", 0);
        }
    }
}
