/*
 * Adapts RxJava's Observer to the app's two-callback shape. onNext hands each envelope to
 * onSuccess. onError first handles an expired token, then sorts the throwable into network or not
 * and hands it to onFailure. Exceptions thrown by the subclass callbacks are printed and
 * swallowed, so they never reach the RxJava chain. onSubscribe ignores the Disposable, so
 * subclasses get nothing to cancel with.
 */
package com.cyrador.merchant.base;

import android.content.Context;
import android.content.Intent;

import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * Observer for the ApiServer calls: every envelope that arrives goes to onSuccess, whatever its
 * code (callers test code 100 themselves); any error goes to onFailure, with true when the network
 * failed (no connection, timeout, unknown host). An HTTP 401 means the token has expired: the
 * session is cleared the same way JsonCallback does it and the login screen is opened.
 */
public abstract class BaseObserver<T> implements Observer<ResponseEntity<T>> {
    private static final String TAG = "BaseObserver";
    /**
     * Used both to compare the front activity's class name and to start the screen through
     * Intent.setClassName, so no compile-time reference to that activity is needed.
     */
    private static final String LOGIN_ACTIVITY = "com.cyrador.merchant.viewmodel.login.NewLoginActivity";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseEntity<T> tResponseEntity) {
        try {
            onSuccess(tResponseEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        APPLogger.e(TAG, "onError: " + e);
        // The 401 handling runs before onFailure, so the subclass still gets its failure call
        // afterwards, with isNetWorkError false.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            loginExpired();
        }
        // Besides the named types, any other IOException, such as a connection dropped mid-read,
        // also counts as a network failure. An HttpException never does.
        boolean isNetWorkError = e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException
                || e instanceof TimeoutException
                || (e instanceof IOException && !(e instanceof HttpException));
        try {
            onFailure(e, isNetWorkError);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(ResponseEntity<T> t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    /**
     * Token expired: clears the stored session but keeps the server address, the advertisement
     * date, the current shop, the phone number and the location, then opens the login screen
     * unless it is already in front.
     */
    private void loginExpired() {
        Context context = MyApplication.getContext();
        if (context == null) {
            return;
        }
        // Avoids a second redirect when several requests fail with 401 and the login screen is
        // already in front.
        if (AppManager.getAppManager().currentActivity() != null
                && LOGIN_ACTIVITY.equals(AppManager.getAppManager().currentActivity().getClass().getName())) {
            return;
        }
        SharePreferenceUtil sp = SharePreferenceUtil.getInstense();
        // The push alias is keyed by the numeric merchant id. A non-numeric id only skips the
        // alias removal and does not abort the logout.
        try {
            if (sp.getIsLoginIn() && !BaseUtil.isEmpty(sp.getMerchantId())) {
                JPushInterface.deleteAlias(context, Integer.parseInt(sp.getMerchantId()));
            }
        } catch (NumberFormatException ignored) {
        }
        sp.setIsLoginIn(false);
        // These values are read before clearData and written back after it, so they survive the
        // logout; every other stored value is dropped.
        String baseWeb = sp.getBaseWeb();
        String adverShowTime = sp.getAdvertisementShowTime();
        String currentShopId = sp.getCurrentShopId();
        String phoneNum = sp.getPhoneNum();
        String latLng = sp.getLatLng();
        sp.clearData();
        sp.setBaseWeb(baseWeb);
        sp.setAdvertisementShowTime(adverShowTime);
        sp.setCurrentShopId(currentShopId);
        sp.setPhoneNum(phoneNum);
        sp.setLatLng(latLng);
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // removes every screen behind the login one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Marks this start as caused by a 401 response.
        intent.putExtra("type", "401");
        context.startActivity(intent);
    }
}
