// Stand-in for Sophix's com.taobao.sophix.PatchStatus: result codes of a patch load.
package com.taobao.sophix;

public final class PatchStatus {

    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_NO_PATCH = 6;
    public static final int CODE_LOAD_RELAUNCH = 12;

    private PatchStatus() {
    }
}
