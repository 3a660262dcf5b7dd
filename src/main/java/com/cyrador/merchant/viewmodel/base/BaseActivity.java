/*
 * Gives every view-model screen the same setup and teardown. onCreate wires the shared helpers,
 * the layout, the bound views and the model, and the model's LiveData then drives toasts, notice
 * windows and a single loading dialog through the observers set up in initLiveData. The loading
 * dialog is the one piece of mutable state, and showLoading, hideLoading and onDestroy share it.
 * Lifecycle calls reach the model as well: onResume forwards to it. onDestroy closes the dialog,
 * unbinds the views and calls AppManager.finishActivity with this activity.
 */
package com.cyrador.merchant.viewmodel.base;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.MyToastWindow;

/**
 * Base of the activities built on a view model (MVVM). onCreate sets the layout from setLayout,
 * binds the Butter Knife fields, takes the view model from setViewModel, then calls initLiveData,
 * initWidget and initData in that order. The base initLiveData shows the model's toasts, notice
 * windows and loading dialog; a subclass that overrides it calls super first.
 * <p>
 * Unlike com.cyrador.merchant.base.BaseActivity (the screens without a view model, with public
 * initWidget/initData/widgetClick), it has no error dialog and no click dispatch; both add
 * themselves to AppManager's stack.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Set to this in onCreate and null before it, so subclasses and anonymous listeners can use it
     * as the Context.
     */
    protected Context mContext;
    protected VM mViewModel;
    protected SharePreferenceUtil sharePreferenceUtil;
    protected Urls mUrls;

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    /**
     * The layout resource of the screen.
     */
    protected abstract int setLayout();

    /**
     * The screen's view model, usually ViewModelProviders.of(this).get(X.class).
     */
    protected abstract VM setViewModel();

    protected abstract void initWidget();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mUrls = MyApplication.getUrls();
        sharePreferenceUtil = SharePreferenceUtil.getInstense();
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in it.
        setContentView(setLayout());
        mUnbinder = ButterKnife.bind(this);
        initStatusBar();
        mViewModel = setViewModel();
        // The model is taken before initLiveData, which returns early on a null model. Observers
        // are registered before initData, so whatever initData sets on the model is seen. The
        // activity is not started yet, so LiveData holds values back and delivers only the latest
        // of each once onStart runs. For example, showLoading followed by hideLoading inside
        // initData reaches the observer as just false.
        initLiveData();
        initWidget();
        initData();
    }

    /**
     * White status bar with dark icons.
     */
    private void initStatusBar() {
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent flag cleared, and exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        // From API 23 this flag draws dark status bar icons. setSystemUiVisibility replaces the
        // decor view's previous visibility flags.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Observes what every view model offers: toasts, notice windows and the loading dialog.
     */
    protected void initLiveData() {
        // A subclass whose setViewModel returns null gets no observers at all.
        if (mViewModel == null) {
            return;
        }
        mViewModel.getToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                showToast(message);
            }
        });
        mViewModel.getWindowToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                // A null message shows no window, and neither does a finishing activity whose
                // window is going away.
                if (message != null && !isFinishing()) {
                    new MyToastWindow(BaseActivity.this, getWindow().getDecorView(), message, "", "好的");
                }
            }
        });
        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                // A null value counts as hide, so both false and a missing value close the dialog.
                if (show != null && show) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Does nothing here. The base implements View.OnClickListener so a subclass can register this
     * and override onClick.
     */
    @Override
    public void onClick(View v) {
    }

    protected void showToast(String message) {
        // Null, empty or whitespace-only text such as "  " shows no toast.
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        CustomToast.show(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the loading dialog unless it is already showing.
     */
    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        // A dialog that is already showing is reused, so two showLoading calls in a row leave one
        // dialog. The field is replaced only when none is showing.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        }
    }

    protected void hideLoading() {
        // The field is cleared after closing, so the next showLoading builds a fresh dialog.
        WeiboDialogUtils.closeDialog(mLoadingDialog);
        mLoadingDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the model refresh whenever the screen returns to the front, including the first
        // time after onCreate.
        if (mViewModel != null) {
            mViewModel.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before super.onDestroy tears the activity's window down.
        hideLoading();
        super.onDestroy();
        // mUnbinder is null only when onCreate never got as far as bind. It is cleared after
        // unbinding, so a second pass does nothing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }
}
