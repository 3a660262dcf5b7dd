/*
 * initWidget reads the extras and sets up the WebView before initData loads the page. initData
 * asks the presenter for the config only when no telephone came with the intent, so
 * serviceTelephone may be filled in later through getConfig. A request from the page runs as
 * follows: a JsBridge method posts to the main thread and calls the presenter with a url from
 * mUrls and the stored token. The answer arrives in a View callback, which either opens a native
 * screen or calls back into the page through callPage. The back key and the left button share
 * goBack, and onDestroy detaches the bridge before destroying the view.
 */
package com.cyrador.merchant.viewmodel.activity.web_view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.GroupPurchaseProductBean;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ServiceBean;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.im.activity.ChatActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.goods.GroupPurchaseGoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;

import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONObject;

/**
 * Shows a web page of the server (banners, ads, agreements, VIP, points and recharge centres,
 * invitations) in a WebView, with the page title in the title bar.
 * <p>
 * Extras: "load_url" (the page), "webType" ("sign_in", "rechange_rules": pages of the logged-in
 * merchant), "service_telephone" (the number that "call service" dials; read from the config when
 * absent). The page talks to the app through the "android" JavaScript object: it asks for the
 * session, opens goods and group-purchase details, merchant data, and the customer service; the
 * lookups go through WebViewModel and come back in the WebViewContract.View methods.
 */
public class WebViewActivity extends BaseActivity implements WebViewContract.View {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview_wv)
    WebView webviewWv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    private WebViewContract.Presenter presenter;
    private String loadUrl;
    private String webType;
    /**
     * Empty means no number is known yet; getConfig may set it after the page has loaded.
     */
    private String serviceTelephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and presenter must exist before super.onCreate, which runs initWidget and initData.
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        new WebViewModel(this, this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initWidget() {
        // Any of these extras can be null when the caller did not set it; initData and the bridge
        // handle null.
        loadUrl = getIntent().getStringExtra("load_url");
        webType = getIntent().getStringExtra("webType");
        serviceTelephone = getIntent().getStringExtra("service_telephone");
        title.setText("");
        // INVISIBLE rather than GONE, so the right area keeps its space in the title bar.
        llRight.setVisibility(View.INVISIBLE);
        llLeft.setOnClickListener(this);

        WebSettings settings = webviewWv.getSettings();
        // JavaScript must be on for the bridge and the page scripts; DOM storage is enabled for
        // pages that use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, this lets wide pages fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The name "android" is the object the page calls, and onDestroy removes the bridge under
        // the same name.
        webviewWv.addJavascriptInterface(new JsBridge(), "android");
        webviewWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages of the server's host and of the load_url host stay in this view; others open
                // outside; tel: links go to the dialer.
                if (url != null && url.startsWith("tel:")) {
                    // substring(4) drops the "tel:" prefix, e.g. "tel:123" dials "123".
                    callPhone(url.substring(4));
                    return true;
                }
                // A null url skips both branches and falls through to false, which lets the
                // WebView handle it.
                if (url != null && !isOwnHost(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app handles this link; it is not opened.
                    }
                    return true;
                }
                // Returning false lets the WebView load the page itself, so it is added to the
                // history that goBack walks.
                return false;
            }
        });
        webviewWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Titles that start with "http", such as a bare url, are skipped, and the previous
                // title stays.
                if (title != null && !BaseUtil.isEmpty(pageTitle) && !pageTitle.startsWith("http")) {
                    title.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (BaseUtil.isEmpty(serviceTelephone)) {
            // The config request starts before the page load, but its reply may arrive before or
            // after the page asks for the service.
            presenter.getConfig();
        }
        if (BaseUtil.isEmpty(loadUrl)) {
            showShortToast("页面地址为空");
            return;
        }
        webviewWv.loadUrl(loadUrl);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.ll_left) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key stops the default back handling from closing the screen while the page
        // still has history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back goes through the page history first, then closes the screen.
     */
    private void goBack() {
        if (webviewWv != null && webviewWv.canGoBack()) {
            webviewWv.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webviewWv != null) {
            // The bridge is removed and loading stopped before destroy, so the page cannot call
            // into a finishing activity.
            webviewWv.removeJavascriptInterface("android");
            webviewWv.stopLoading();
            webviewWv.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(WebViewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True while the screen is neither finishing nor destroyed.
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Hands the merchant data (the content of the response) to the page's merchantInfo function.
     */
    @Override
    public void getMerchant(JSONObject response) {
        // A null or unsuccessful reply gives the page nothing; merchantInfo is not called.
        if (response == null || !"100".equals(response.optString("code"))) {
            return;
        }
        // The content is passed as text; a JSON object arrives in the page as an object literal.
        callPage("merchantInfo", response.optString("content"));
    }

    @Override
    public void getProductInfo(JSONObject response, String value) {
        if (response == null) {
            return;
        }
        if ("100".equals(response.optString("code"))) {
            // Gson returns null for empty content, which ends here without opening a screen.
            Product product = new Gson().fromJson(response.optString("content"), Product.class);
            if (product == null) {
                return;
            }
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("info", product);
            // Sent to the detail screen with the product as the "info" extra.
            intent.putExtra("source", "webView");
            startActivity(intent);
        } else {
            showMessage(response.optString("message"));
        }
    }

    @Override
    public void getActivityProductDetail(JSONObject response, String value) {
        if (response == null) {
            return;
        }
        if ("100".equals(response.optString("code"))) {
            GroupPurchaseProductBean bean = new Gson().fromJson(response.optString("content"), GroupPurchaseProductBean.class);
            if (bean == null) {
                return;
            }
            Intent intent = new Intent(mContext, GroupPurchaseGoodsDetailActivity.class);
            intent.putExtra("info", bean);
            intent.putExtra("source", "webView");
            startActivity(intent);
        } else {
            showMessage(response.optString("message"));
        }
    }

    /**
     * Only the customer-service telephone is read from the config here.
     */
    @Override
    public void getConfig(ResponseEntity entity) {
        // Only a successful reply whose content is a List is read; items that are not ConfigBean
        // are skipped.
        if (entity == null || entity.getCode() != 100 || !(entity.getContent() instanceof List)) {
            return;
        }
        for (Object item : (List) entity.getContent()) {
            if (item instanceof ConfigBean && "CUSTOMER_SERVICE_TELEPHONE".equals(((ConfigBean) item).getKey())) {
                // If the key appears more than once, the last value wins. An empty value leaves
                // callService showing its "no number" toast.
                serviceTelephone = ((ConfigBean) item).getValue();
            }
        }
    }

    /**
     * The service account to chat with: logs in to the IM service as the merchant, then opens the
     * chat; without an account, or when the login fails, the telephone is offered.
     */
    @Override
    public void getServiceName(JSONObject response) {
        // Any failure falls back to the telephone, so the user always gets some way to reach the
        // service.
        if (response == null || !"100".equals(response.optString("code"))) {
            callService();
            return;
        }
        final ServiceBean serviceBean = new Gson().fromJson(response.optString("content"), ServiceBean.class);
        if (serviceBean == null || serviceBean.getServiceInfo() == null
                || BaseUtil.isEmpty(serviceBean.getServiceInfo().getUsername())) {
            callService();
            return;
        }
        // Logs in with the merchant's stored phone number as the IM user name before the chat
        // opens.
        JMessageClient.login(sharePreferenceUtil.getPhoneNum(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Only response code 0 opens the chat; any other code shows a toast suggesting the
                // phone service.
                if (responseCode == 0) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    // REORDER_TO_FRONT brings an open chat screen forward instead of stacking
                    // another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("targetId", serviceBean.getServiceInfo().getUsername());
                    intent.putExtra("nickName", serviceBean.getServiceInfo().getNickname());
                    intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                    intent.putExtra("draft", "");
                    startActivity(intent);
                } else {
                    CustomToast.show(mContext, "连接在线客服失败，请使用电话客服", 2000);
                }
            }
        });
    }

    private boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        // Host names are compared without case, e.g. "A.example" matches "a.example". The && binds
        // before ||, so the null check on loadUrl guards only the second comparison.
        return host != null && (host.equalsIgnoreCase(Uri.parse(GlobalConfig.BASE_WEB).getHost())
                || loadUrl != null && host.equalsIgnoreCase(Uri.parse(loadUrl).getHost()));
    }

    private void callService() {
        // Without a number, only a toast is shown and the dialer does not open.
        if (BaseUtil.isEmpty(serviceTelephone)) {
            showShortToast("暂无客服电话");
            return;
        }
        callPhone(serviceTelephone);
    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Calls a JavaScript function of the page with one string argument (JSON text is passed as it
     * is, as an object literal).
     */
    private void callPage(String function, String argument) {
        if (webviewWv == null) {
            return;
        }
        // Plain text is quoted as a JS string: "abc" gives merchantInfo("abc"), and a null
        // argument becomes the string "null". Text starting with "{" or "[" is passed without
        // quotes.
        String arg = argument == null ? "null" : argument;
        if (!(arg.startsWith("{") || arg.startsWith("["))) {
            arg = JSONObject.quote(arg);
        }
        // A javascript: url runs the call inside the page that is currently loaded.
        webviewWv.loadUrl("javascript:" + function + "(" + arg + ")");
    }

    /**
     * What the page may ask of the app. The calls arrive on a WebView thread, so the work is moved
     * to the main thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public String getToken() {
            // These three getters return at once on the bridge thread, and the value goes back to
            // the page as the result of its call.
            return sharePreferenceUtil.getToken();
        }

        @JavascriptInterface
        public String getShopId() {
            return sharePreferenceUtil.getCurrentShopId();
        }

        @JavascriptInterface
        public String getWebType() {
            // Null becomes "", so the page never receives a null type.
            return webType == null ? "" : webType;
        }

        @JavascriptInterface
        public void goToProductDetail(final String productId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty id is ignored, so no request is sent.
                    if (!BaseUtil.isEmpty(productId)) {
                        // The id is appended to the detail url and is also passed on as the
                        // callback's value.
                        presenter.getProductInfo(mUrls.getProductDetail + productId, sharePreferenceUtil.getToken(), productId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void goToGroupPurchaseDetail(final String groupBuyingId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!BaseUtil.isEmpty(groupBuyingId)) {
                        presenter.getActivityProductDetail(mUrls.getActivityProductDetail + groupBuyingId, sharePreferenceUtil.getToken(), groupBuyingId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void getMerchantInfo() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.getMerchant(mUrls.getMerchantRelatedData, sharePreferenceUtil.getToken());
                }
            });
        }

        @JavascriptInterface
        public void contactService() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The stored online-service flag chooses between the chat lookup and the
                    // phone.
                    if (sharePreferenceUtil.getIsOpenAlineService()) {
                        presenter.getServiceName(mUrls.getServiceName, sharePreferenceUtil.getToken());
                    } else {
                        callService();
                    }
                }
            });
        }

        @JavascriptInterface
        public void callServicePhone() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callService();
                }
            });
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the screen at once, whatever page history there is, unlike goBack.
                    finish();
                }
            });
        }
    }
}
