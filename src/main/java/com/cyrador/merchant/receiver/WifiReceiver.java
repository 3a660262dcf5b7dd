/*
 * Forwards two system Wi-Fi broadcasts to one WifiListener. A change of the Wi-Fi radio's state
 * maps to one of five callbacks, and a change of the network state is reported only when a
 * connection has completed, together with the current connection info. The receiver acts only on
 * the actions its owner registers it for.
 */
package com.cyrador.merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Turns the system's Wi-Fi broadcasts into WifiListener calls: the Wi-Fi state (opening, opened,
 * closing, closed, unknown) and a connection to a network being made.
 */
public class WifiReceiver extends BroadcastReceiver {
    private final WifiListener wifiListener;

    public WifiReceiver(WifiListener wifiListener) {
        this.wifiListener = wifiListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing listener, intent or action turns the broadcast into a no-op.
        if (wifiListener == null || intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A broadcast without the state extra defaults to WIFI_STATE_UNKNOWN and so reaches
            // Unknow, as WIFI_STATE_UNKNOWN itself does.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            switch (state) {
                case WifiManager.WIFI_STATE_ENABLING:
                    wifiListener.onWifiOpening();
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    wifiListener.onWifiOpened();
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    wifiListener.onWifiClosing();
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    wifiListener.onWifiClosed();
                    break;
                default:
                    wifiListener.Unknow();
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only connected states are reported; disconnects and intermediate states are dropped.
            if (info != null && info.isConnected()) {
                WifiInfo wifiInfo = null;
                // The system service comes from the application context; when no WifiManager is
                // returned, onWifiConnected receives null.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                }
                wifiListener.onWifiConnected(wifiInfo);
            }
        }
    }
}
