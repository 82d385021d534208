/*
 * Holds the connection fields common to every network kind and is the entry point for parsing any
 * network JSON. fromJsonObject reads "type", hands mobile types to CellularNetworkInfo and "wifi"
 * to WifiNetworkInfo, and falls back to a plain instance in every other case.
 * fillFieldsFromJsonObject is the shared helper the subclasses call to populate these fields on an
 * object they created. toJsonObject is the base that their overrides extend.
 */
package com.jalvibex.library.serverapi.data.network;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;

import org.json.JSONObject;

public class GeneralNetworkInfo implements JsonConvertible, Serializable {

    private static final String sLogTag = GeneralNetworkInfo.class.getSimpleName();

    public NetworkStatus Type;
    public String Subtype;
    public String DetailedState;
    public Integer LinkUpstreamBandwidthKbps;
    public Integer LinkDownstreamBandwidthKbps;

    /**
     * Mutates networkInfo in place and reads the keys in order. If one getter throws, fields set
     * before it stay set, later ones stay unset, and the error is only logged.
     */
    public static void fillFieldsFromJsonObject(JSONObject json, GeneralNetworkInfo networkInfo){
        if(json == null){
            return;
        }

        try {
            if(json.has("type")){
                networkInfo.Type = NetworkStatus.get(json.getString("type"));
            }
            if(json.has("subtype")){
                networkInfo.Subtype = json.getString("subtype");
            }
            if(json.has("detailed_state")){
                networkInfo.DetailedState = json.getString("detailed_state");
            }
            if(json.has("link_upstream_bandwidth")){
                networkInfo.LinkUpstreamBandwidthKbps = json.getInt("link_upstream_bandwidth");
            }
            if(json.has("link_downstream_bandwidth")){
                networkInfo.LinkDownstreamBandwidthKbps = json.getInt("link_downstream_bandwidth");
            }
        }
        catch (Exception e){
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + json.toString(), e);
        }
    }

    public static GeneralNetworkInfo fromJsonObject(JSONObject json){
        if(json == null){
            return null;
        }

        try {
            // For example, type "mobile_dun" goes to the cellular parser and "wifi" to the Wi-Fi
            // parser. "ethernet", an unknown string or a missing key reaches the generic path
            // below.
            if(json.has("type")){
                NetworkStatus type = NetworkStatus.get(json.getString("type"));

                if(type != null){
                    if(type.isMobile()) {
                        // The subclass parser's result is returned as is, including null when it
                        // fails, with no fallback to the generic object.
                        return CellularNetworkInfo.fromJsonObject(json);
                    }
                    else if(type == NetworkStatus.Wifi){
                        return WifiNetworkInfo.fromJsonObject(json);
                    }
                }
            }
        }
        catch (Exception e){
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + json.toString(), e);
        }

        // Reached for non-mobile, non-Wi-Fi types and after a logged lookup failure; the type
        // lookup is repeated inside the helper.
        GeneralNetworkInfo networkInfo = new GeneralNetworkInfo();

        fillFieldsFromJsonObject(json, networkInfo);

        return networkInfo;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();

        try {
            if (this.Type != null) {
                json.put("type", this.Type.toString());
            }

            // putOpt omits null fields, so absent values stay absent after a round trip.
            json.putOpt("subtype", this.Subtype);
            json.putOpt("detailed_state", this.DetailedState);
            json.putOpt("link_upstream_bandwidth", this.LinkUpstreamBandwidthKbps);
            json.putOpt("link_downstream_bandwidth", this.LinkDownstreamBandwidthKbps);
        }
        catch (Exception e){
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return json;
    }

    public GeneralNetworkInfo(){}

    public GeneralNetworkInfo(NetworkStatus networkStatus){
        this.Type = networkStatus;
    }
}
