// Stand-in for JPush's cn.jpush.android.api.JPushMessage: the outcome of an alias operation.
package cn.jpush.android.api;

/**
 * Only sequence, alias and error code are held here, while the SDK's class also carries tags.
 */
public class JPushMessage {

    private final int sequence;
    private final String alias;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    /** 0 for success, else the reason (6001 empty alias, 6003 invalid, 6004 too long, 6012 push stopped). */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias=" + alias + ", errorCode=" + errorCode + "}";
    }
}
