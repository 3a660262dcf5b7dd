/*
 * Base for the app's fragments: it adds lazy data loading, restores hidden state after recreation
 * and offers shared helpers. onCreateView and setUserVisibleHint together make lazyInitData run
 * once, when the fragment is first both created and visible. refreshData then runs on each later
 * return to visibility. The error dialog's refresh button reruns initData, and every other click
 * goes to widgetClick. Dialogs and activity starts go through the host activity, while toasts and
 * alert dialogs use mContext.
 */
package com.cyrador.merchant.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.dialog.NetWorkErrorDialog;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Subclasses must assign the inflated view here before calling findViewById(int).
     * setUserVisibleHint also calls refreshData only while it is non-null.
     */
    protected View mView;
    protected Context mContext = null;
    protected ImmersionBar mImmersionBar;
    /**
     * Override to return false to skip initImmersionBar in onCreateView.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    private NetWorkErrorDialog errorDialog;

    public SharePreferenceUtil sharePreferenceUtil = null;// 配置文件
    /**
     * Bundle key for the hidden flag that onSaveInstanceState writes and onCreate reads back.
     */
    private String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    protected abstract void findViewById();

    /**
     * Receives every click except the error refresh button.
     */
    protected abstract void widgetClick(View v);

    protected abstract void init();

    /**
     * Also reruns when the error dialog's refresh button is clicked.
     */
    public abstract void initData();


    protected Urls mUrls;

    /**
     * 是否加载过数据
     */
    protected boolean isDataLoaded = false;
    /**
     * isFirstLoad is true from view creation until the fragment first becomes visible.
     * isLazyLoaded turns true once lazyInitData has run, and it gates refreshData.
     */
    protected boolean isFirstLoad = false;
    protected boolean isLazyLoaded = false;

    /**
     * The application context is used here, so mContext is not an Activity. showError and
     * startActivity use the host activity for fragments built this way.
     */
    public BaseFragment() {
        super();
        this.mContext = MyApplication.getContext();
        sharePreferenceUtil = new SharePreferenceUtil(mContext);
        mUrls = MyApplication.getUrls();
    }

    /**
     * If context is an Activity, hostActivity uses it directly for dialogs and activity starts.
     */
    public BaseFragment(Context context) {
        super();
        this.mContext = context;
        mUrls = MyApplication.getUrls();
        sharePreferenceUtil = new SharePreferenceUtil(mContext);

    }

    /**
     * Example in a pager: a fragment created off-screen leaves isFirstLoad true, the first swipe
     * to it calls lazyInitData, and each later return calls refreshData while the view exists. A
     * hint that arrives before view creation does nothing, since isFirstLoad and isLazyLoaded are
     * both still false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            lazyInitData();
        } else if (isVisibleToUser && mView != null && !isFirstLoad && isLazyLoaded) {
            refreshData();
        }
    }

    /* fragment被系统回收后重建时恢复隐藏状态 */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reapplies hide or show after the system recreates the fragment, so a previously hidden
        // fragment does not reappear over the visible one.
        if (savedInstanceState != null) {
            //恢复之前记录的隐藏状态
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            //记得使用commit()，而不是commitAllowingStateLoss()
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                fragmentTransaction.hide(this);
            } else {
                fragmentTransaction.show(this);
            }
            fragmentTransaction.commit();
        }
    }

    //Fragment的onSaveInstanceState方法和Activity的onSaveInstanceState方法不同，
    // 它其实是在宿主的Activity 执行onSaveInstanceState时，Fragment的onSaveInstanceState才会被调用
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //记录上一次是否为隐藏状态
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * 创建视图时若当前可见则直接懒加载数据，否则等到setUserVisibleHint切换为可见时再加载。
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isImmersionBarEnabled()) initImmersionBar();
        // isFirstLoad is set before the visibility check, so for a given view lazyInitData is
        // called either here or in setUserVisibleHint, not both.
        isFirstLoad = true;
        if (getUserVisibleHint()) {
            isFirstLoad = false;
            lazyInitData();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_refresh) {
            initData();
        } else {
            widgetClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change while the view is gone does not call lazyInitData;
        // the next onCreateView sets it again.
        isFirstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Overrides must call super, or isLazyLoaded stays false and refreshData never fires.
     */
    public void lazyInitData() {
        isLazyLoaded = true;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {

    }


    /**
     * 滑动刷新数据
     */
    public void scrollRefresh() {

    }

    protected void showError(String title) {
        // Keeps a single dialog, as in the activity base. The dialog gets the host activity as
        // context and this fragment as click listener, so its refresh button reaches initData.
        if (errorDialog == null || !errorDialog.isShowing()) {
            Activity activity = hostActivity();
            errorDialog = new NetWorkErrorDialog(activity, R.style.Dialog_Fullscreen, R.layout.err_activity, title, activity, this);
            errorDialog.show();
        }

    }

    private Activity hostActivity() {
        // Uses mContext when it is an Activity, and otherwise getActivity(), which is null while
        // the fragment is detached.
        return mContext instanceof Activity ? (Activity) mContext : getActivity();
    }

    protected void showShortToast(int resId) {
        // Toasts use mContext, which is the application context for fragments made with the
        // no-argument constructor.
        CustomToast.show(mContext, resId, Toast.LENGTH_SHORT);
    }

    protected void showShortToast(String content) {
        CustomToast.show(mContext, content, Toast.LENGTH_SHORT);
    }

    protected void showLongToast(int resId) {
        CustomToast.show(mContext, resId, Toast.LENGTH_LONG);
    }

    protected void showLongToast(String content) {
        CustomToast.show(mContext, content, Toast.LENGTH_LONG);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // The intent is built from mContext but started from the host activity, so the slide
        // transition can be applied to that activity.
        intent.setClass(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Activity activity = hostActivity();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    protected void startActivity(String action) {
        startActivity(action, null);
    }

    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        // Implicit intent: the system picks the target from the action.
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Activity activity = hostActivity();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    protected AlertDialog showAlertDialog(String title, String msg) {
        // The dialog is shown at once and returned so the caller can dismiss it.
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .show();
    }

    protected AlertDialog showAlertDialog(String title, String msg, int iconResId, String positiveBtnStr, DialogInterface.OnClickListener positionBtnClickListener, String negativeBtnStr, DialogInterface.OnClickListener negativeBtnClickListener) {
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setIcon(iconResId)
                .setPositiveButton(positiveBtnStr, positionBtnClickListener)//确定按键响应函数
                .setNegativeButton(negativeBtnStr, negativeBtnClickListener)//取消按钮响应函数
                .show();
    }

    protected AlertDialog showAlertDialog(String title, String msg, String positiveBtnStr, DialogInterface.OnClickListener positionBtnClickListener, String negativeBtnStr, DialogInterface.OnClickListener negativeBtnClickListener) {
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveBtnStr, positionBtnClickListener)//确定按键响应函数
                .setNegativeButton(negativeBtnStr, negativeBtnClickListener)//取消按钮响应函数
                .show();
    }

    protected void initImmersionBar() {
        // The instance is kept in mImmersionBar so onDestroy can destroy it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

}
