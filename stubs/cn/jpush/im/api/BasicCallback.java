// Stand-in for JMessage's cn.jpush.im.api.BasicCallback: the result of an IM call, 0 for success.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
