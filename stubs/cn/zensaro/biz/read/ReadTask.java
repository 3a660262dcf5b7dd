// Stand-in for the IM SDK's base read task (cn.zensaro.biz.read.ReadTask): holds the notices of
// one batch; a subclass first merges them (cacheEntities) and then applies them (syncEntities).
package cn.zensaro.biz.read;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.protocol.message.ImProtocol;

import java.util.ArrayList;
import java.util.List;

public abstract class ReadTask {

    protected final List<ImProtocol.EventNotice> messageEntries;

    public ReadTask(List<ImProtocol.EventNotice> noticeList) {
        messageEntries = noticeList == null ? new ArrayList<ImProtocol.EventNotice>() : noticeList;
    }

    public abstract void cacheEntities();

    public abstract void syncEntities(BasicCallback callback);

    /** Merges the notices, then applies them; the callback hears each result. */
    public void execute(BasicCallback callback) {
        cacheEntities();
        syncEntities(callback);
    }

    protected void onResult(BasicCallback callback, int code, String desc) {
        if (callback != null) {
            callback.gotResult(code, desc);
        }
    }
}
