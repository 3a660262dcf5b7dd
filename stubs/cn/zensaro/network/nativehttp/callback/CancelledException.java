// Stand-in for the IM SDK's CancelledException: thrown when a download is cancelled mid-way.
// Unchecked, so that the owner of a download can throw it from its progress callback to stop it.
package cn.zensaro.network.nativehttp.callback;

public class CancelledException extends RuntimeException {

    public CancelledException() {
    }

    public CancelledException(String message) {
        super(message);
    }
}
