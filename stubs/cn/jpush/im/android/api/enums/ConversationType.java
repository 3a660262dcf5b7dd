// Stand-in for JMessage's cn.jpush.im.android.api.enums.ConversationType.
package cn.jpush.im.android.api.enums;

/**
 * The SDK's enum also has chatroom; only single and group exist here.
 */
public enum ConversationType {
    single,
    group
}
