// Stand-in for the IM SDK's CancelledException: thrown when a download is cancelled mid-way.
package cn.zensaro.network.nativehttp.callback;

public class CancelledException extends Exception {

    public CancelledException() {
    }

    public CancelledException(String message) {
        super(message);
    }
}
