/*
 * Enumerates connection kinds, pairing each with a lowercase string used as the JSON "type" value
 * and with a ConnectivityManager type constant. Lookups go either from the string, as the JSON
 * parsers do, or from the platform integer, and return null when nothing matches.
 */
package com.jalvibex.library.serverapi.data.network;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;

import com.jalvibex.library.util.ObjectUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses the lint warning for platform constants that may be newer than the minimum API level.
 */
@SuppressLint("InlinedApi")
public enum NetworkStatus {
    Wifi                ("wifi",            ConnectivityManager.TYPE_WIFI),
    Mobile              ("mobile",          ConnectivityManager.TYPE_MOBILE),
    MobileDun           ("mobile_dun",      ConnectivityManager.TYPE_MOBILE_DUN),
    BlueTooth           ("bluetooth",       ConnectivityManager.TYPE_BLUETOOTH),
    Ethernet            ("ethernet",        ConnectivityManager.TYPE_ETHERNET),
    Vpn                 ("vpn",             ConnectivityManager.TYPE_VPN),
    Wimax               ("wimax",           ConnectivityManager.TYPE_WIMAX),
    /**
     * -1 gives this entry an integer that no other entry uses, so get(-1) returns it.
     */
    NotReachable        ("not_reachable",   -1);

    /**
     * values() returns a new array on each call; this cached list serves the lookups instead.
     */
    private static final List<NetworkStatus> VALUES = Collections.unmodifiableList(Arrays
        .asList(values()));

    private final String mStringValue;
    private final int mIntValue;

    private NetworkStatus(String stringValue, int value) {
        mStringValue = stringValue;
        mIntValue = value;
    }

    /**
     * Get NetworkStatus object for value or null if couln't parse value.
     */
    public static NetworkStatus get(String value){
        for (NetworkStatus status : VALUES) {
            // Matches on toString, which returns the wire string, so "mobile" maps to Mobile.
            if(ObjectUtils.equals(status.toString(), value)){
                return status;
            }
        }
        return null;
    }

    public int getIntValue(){
        return mIntValue;
    }

    public boolean isMobile(){
        // These two are the types the general parser routes to CellularNetworkInfo.
        return this == Mobile || this == MobileDun;
    }

    /**
     * Get NetworkStatus object for value or null if couln't parse value.
     */
    public static NetworkStatus get(int value){
        for(int i = 0; i < NetworkStatus.values().length; i++){
            if(VALUES.get(i).getIntValue() == value){
                return VALUES.get(i);
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return mStringValue;
    }
}
