/*
 * Enumerates phone radio types, pairing each lowercase string used as the JSON "phone_type" value
 * with its TelephonyManager constant. Both lookups scan the constants in declaration order and
 * return null when no entry matches.
 */
package com.jalvibex.library.serverapi.data.network;

import android.telephony.TelephonyManager;

import com.jalvibex.library.util.ObjectUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum PhoneType {
    None    ("none",    TelephonyManager.PHONE_TYPE_NONE),
    Cdma    ("cdma",    TelephonyManager.PHONE_TYPE_CDMA),
    Gsm     ("gsm",     TelephonyManager.PHONE_TYPE_GSM),
    Sip     ("sip",     TelephonyManager.PHONE_TYPE_SIP);

    private static final List<PhoneType> VALUES = Collections.unmodifiableList(Arrays
            .asList(values()));

    private final String mStringValue;
    private final int mIntValue;

    private PhoneType(String stringValue, int value) {
        mStringValue = stringValue;
        mIntValue = value;
    }

    /**
     * Get PhoneType object for value or null if couln't parse value.
     */
    public static PhoneType get(String value){
        // Matches the wire string through toString, so "cdma" yields Cdma and an unknown name
        // yields null.
        for(PhoneType phoneType : VALUES){
            if(ObjectUtils.equals(phoneType.toString(), value)){
                return phoneType;
            }
        }
        return null;
    }

    public int getIntValue(){
        return mIntValue;
    }

    /**
     * Get PhoneType object for value or null if couln't parse value.
     */
    public static PhoneType get(int value){
        // Converts a TelephonyManager phone type integer; a value outside the four listed
        // constants yields null.
        for(int i = 0; i < PhoneType.values().length; i++){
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
