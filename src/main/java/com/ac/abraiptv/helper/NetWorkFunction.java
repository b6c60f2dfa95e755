/*
 * Reads the Wi-Fi MAC address from WifiManager; a null address or any exception while reading
 * gives "". The tests expect this same value in the login and sign-out query strings.
 */
package com.ac.abraiptv.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkFunction {

    /**
     * The device's Wi-Fi MAC address, "" when it can't be read.
     */
    public static String getMacAddr(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
