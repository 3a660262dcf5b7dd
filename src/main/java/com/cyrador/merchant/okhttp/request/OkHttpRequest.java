/*
 * Holds the common parts of a request and turns them into an OkHttp Request in two steps. The
 * constructor checks the url and fills a Request.Builder with url, query, tag and headers;
 * generateRequest later asks the subclass for the body and then for the final request. Subclasses
 * must finish the shared builder field so the prepared url and headers are kept.
 */
package com.cyrador.merchant.okhttp.request;

import com.cyrador.merchant.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the okhttp requests: checks the url and prepares a Request.Builder with the url (params
 * as its query), the tag and the headers; a subclass supplies the body and the method.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    /**
     * id plays no part in the request; it is only handed back by getId.
     */
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;

        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        // prepareBuilder, and with it the overridable appendHeaders, runs inside this constructor,
        // before any subclass field is assigned.
        prepareBuilder();
    }

    /**
     * The params go into the url's query; a url that OkHttp cannot parse is rejected.
     */
    private void prepareBuilder() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Exceptions.illegalArgument("url is not valid: %s", url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.url(urlBuilder.build()).tag(tag);
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    /**
     * The finished request: the subclass's body and method on the prepared builder.
     */
    public Request generateRequest() {
        // The body is built first because buildRequest needs it to set the method.
        RequestBody requestBody = buildRequestBody();
        return buildRequest(requestBody);
    }

    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // With no headers the builder keeps none; otherwise builder.headers replaces every header
        // set on it before.
        if (headers == null || headers.isEmpty()) {
            return;
        }
        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        builder.headers(headerBuilder.build());
    }

    public int getId() {
        return id;
    }
}
