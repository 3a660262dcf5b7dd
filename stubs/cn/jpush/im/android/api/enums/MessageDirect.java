// Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageDirect.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send,
    receive
}
