// Stand-in for the IM SDK's account registry (cn.zensaro.core.account.SDKReg): the uid of the
// user logged in through JMessageClient, 0 when nobody is logged in.
package cn.zensaro.core.account;

public final class SDKReg {

    private static volatile long myUid;

    private SDKReg() {
    }

    public static long getMyUid() {
        return myUid;
    }

    public static void setMyUid(long uid) {
        myUid = uid;
    }
}
