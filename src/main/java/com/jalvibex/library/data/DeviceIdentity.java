/*
 * Holds a device's model, serial and Android ID, converts them to and from JSON under the same
 * three key names, and compares instances field by field.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * Represents information related to device identity.
 */
public class DeviceIdentity implements JsonConvertible {
    private static final String sLogTag = DeviceIdentity.class.getSimpleName();

    public String DeviceModel;
    public String DeviceSerial;
    public String AndroidId;

    /**
     * Converts a JSON string into a {@link DeviceIdentity}.
     *
     * @param jsonString JSON string that represents {@link DeviceIdentity}.
     * @return {@link DeviceIdentity} instance, or {@code null}.
     */
    public static DeviceIdentity fromJsonString(String jsonString) {
        // A null string returns null without logging.
        if (jsonString == null) {
            return null;
        }

        // Malformed JSON or a non-string value is logged and gives null; a missing key only leaves
        // that field null.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            DeviceIdentity resultDeviceIdentity = new DeviceIdentity();
            if (jsonObject.has("DeviceModel")) {
                resultDeviceIdentity.DeviceModel = jsonObject.getString("DeviceModel");
            }

            if (jsonObject.has("DeviceSerial")) {
                resultDeviceIdentity.DeviceSerial = jsonObject.getString("DeviceSerial");
            }

            if (jsonObject.has("AndroidId")) {
                resultDeviceIdentity.AndroidId = jsonObject.getString("AndroidId");
            }

            return resultDeviceIdentity;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceIdentity)) return false;

        DeviceIdentity that = (DeviceIdentity) o;

        // Null-safe field comparison: two nulls count as equal, and a null never equals a non-null
        // value.
        if (DeviceModel != null ? !DeviceModel.equals(that.DeviceModel) : that.DeviceModel != null)
            return false;
        if (DeviceSerial != null ? !DeviceSerial.equals(that.DeviceSerial) : that.DeviceSerial != null)
            return false;
        return AndroidId != null ? AndroidId.equals(that.AndroidId) : that.AndroidId == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the 31 multiplier, so equal
        // objects hash equally.
        int result = DeviceModel != null ? DeviceModel.hashCode() : 0;
        result = 31 * result + (DeviceSerial != null ? DeviceSerial.hashCode() : 0);
        result = 31 * result + (AndroidId != null ? AndroidId.hashCode() : 0);
        return result;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // putOpt omits null fields, and fromJsonString leaves missing keys null, so a round
            // trip keeps the same fields.
            json.putOpt("DeviceModel", DeviceModel);
            json.putOpt("DeviceSerial", DeviceSerial);
            json.putOpt("AndroidId", AndroidId);
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }

        return json;
    }
}
