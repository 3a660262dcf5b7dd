/*
 * Adapts Retrofit's raw ResponseBody callback into a JSONObject callback for subclasses, and
 * handles common HTTP statuses on the way. onResponse first reacts to the status: 401 logs the
 * user out and opens the login screen, 400 and 500 show toasts, and 302 offers an update dialog.
 * Except on the logout path, it then parses the body, or a made-up error object, into JSON. It may
 * toast the server's message and always hands the object to the abstract onResponse with id 0.
 * Transport failures are toasted when recognised and always reach the abstract onError.
 */
package com.cyrador.merchant.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class JsonCallback implements Callback<ResponseBody> {
    /**
     * Holds the application context when the constructor got an Activity, and otherwise the
     * context as passed. It is used for toasts, preferences, broadcasts and starting the login
     * screen.
     */
    private Context mContext;
    /**
     * Set only when the constructor's context is an Activity, so the update dialog can attach to
     * it.
     */
    private Activity mActivity;
    /**
     * When false, only the toast of the server's "message" is suppressed; the status-code toasts
     * still show.
     */
    private boolean isShowToast;
    private Intent broadIntent;
    private SharePreferenceUtil sharePreferenceUtil;

    public JsonCallback(Context context) {
        this(context,true);
    }
    
    public JsonCallback(Context context, boolean isShowToast) {
        broadIntent = new Intent("android.intent.action.Main_receive");
        // For a non-Activity context the cast throws ClassCastException, so mActivity stays null
        // and the catch keeps the context as given. This must run before the preferences are
        // opened from mContext.
        try {
            Activity activity = (Activity) context;
            mActivity = activity;
            mContext = context.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            mContext = context;
        }
        sharePreferenceUtil = new SharePreferenceUtil(mContext);
        this.isShowToast = isShowToast;
    }

    /**
     * Receives the parsed body or an error object, always with id 0. If the first call throws, the
     * caller calls it again with a fixed error object.
     */
    public abstract void onResponse(JSONObject jsonObject, int id) throws JSONException;
    public abstract void onError(Call<ResponseBody> call, Exception e, int id);

    /**
     * Update prompt shown for status 302. It attaches to the Activity when there is one, else to
     * mContext; position 0 sends broadIntent with type 135 as a local broadcast.
     */
    private void alert(){
        new AlertView("温馨提示",
                "该功能需要更新后才能使用", "取消",new String[]{"更新"}, null,
                mActivity != null ? mActivity : mContext, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object o,int position){
                switch (position) {
                    case 0:
                        //更新
                        broadIntent.putExtra("type",135);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadIntent);
                        break;
                }
            }
        })
        .show();
    }

    private static Activity scanForActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }
    
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The status branches run before body parsing. Only the 401 path that logs out returns
        // early; every other branch goes on to parse the body and call onResponse(JSONObject).
        // That includes a 401 while no activity is current or while the login screen is in front.
        if (response.message() != null && response.code() == 401) {
            //登录过期，请重新登录
            if (AppManager.getAppManager().currentActivity() != null) {
                String className = AppManager.getAppManager().currentActivity().getClass().getName();
                // When the login screen is already current, there is no toast or logout, and the
                // response goes on like any other.
                if (!className.equals(NewLoginActivity.class.getName())) {
                    CustomToast.show(mContext, "请登录", 2000);
                    // The alias is removed only for a logged-in user with a non-empty merchant id,
                    // which is parsed as an int for the JPush call.
                    if (sharePreferenceUtil.getIsLoginIn() && !BaseUtil.isEmpty(sharePreferenceUtil.getMerchantId())) {
                        //注销极光别名
                        JPushInterface.deleteAlias(mContext, Integer.parseInt(sharePreferenceUtil.getMerchantId()));
                    }
                    sharePreferenceUtil.setIsLoginIn(false);
                    // These five values are read before clearData and written back after it, so
                    // they survive logout while the rest of the preferences is wiped. Moving any
                    // read below clearData would lose that value.
                    String baseWeb = sharePreferenceUtil.getBaseWeb();
                    String jAdver = sharePreferenceUtil.getAdvertisementShowTime();
                    String currentShopId = sharePreferenceUtil.getCurrentShopId();
                    String phoneNum = sharePreferenceUtil.getPhoneNum();
                    String latLng = sharePreferenceUtil.getLatLng();
                    sharePreferenceUtil.clearData();
                    sharePreferenceUtil.setBaseWeb(baseWeb);
                    sharePreferenceUtil.setAdvertisementShowTime(jAdver);
                    sharePreferenceUtil.setCurrentShopId(currentShopId);
                    sharePreferenceUtil.setPhoneNum(phoneNum);
                    sharePreferenceUtil.setLatLng(latLng);
                    // Starting an activity from the application context needs NEW_TASK. CLEAR_TASK
                    // removes the existing task, so the login screen becomes its only activity.
                    Intent intent = new Intent(mContext, NewLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("type","401");
                    mContext.startActivity(intent);
                    return;
                }
            }
        } else if (response.message() != null && response.code() == 400) {
            CustomToast.show(mContext, response.message(), 2000);
        } else if (response.message() != null && response.code() == 302) {
            alert();
        } else if (response.message() != null && response.code() == 500) {
            CustomToast.show(mContext, "请联系客服", 2000);
        } else {
            Log.e("kzg",response.toString());
        }

        JSONObject result = new JSONObject();
        try {
            // A blank body is replaced by "{error:" plus the status message plus "}". If that text
            // still fails to parse, the catch below substitutes a fixed error object.
            if (response != null && response.body() != null) {
                String str = response.body().string();
                if (str == null || str.trim().isEmpty()) {
                    str = "{error:" + response.message() + "}";
                }
                result = new JSONObject(str);
            } else {
                String str = response.message();
                str = "{error:" + response.message() + "}";
                result = new JSONObject(str);
            }
            if (result != null) {
                // Any code other than the string "100", including a missing code (optString gives
                // ""), counts as a failure. Its message is toasted only if it is non-blank, is not
                // the text "null", and isShowToast is true.
                if (!"100".equals(result.optString("code"))) {
                    String message = result.optString("message");
                    if (message != null && !message.trim().isEmpty() && !"null".equals(message)) {
                        if (isShowToast == true) {
                            CustomToast.show(mContext, result.optString("message"), 2000);
                        }
                    }
                }
            }
            // The object is delivered whether or not the code was "100", so subclasses must check
            // the code themselves.
            onResponse(result, 0);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result = new JSONObject("{error:\"未知错误\"}");
                onResponse(result, 0);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Only timeouts and connection failures get a toast, and a RuntimeException is only logged.
     * Every case still reaches onError with id 0.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (t instanceof SocketTimeoutException) {
            // 超时
            Log.e("kzg", "SocketTimeoutException", t);
            Toast.makeText(mContext, "连接超时，请重试", Toast.LENGTH_LONG).show();
        } else if (t instanceof ConnectException) {
            // 链接错误
            Log.e("kzg", "ConnectException", t);
            Toast.makeText(mContext, "请您检查是否连接网络", Toast.LENGTH_LONG).show();
        } else if (t instanceof RuntimeException) {
            Log.e("kzg", "RuntimeException", t);
        }
        // A Throwable that is not an Exception, such as an Error, is wrapped in a new Exception.
        // That exception carries the Throwable's message and its cause, not the Throwable itself.
        if (t instanceof Exception)
            onError(call, (Exception) t, 0);
        else
            onError(call, new Exception(t.getMessage(),t.getCause()), 0);
    }
}
