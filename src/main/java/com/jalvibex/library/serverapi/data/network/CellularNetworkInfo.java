/*
 * Models a mobile data connection and converts it to and from JSON, adding operator, country-code,
 * roaming, phone-type and status keys on top of the base connection fields. Parsing builds a fresh
 * object, lets the base helper fill the shared keys, then copies each cellular key only when
 * present. Serialisation extends the base JSON object with the same key names, so the two methods
 * round-trip.
 */
package com.jalvibex.library.serverapi.data.network;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

public class CellularNetworkInfo extends GeneralNetworkInfo implements JsonConvertible {

    private static final String sLogTag = CellularNetworkInfo.class.getSimpleName();

    /**
     * These are possible values for Status; parsing does not check that "status" holds one of
     * them.
     */
    public static final String STATUS_CONNECTED = "connected";
    public static final String STATUS_NO_SIM = "no_sim";
    public static final String STATUS_NO_INTERNET = "no_internet";

    public String Status;
    public String NetworkOperatorName;
    public String SimCountryCode;
    public String NetworkCountryCode;
    public String MobileNetworkCode;
    public String MobileCountryCode;
    public PhoneType PhoneTypeValue;
    public Boolean IsRoaming;

    public static CellularNetworkInfo fromJsonObject(JSONObject json){
        if(json == null){
            return null;
        }

        // Any getter failure here drops the whole object: the catch logs it and the method returns
        // null, even though the base fields were already filled.
        try {
            CellularNetworkInfo networkInfo = new CellularNetworkInfo();

            // The shared keys are filled first. That helper catches its own errors, so a bad base
            // value leaves those fields partly unset rather than failing this parse.
            fillFieldsFromJsonObject(json, networkInfo);

            if(json.has("status")){
                networkInfo.Status = json.getString("status");
            }
            if(json.has("is_roaming")){
                networkInfo.IsRoaming = json.getBoolean("is_roaming");
            }
            if(json.has("mcc")){
                networkInfo.MobileCountryCode = json.getString("mcc");
            }
            if(json.has("mnc")){
                networkInfo.MobileNetworkCode = json.getString("mnc");
            }
            if(json.has("name")){
                networkInfo.NetworkOperatorName = json.getString("name");
            }
            if(json.has("network_country_code")){
                networkInfo.NetworkCountryCode = json.getString("network_country_code");
            }
            if(json.has("sim_country_code")){
                networkInfo.SimCountryCode = json.getString("sim_country_code");
            }
            if(json.has("phone_type")){
                // An unrecognised string yields null from PhoneType.get, so the field stays null
                // instead of the parse failing.
                networkInfo.PhoneTypeValue = PhoneType.get(json.getString("phone_type"));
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
        // Starting from the base JSON keeps the shared keys in the same object as the cellular
        // ones.
        JSONObject json = super.toJsonObject();

        try {
            // putOpt skips null values, so unset fields are omitted rather than written as JSON
            // null; this matches the has() checks on parse.
            json.putOpt("status", this.Status);
            json.putOpt("is_roaming", this.IsRoaming);
            json.putOpt("mcc", this.MobileCountryCode);
            json.putOpt("mnc", this.MobileNetworkCode);
            json.putOpt("name", this.NetworkOperatorName);
            json.putOpt("network_country_code", this.NetworkCountryCode);
            json.putOpt("sim_country_code", this.SimCountryCode);

            if (this.PhoneTypeValue != null) {
                // The type is written as its lowercase wire string, such as "gsm", which
                // PhoneType.get reads back.
                json.put("phone_type", PhoneTypeValue.toString());
            }
        }
        catch (Exception e){
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return json;
    }

    public CellularNetworkInfo(){}

    public CellularNetworkInfo(NetworkStatus networkStatus, String status){
        super(networkStatus);
        this.Status = status;
    }
}
