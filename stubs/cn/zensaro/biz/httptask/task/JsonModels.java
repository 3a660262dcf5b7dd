// Stand-in for the IM SDK's JSON bodies (cn.zensaro.biz.httptask.task.JsonModels): the read
// receipt and read count update entities that ReadReceiptTask and ReadCountUpdateTask parse.
// type 3 is a single conversation (target is a user's uid), 4 a group (target is the group id).
package cn.zensaro.biz.httptask.task;

import java.util.ArrayList;
import java.util.List;

public final class JsonModels {

    private JsonModels() {
    }

    public static class ReadCntUpdateEntity {
        public long target;
        public int type;
        /** Time of the event; set from the notice, not from the JSON body. */
        public transient long mTime;

        @Override
        public String toString() {
            return "ReadCntUpdateEntity{target=" + target + ", type=" + type + ", mTime=" + mTime + "}";
        }
    }

    public static class ReadReceiptEntity {
        public long target;
        public int type;
        /** Ids of the messages read; set from the notice, not from the JSON body. */
        private transient List<Long> msgIds = new ArrayList<>();

        public List<Long> getMsgIds() {
            return msgIds;
        }

        public void setMsgIds(List<Long> ids) {
            msgIds = new ArrayList<>();
            addToMsgIdList(ids);
        }

        /** Adds the ids not yet held, keeping their order. */
        public void addToMsgIdList(List<Long> ids) {
            if (msgIds == null) {
                msgIds = new ArrayList<>();
            }
            if (ids == null) {
                return;
            }
            for (Long id : ids) {
                if (id != null && !msgIds.contains(id)) {
                    msgIds.add(id);
                }
            }
        }

        @Override
        public String toString() {
            return "ReadReceiptEntity{target=" + target + ", type=" + type + ", msgIds=" + msgIds + "}";
        }
    }
}
