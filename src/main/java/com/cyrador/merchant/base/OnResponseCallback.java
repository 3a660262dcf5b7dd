/*
 * Mirrors BaseObserver's onSuccess and onFailure pair, so a model can forward one to the other.
 * Both methods may throw.
 */
package com.cyrador.merchant.base;

/**
 * Result of a request made by a model: the server's envelope on any HTTP success (the code inside
 * may still be an error), or the failure with whether it was the network that failed.
 */
public interface OnResponseCallback<T> {
    void onSuccess(ResponseEntity<T> res) throws Exception;

    void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}
