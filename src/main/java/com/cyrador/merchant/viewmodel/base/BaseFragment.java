/*
 * Gives every view-model fragment the same view setup and a lazy-load switch for ViewPager pages.
 * isFirstLoad and isLazyLoaded together decide whether a visible hint means the first load or a
 * refresh. onCreateView arms isFirstLoad, either onCreateView or setUserVisibleHint consumes it,
 * and onDestroyView disarms it until the view is made again. The model's LiveData drives the
 * toast, the notice window and the loading dialog, and onDestroyView closes whatever dialog or
 * window is still showing.
 */
package com.cyrador.merchant.viewmodel.base;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.MyToastWindow;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the fragments built on a view model. onCreateView inflates setLayout into rootView,
 * binds the Butter Knife fields, takes the view model from setViewModel, then calls initLiveData,
 * initWidget and initData. Lazy loading for pages of a ViewPager: the first time the page is
 * visible with its view made, lazyInitData runs; later visible hints call refreshData.
 * <p>
 * Unlike com.cyrador.merchant.base.BaseFragment (screens without a view model, which set mView
 * themselves), this one inflates the layout itself.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment implements View.OnClickListener {

    protected View rootView;
    protected Context mContext;
    protected VM mViewModel;
    /**
     * Both are read when the fragment object is constructed, before any lifecycle call.
     */
    protected SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstense();
    protected Urls mUrls = MyApplication.getUrls();
    protected ImmersionBar mImmersionBar;
    /**
     * The notice window in front, if any; closed with the view.
     */
    protected MyToastWindow myToastWindow;

    /**
     * Whether the page's data has been loaded (a subclass sets and reads it).
     */
    protected boolean isDataLoaded = false;

    /**
     * True from onCreateView until the first visible hint. lazyInitData then runs once and the
     * flag turns false.
     */
    private boolean isFirstLoad = false;
    /**
     * Set only by the base lazyInitData and never reset, so it survives view recreation. While it
     * is false, visible hints never call refreshData.
     */
    private boolean isLazyLoaded = false;
    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    protected abstract int setLayout();

    protected abstract VM setViewModel();

    protected abstract void initWidget();

    public abstract void initData();

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach; onCreateView falls back to the activity when it is still null.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        if (isImmersionBarEnabled()) {
            // Runs before the layout is inflated. A subclass that returns false from
            // isImmersionBarEnabled leaves mImmersionBar null, and onDestroy checks for that.
            initImmersionBar();
        }
        rootView = inflater.inflate(setLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        mViewModel = setViewModel();
        // Same order as the activity: observers exist before initWidget and initData run, so
        // values those methods set on the model are seen.
        initLiveData();
        initWidget();
        initData();
        isFirstLoad = true;
        // A page that is already visible loads here rather than waiting for a hint. This includes
        // a fragment outside a ViewPager, whose user-visible hint stays at its default of true.
        if (getUserVisibleHint()) {
            isFirstLoad = false;
            lazyInitData();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints can arrive before the view exists; then isFirstLoad is false and rootView null, so
        // both branches are skipped and onCreateView does the load. Trace: page 2 is created off
        // screen, which sets isFirstLoad true. Swiping to it calls lazyInitData. Swiping away and
        // back calls refreshData.
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            lazyInitData();
        } else if (isVisibleToUser && rootView != null && !isFirstLoad && isLazyLoaded) {
            refreshData();
        }
    }

    /**
     * Observes what every view model offers: toasts, notice windows and the loading dialog.
     */
    protected void initLiveData() {
        if (mViewModel == null) {
            return;
        }
        // onCreateView runs again each time the view is rebuilt, but observers owned by the
        // fragment itself live until onDestroy. Clearing first keeps one observer of each kind
        // instead of one per view.
        mViewModel.getToastLiveData().removeObservers(this);
        mViewModel.getToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                // Null or blank text shows nothing, as it does without a context.
                if (message != null && !message.trim().isEmpty() && mContext != null) {
                    CustomToast.show(mContext, message, Toast.LENGTH_SHORT);
                }
            }
        });
        mViewModel.getWindowToastLiveData().removeObservers(this);
        mViewModel.getWindowToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                if (message != null && getActivity() != null && !getActivity().isFinishing()) {
                    // Kept in myToastWindow so onDestroyView can dismiss it; a later notice
                    // replaces the reference.
                    myToastWindow = new MyToastWindow(getActivity(), rootView, message, "", "好的");
                }
            }
        });
        mViewModel.getLoadingLiveData().removeObservers(this);
        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                if (show != null && show) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
    }

    /**
     * First time the page shows; a subclass that overrides it calls super.
     */
    public void lazyInitData() {
        // refreshData depends on this flag, so an override that skips super never gets
        // refreshData.
        isLazyLoaded = true;
    }

    /**
     * The page shows again.
     */
    protected void refreshData() {
    }

    /**
     * The hosting screen scrolled (a page refreshes its rows).
     */
    public void scrollRefresh() {
    }

    protected View findViewById(int id) {
        // Searches only this fragment's view, not the activity's, and gives null before
        // onCreateView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    protected void showLoading() {
        // The dialog is built on the host activity, so none is made while detached or while the
        // activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中...");
        }
    }

    protected void hideLoading() {
        WeiboDialogUtils.closeDialog(mLoadingDialog);
        mLoadingDialog = null;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewModel != null) {
            mViewModel.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog and the notice window together with the view. Setting isFirstLoad to
        // false stops hints from triggering anything until onCreateView arms it again.
        hideLoading();
        if (myToastWindow != null && myToastWindow.isShowing()) {
            myToastWindow.dismiss();
        }
        myToastWindow = null;
        isFirstLoad = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            // Released only here, when the fragment goes, not when its view does.
            mImmersionBar.destroy();
        }
    }
}
