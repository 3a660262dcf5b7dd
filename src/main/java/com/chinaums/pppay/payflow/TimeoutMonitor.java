/*
 * Races a one-shot Timer against a SessionWatcher callback and reports the outcome to a Handler.
 * If the callback fires, it sends 9010 when both a session id and a token exist, and 9011
 * otherwise. TimeoutTask sends 9012 only if the callback has not fired first. start must be called
 * to register the watcher and arm the timer.
 */
package com.chinaums.pppay.payflow;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.app.AppSession;
import com.chinaums.pppay.app.SessionWatcher;
import com.chinaums.pppay.util.Common;

import java.util.Timer;

/**
 * Monitors for session timeout.
 *
 */
public final class TimeoutMonitor {

    Handler handler;
    /**
     * Set by the watcher callback and cleared by start. TimeoutTask reads it to decide whether to
     * send 9012.
     */
    boolean timedOut = false;
    Timer timer;
    private Context context;
    private SessionWatcher sessionWatcher = new SessionWatcher(new AppSession.SessionCallback() {

        @Override
        public final synchronized void onResult() {
            TimeoutMonitor.this.timedOut = true;
            if (TimeoutMonitor.this.handler != null) {
                if (!Common.isNullOrEmpty(AppSession.getSessionId()) && !Common.isNullOrEmpty(AppSession.getSessionToken())) {
                    TimeoutMonitor.this.handler.sendEmptyMessage(9010);
                    return;
                } else {
                    TimeoutMonitor.this.handler.sendEmptyMessage(9011);
                    return;
                }
            }
        }
    });
    private long delayMillis;

    private TimeoutMonitor(Context context) {
        this.context = context;
    }

    private TimeoutMonitor(Context context, long delayMillis) {
        this.context = context;
        this.delayMillis = delayMillis;
    }

    public TimeoutMonitor(Context context, Handler handler, long delayMillis) {
        this(context, delayMillis);
        this.handler = handler;
    }

    /**
     * Start monitoring.
     */
    public final void start() {
        // A timer that is already pending is not rescheduled. A second start before it fires only
        // re-registers the watcher and clears timedOut.
        AppSession.getInstance().register(sessionWatcher);
        long delayMillis = this.delayMillis;
        timedOut = false;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimeoutTask(this), delayMillis);
        }
    }

}
