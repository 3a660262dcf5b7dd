// Stand-in for the IM SDK's message receipt (cn.zensaro.biz.model.MessageReceipt): the ids of a
// conversation's messages that the other side has read.
package cn.zensaro.biz.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MessageReceipt {

    private final Set<Long> readMsgIds = new LinkedHashSet<>();

    public synchronized void addMsgIds(List<Long> ids) {
        if (ids == null) {
            return;
        }
        for (Long id : ids) {
            if (id != null) {
                readMsgIds.add(id);
            }
        }
    }

    public synchronized boolean isRead(long msgId) {
        return readMsgIds.contains(msgId);
    }

    public synchronized List<Long> getMsgIds() {
        return new ArrayList<>(readMsgIds);
    }
}
