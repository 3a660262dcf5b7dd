// Stand-in for the IM SDK's wire protocol messages (cn.zensaro.biz.protocol.message.ImProtocol):
// only the event notice that the read tasks consume, as a plain value class.
package cn.zensaro.biz.protocol.message;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImProtocol {

    private ImProtocol() {
    }

    /** Immutable bytes, read back as UTF-8 text. */
    public static final class ByteString {
        private final byte[] bytes;

        private ByteString(byte[] bytes) {
            this.bytes = bytes;
        }

        public static ByteString copyFromUtf8(String text) {
            return new ByteString(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
        }

        public String toStringUtf8() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** An event pushed by the server: who sent it, when, its JSON body and the message ids it names. */
    public static final class EventNotice {
        private final long fromUid;
        private final long eventTime;
        private final ByteString content;
        private final List<Long> msgIdList;

        public EventNotice(long fromUid, long eventTime, String content, List<Long> msgIdList) {
            this.fromUid = fromUid;
            this.eventTime = eventTime;
            this.content = ByteString.copyFromUtf8(content);
            this.msgIdList = msgIdList == null ? Collections.<Long>emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(msgIdList));
        }

        public long getFromUid() {
            return fromUid;
        }

        public long getEventTime() {
            return eventTime;
        }

        public ByteString getContent() {
            return content;
        }

        public List<Long> getMsgIdList() {
            return msgIdList;
        }
    }
}
