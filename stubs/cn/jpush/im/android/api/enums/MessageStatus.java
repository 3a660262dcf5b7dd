// Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageStatus.
package cn.jpush.im.android.api.enums;

/**
 * The SDK also has send_going and receive states; only these three exist here.
 */
public enum MessageStatus {
    created,
    send_success,
    send_fail
}
