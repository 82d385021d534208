/*
 * Models a Wi-Fi connection, adding signal strength and network identifiers to the base connection
 * fields. Parsing fills the shared keys through the base helper before reading "rssi", "ssid" and
 * "bssid". Serialisation appends those keys to the base JSON, so both directions use the same key
 * names.
 */
package com.jalvibex.library.serverapi.data.network;

import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

public class WifiNetworkInfo extends GeneralNetworkInfo {


    private static final String sLogTag = WifiNetworkInfo.class.getSimpleName();
    public static final int MAX_RSSI = 10;

    public String Ssid;
    public String Bssid;
    public Integer Rssi;

    public static WifiNetworkInfo fromJsonObject(JSONObject json){
        if(json == null){
            return null;
        }

        // If any of the three reads throws, the whole object is discarded: the error is logged and
        // null is returned, even though the base fields were filled.
        try {
            WifiNetworkInfo networkInfo = new WifiNetworkInfo();

            fillFieldsFromJsonObject(json, networkInfo);

            if(json.has("rssi")){
                networkInfo.Rssi = json.getInt("rssi");
            }
            if(json.has("ssid")){
                networkInfo.Ssid = json.getString("ssid");
            }
            if(json.has("bssid")){
                networkInfo.Bssid = json.getString("bssid");
            }

            return networkInfo;
        }
        catch (Exception e){
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + json.toString(), e);
        }
        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = super.toJsonObject();

        try {
            // putOpt skips null fields, so unset ones are left out of the JSON rather than written
            // as null.
            json.putOpt("rssi", this.Rssi);
            json.putOpt("ssid", this.Ssid);
            json.putOpt("bssid", this.Bssid);
        }
        catch (Exception e){
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return json;
    }

    public WifiNetworkInfo(){}

    public WifiNetworkInfo(NetworkStatus networkStatus){
        super(networkStatus);
    }
}
