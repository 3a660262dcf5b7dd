// Stand-in for Qiniu's upload server: the form upload that com.qiniu.android.storage.UploadManager
// sends to the hosts of Zone.zone2 (a multipart POST of token, key and file). They are reached
// through the JVM's HTTP proxy setting, which StubServer.start points at this server. The token
// must be one that customer/common/uploadImage issued ("uploadTokens"); the bytes are kept under
// the key ("uploads": bucket, key, hash, fsize, data in base64), and the answer is Qiniu's
// {"key", "hash"}. A wrong token gets 401 {"error": "bad token"}, as Qiniu answers it.
// The app never shows an uploaded image by its URL, so the bytes are not served back.
package stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

public class UploadApi implements StubServer.Module {
    /** The upload host of Zone.zone2 and its backup. */
    private static final String[] HOSTS = {"upload-z2.qiniu.com", "up-z2.qiniu.com"};

    @Override
    public void register(StubServer s) {
        for (String host : HOSTS) s.openPost(host, UploadApi::upload);
    }

    private static Object upload(StubServer.Req req) throws Exception {
        List<JsonObject> issued = Store.where("uploadTokens", "token", req.param("token"));
        JsonObject out = new JsonObject();
        if (issued.isEmpty()) {
            out.addProperty("error", "bad token");
            return new StubServer.Reply(401, out);
        }
        byte[] file = req.files.get("file");
        // Qiniu's etag of a file under 4 MB: 0x16, then its SHA-1, in URL-safe Base64
        byte[] hash = new byte[21];
        // Files of 4 MB or more also get this single-SHA-1 form here, whereas Qiniu hashes them in
        // 4 MB blocks under a 0x96 prefix.
        hash[0] = 0x16;
        System.arraycopy(MessageDigest.getInstance("SHA-1").digest(file), 0, hash, 1, 20);
        JsonObject row = new JsonObject();
        row.addProperty("bucket", Store.str(issued.get(0), "bucket"));
        row.addProperty("key", req.param("key"));
        row.addProperty("hash", Base64.getUrlEncoder().encodeToString(hash));
        row.addProperty("fsize", file.length);
        row.addProperty("data", Base64.getEncoder().encodeToString(file));
        Store.insert("uploads", row);
        out.addProperty("key", req.param("key"));
        out.addProperty("hash", Store.str(row, "hash"));
        return new StubServer.Reply(200, out);
    }
}
