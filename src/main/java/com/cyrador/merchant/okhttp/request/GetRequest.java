/*
 * Specializes OkHttpRequest for GET: there is no request body, and the inherited builder is
 * finished as a GET request.
 */
package com.cyrador.merchant.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }
    /**
     * Returns null because buildRequest ignores its argument and calls get() on the inherited
     * builder.
     */
    @Override
    protected RequestBody buildRequestBody() { return null; }
    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.get().build();
    }
}
