package com.cyrador.merchant.receiver;

import android.net.wifi.WifiInfo;

/**
 * Callbacks for Wi-Fi state changes and for a connection being made.
 */
public interface WifiListener {
    void onWifiOpening();//wifi正在打开
    void onWifiOpened();//wifi已经打开
    void onWifiClosing();//wifi正在关闭
    void onWifiClosed();//wifi关闭
    void Unknow();//未知状态

    void onWifiConnected(WifiInfo info);//连接wifi
}
