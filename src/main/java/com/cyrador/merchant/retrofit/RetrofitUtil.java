/*
 * Holds one OkHttpClient for the process and builds from it the typed ApiServer, caching it until
 * GlobalConfig.BASE_WEB changes. getServer compares the current address with the one the cached
 * instance was built on, so switching servers only needs BASE_WEB changed before the next call.
 * The header interceptor runs on every request of that client and reads the token, address and
 * version afresh each time, so a login or a server switch applies at once.
 */
package com.cyrador.merchant.retrofit;

import com.cyrador.merchant.ApiServer.ApiServer;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The typed API: getServer() is ApiServer built by Retrofit with the RxJava2 call adapter and the
 * Gson converter on GlobalConfig.BASE_WEB (rebuilt when that address changes). Its client adds
 * to every request the headers the server reads: Authorization (the stored token, when logged
 * in), platform and appVersion, the same values the JsonCallback callers add by hand.
 */
public class RetrofitUtil {
    /**
     * Seconds, used alike for connecting, reading and writing.
     */
    private static final int TIME_OUT = 30;
    /**
     * volatile so that the double-checked getInstance never hands a half-built instance to another
     * thread.
     */
    private static volatile RetrofitUtil instance;

    private ApiServer server;
    private String serverBaseUrl;
    private final OkHttpClient client;

    private RetrofitUtil() {
        // Built once: every rebuilt ApiServer shares this client and therefore its interceptor and
        // connection pool.
        client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
    }

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so two threads that both see a changed address do not both rebuild and race on
     * server and serverBaseUrl.
     */
    public synchronized ApiServer getServer() {
        String baseUrl = GlobalConfig.BASE_WEB;
        if (server == null || !baseUrl.equals(serverBaseUrl)) {
            server = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiServer.class);
            serverBaseUrl = baseUrl;
        }
        return server;
    }

    /**
     * Adds the token (only on requests to our own server) and the client headers, unless the
     * call set them itself.
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            SharePreferenceUtil sp = SharePreferenceUtil.getInstense();
            String token = sp.getToken();
            HttpUrl base = HttpUrl.parse(GlobalConfig.BASE_WEB);
            // Comparing hosts keeps the token off requests to any other host; a BASE_WEB that does
            // not parse sends no token at all.
            boolean ownServer = base != null && base.host().equals(request.url().host());
            // An empty stored token, the default when none is saved, adds nothing, and a header
            // the caller set is never overwritten.
            if (ownServer && request.header("Authorization") == null && !BaseUtil.isEmpty(token)) {
                builder.header("Authorization", token);
            }
            if (request.header("platform") == null) {
                builder.header("platform", "android");
            }
            String version = sp.getVersionCode();
            if (request.header("appVersion") == null && !BaseUtil.isEmpty(version)) {
                builder.header("appVersion", version);
            }
            return chain.proceed(builder.build());
        }
    }
}
