/*
 * Carries payment-interruption details that Gson reads from the action_buttons and sub_text keys,
 * and can be passed between Android components through a Parcel.
 */
package com.galtatia.ponchopayments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentInterruptedData implements Parcelable {

    @SerializedName("action_buttons")
    public List<PaymentInterruptedActionButtons> actionButtons;
    @SerializedName("sub_text")
    public String subText;

    /**
     * Reads back what writeToParcel writes. The parcel carries subText alone, so any field added
     * later must be read here in the same order it is written there.
     */
    public PaymentInterruptedData(Parcel in) {
        subText = in.readString();
    }

    public static final Creator<PaymentInterruptedData> CREATOR = new Creator<PaymentInterruptedData>() {
        @Override
        public PaymentInterruptedData createFromParcel(Parcel in) {
            return new PaymentInterruptedData(in);
        }

        @Override
        public PaymentInterruptedData[] newArray(int size) {
            return new PaymentInterruptedData[size];
        }
    };

    public List<PaymentInterruptedActionButtons> getActionButtons() {
        return actionButtons;
    }

    public String getSubText() {
        return subText;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subText);
    }
}
