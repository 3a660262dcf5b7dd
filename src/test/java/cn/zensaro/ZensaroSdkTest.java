/*
 * Exercises the messaging read tasks and the HTTP download task directly, the way their callers
 * would use them. Each test starts from an emptied conversation registry. Two uids are created
 * under the same app key, and the local uid is set to one of them; tearDown resets it to 0 so no
 * identity leaks into later tests. The read tasks take notices built by notice() and report result
 * codes through the shared callback into results. The download tests run
 * HttpDownloadTask.handleResponse against a loopback HttpServer on a free port, whose /file
 * context serves SIZE bytes.
 */
package cn.zensaro;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.protocol.message.ImProtocol;
import cn.zensaro.biz.read.ReadCountUpdateTask;
import cn.zensaro.biz.read.ReadReceiptTask;
import cn.zensaro.biz.utils.UserIDHelper;
import cn.zensaro.core.account.SDKReg;
import cn.zensaro.network.nativehttp.callback.CancelledException;
import cn.zensaro.network.nativehttp.callback.HttpDownloadTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The IM SDK pieces of the first commit (read tasks, download task), called as the SDK calls them. */
@RunWith(RobolectricTestRunner.class)
public class ZensaroSdkTest {

    /**
     * Length of the body that /file serves. The success test expects the last reported progress to
     * equal it exactly.
     */
    private static final int SIZE = 10000;
    private HttpServer server;
    /**
     * Codes passed to gotResult, in call order. Each test compares the whole list, so a task that
     * reported twice or not at all fails.
     */
    private final List<Integer> results = new ArrayList<>();
    private final BasicCallback callback = new BasicCallback() {
        @Override
        public void gotResult(int code, String desc) {
            results.add(code);
        }
    };
    private long me;
    private long peer;

    @Before
    public void setUp() throws Exception {
        // Conversations live in the singleton manager across tests, so it is emptied first. Each
        // test then creates exactly the conversations it checks.
        ConversationManager.getInstance().clear();
        // These uids appear in notices as sender and target. The uid given to SDKReg decides which
        // notices count as one's own and must be skipped.
        me = UserIDHelper.getOrCreateUid("merchant", "appkey");
        peer = UserIDHelper.getOrCreateUid("service", "appkey");
        SDKReg.setMyUid(me);
        // Port 0 lets the system choose a free port, which open() reads back from getAddress(). A
        // backlog of 0 asks for the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            byte[] body = new byte[SIZE];
            Arrays.fill(body, (byte) 7);
            // The length is sent up front, so the client sees a known total; the tests only check
            // that it is above zero.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
        SDKReg.setMyUid(0);
    }

    /**
     * The JSON body carries the target uid or group id and a type: the tests pair 3 with a single
     * target and 4 with group 77. The varargs become the message id list, which is empty when no
     * ids are given.
     */
    private static ImProtocol.EventNotice notice(long from, long time, long target, int type, Long... ids) {
        return new ImProtocol.EventNotice(from, time, "{\"target\":" + target + ",\"type\":" + type + "}",
                Arrays.asList(ids));
    }

    @Test
    public void readReceiptsMergePerTargetAndSkipOnesOwn() {
        Conversation single = ConversationManager.getInstance().createConversation(ConversationType.single, "service", "appkey");
        Conversation group = ConversationManager.getInstance().createConversation(ConversationType.group, "77", "");
        // The first two notices from peer overlap on id 2. The third is sent by me and must be
        // dropped, and the fourth targets group 77. The expected [1, 2, 3] shows that merging
        // drops the repeated 2 and keeps order. The two 0 codes show one result per target, not
        // per notice.
        new ReadReceiptTask(Arrays.asList(
                notice(peer, 1, peer, 3, 1L, 2L),
                notice(peer, 2, peer, 3, 2L, 3L),
                notice(me, 3, peer, 3, 9L),
                notice(peer, 4, 77, 4, 5L))).execute(callback);
        assertEquals(Arrays.asList(1L, 2L, 3L), single.getMessageReceipt().getMsgIds());
        assertEquals(Arrays.asList(5L), group.getMessageReceipt().getMsgIds());
        assertEquals(Arrays.asList(0, 0), results);
    }

    @Test
    public void readReceiptOfAnUnknownUserReportsItsCode() {
        // Target 424242 matches none of the uids created in setUp, so a single CODE_USER_NOT_FOUND
        // is expected.
        new ReadReceiptTask(Arrays.asList(notice(peer, 1, 424242, 3, 1L))).execute(callback);
        assertEquals(Arrays.asList(UserIDHelper.CODE_USER_NOT_FOUND), results);
    }

    @Test
    public void readCountKeepsTheLatestTimePerTargetAndSkipsOnesOwn() {
        Conversation single = ConversationManager.getInstance().createConversation(ConversationType.single, "service", "appkey");
        Conversation group = ConversationManager.getInstance().createConversation(ConversationType.group, "77", "");
        // The single target gets times 100, 300 and 200. The expected 300 means the largest time
        // wins, not the last one, and me's 999 must not count.
        new ReadCountUpdateTask(Arrays.asList(
                notice(peer, 100, peer, 3),
                notice(peer, 300, peer, 3),
                notice(peer, 200, peer, 3),
                notice(me, 999, peer, 3),
                notice(peer, 50, 77, 4))).execute(callback);
        assertEquals(300, single.getReadTime());
        assertEquals(50, group.getReadTime());
        assertEquals(Arrays.asList(0, 0), results);
    }

    /** Records what the task reports; cancels once more than cancelAt bytes have come. */
    private static class Download extends HttpDownloadTask {
        /**
         * Callback names in order, so a lone cancel can be told from a cancel followed by another
         * report.
         */
        final List<String> events = new ArrayList<>();
        long progress;
        long total;
        /**
         * Bytes after which onProgress throws. Long.MAX_VALUE never cancels, and 0 cancels at the
         * first report with any bytes.
         */
        final long cancelAt;

        Download(long cancelAt) {
            this.cancelAt = cancelAt;
        }

        @Override
        public void onFailure(int code) {
            events.add("failure " + code);
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onProgress(long progress, long total) {
            this.progress = progress;
            this.total = total;
            if (progress > cancelAt) {
                // Throwing from the progress callback is how these tests cancel. They expect
                // handleResponse to report onCancel alone, with no failure.
                throw new CancelledException();
            }
        }
    }

    private HttpURLConnection open(String path) throws Exception {
        // openConnection does not connect; the request is made when the task reads the response.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openConnection();
    }

    @Test
    public void downloadReportsProgressThenSuccess() throws Exception {
        Download task = new Download(Long.MAX_VALUE);
        task.handleResponse(open("/file"));
        assertEquals(Arrays.asList("success"), task.events);
        // progress holds the last reported value, so SIZE means the final report covered the whole
        // body.
        assertEquals(SIZE, task.progress);
        assertTrue(task.total > 0);
    }

    @Test
    public void cancelledDownloadReportsCancelOnly() throws Exception {
        Download task = new Download(0);
        task.handleResponse(open("/file"));
        assertEquals(Arrays.asList("cancel"), task.events);
        // Cancelling at 0 stops the read before the end, so the last progress stays below SIZE.
        assertTrue(task.progress < SIZE);
    }

    @Test
    public void missingFileReportsFailureWithItsCode() throws Exception {
        Download task = new Download(Long.MAX_VALUE);
        task.handleResponse(open("/missing"));
        // The server has no context matching /missing and answers 404, which is expected to reach
        // onFailure unchanged.
        assertEquals(Arrays.asList("failure 404"), task.events);
    }
}
