/*
 * Carries the UI events that every screen model can raise as three LiveData values. All writes go
 * through one helper that picks setValue or postValue by thread. The screen calls the onResume
 * hook from its own onResume. The observers live in the base activity and the base fragment.
 */
package com.cyrador.merchant.viewmodel.base;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.Looper;

import com.cyrador.merchant.utils.SharePreferenceUtil;

/**
 * Base of the screens' view models: the settings, and LiveData that the base activity and the base
 * fragment observe (in initLiveData) to show a toast, a notice window and the loading dialog for
 * the model.
 */
public class BaseViewModel extends ViewModel {
    protected SharePreferenceUtil sharePreferenceUtil;
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> windowToastLiveData = new MutableLiveData<>();

    public BaseViewModel() {
        sharePreferenceUtil = SharePreferenceUtil.getInstense();
    }

    /**
     * Shows the message as a toast on the screen that observes this model; blank messages are
     * dropped.
     */
    public void showToast(String message) {
        // The literal text "null" is dropped, along with null, empty and whitespace-only text.
        if (message == null || message.trim().isEmpty() || "null".equals(message)) {
            return;
        }
        setValue(toastLiveData, message);
    }

    /**
     * Shows the message in a notice window with one "好的" button (MyToastWindow), for what the
     * user must read, like the stock left when a quantity is too high.
     */
    public void showWindowToast(String message) {
        if (message == null || message.trim().isEmpty() || "null".equals(message)) {
            return;
        }
        setValue(windowToastLiveData, message);
    }

    public void showLoading() {
        // LiveData keeps the last flag, so an observer registered later gets it too: a screen
        // rebuilt while the flag is true shows the dialog again.
        setValue(loadingLiveData, true);
    }

    public void hideLoading() {
        setValue(loadingLiveData, false);
    }

    /**
     * The screen of this model has come back to the front (called from its onResume).
     */
    public void onResume() {
    }

    public MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<String> getWindowToastLiveData() {
        return windowToastLiveData;
    }

    private static <V> void setValue(MutableLiveData<V> liveData, V value) {
        // setValue is allowed only on the main thread, so other threads post instead. Posts are
        // merged: true then false posted before the main thread runs deliver only false, and two
        // toasts posted in quick succession show only the second.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
