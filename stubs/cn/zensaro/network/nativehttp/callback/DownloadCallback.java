// Stand-in for the IM SDK's download callback (cn.zensaro.network.nativehttp.callback): whoever
// opens the HTTP connection hands it to handleResponse, or reports a failure through onResult.
package cn.zensaro.network.nativehttp.callback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public interface DownloadCallback {

    void handleResponse(HttpURLConnection connection) throws IOException;

    void onResult(int statusCode, Map<String, List<String>> headers, byte[] responseData, Throwable error);
}
