package com.jalvibex.library.core;

import com.jalvibex.library.serverapi.data.network.CellularNetworkInfo;
import com.jalvibex.library.serverapi.data.network.GeneralNetworkInfo;
import com.jalvibex.library.serverapi.data.network.WifiNetworkInfo;

/**
 * Removes the names that identify a network (operator name, Wi-Fi SSID and BSSID) from collected
 * network info, in place.
 */
public class PrivacyFilter {
    private static final String REDACTED = "<redacted>";

    private PrivacyFilter() { }

    public static void redact(GeneralNetworkInfo info) {
        if (info instanceof CellularNetworkInfo) {
            CellularNetworkInfo cellular = (CellularNetworkInfo) info;
            if (cellular.NetworkOperatorName != null) {
                cellular.NetworkOperatorName = REDACTED;
            }
        } else if (info instanceof WifiNetworkInfo) {
            WifiNetworkInfo wifi = (WifiNetworkInfo) info;
            if (wifi.Ssid != null) {
                wifi.Ssid = REDACTED;
            }
            if (wifi.Bssid != null) {
                wifi.Bssid = REDACTED;
            }
        }
    }
}
