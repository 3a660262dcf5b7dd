/*
 * Fires once after the monitor's delay and sends 9012 unless the session callback already set
 * timedOut. It then unregisters the watcher and cancels and clears the timer, so a later start can
 * arm a new one.
 */
package com.chinaums.pppay.payflow;

import com.chinaums.pppay.app.AppSession;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    final TimeoutMonitor monitor;

    TimeoutTask(TimeoutMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        if (!monitor.timedOut) {
            if (monitor.handler != null) {
                monitor.handler.sendEmptyMessage(9012);
            }
            monitor.timedOut = false;
        }
        if (monitor.timer != null) {
            AppSession.getInstance().unregister();
            monitor.timer.cancel();
            monitor.timer = null;
        }
    }
}
