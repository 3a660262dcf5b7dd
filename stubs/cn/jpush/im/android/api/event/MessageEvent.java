// Stand-in for JMessage's cn.jpush.im.android.api.event.MessageEvent: the event that hands a
// message received to the receivers registered with JMessageClient.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
