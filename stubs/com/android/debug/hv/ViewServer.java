// Stand-in for com.android.debug.hv.ViewServer (Romain Guy's view server, which lets the
// Hierarchy Viewer inspect a debug app's windows over a local socket): no socket is opened here;
// the server only keeps the windows it is told about.
package com.android.debug.hv;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewServer {

    private static ViewServer instance;

    private final List<View> windows = new ArrayList<>();
    private View focusedWindow;

    private ViewServer() {
    }

    /**
     * The context is ignored and nothing is started, unlike the real get, which starts the socket
     * server the first time on builds that are not user builds.
     */
    public static synchronized ViewServer get(Context context) {
        if (instance == null) {
            instance = new ViewServer();
        }
        return instance;
    }

    public synchronized void addWindow(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (!windows.contains(root)) {
            windows.add(root);
        }
    }

    public synchronized void removeWindow(Activity activity) {
        View root = activity.getWindow().getDecorView();
        windows.remove(root);
        if (focusedWindow == root) {
            focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = activity.getWindow().getDecorView();
    }
}
