package com.galtatia.ponchopayments.models.unipay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paytm-specific parameters of a unipay payload (Payload.paytm_params), passed in the request
 * map under UnipayConstants.KEY_PAYTM_PARAMS.
 */
public class PaytmParams implements Parcelable {

    public PaytmParams() {
    }

    protected PaytmParams(Parcel in) {
    }

    public static final Creator<PaytmParams> CREATOR = new Creator<PaytmParams>() {
        @Override
        public PaytmParams createFromParcel(Parcel in) {
            return new PaytmParams(in);
        }

        @Override
        public PaytmParams[] newArray(int size) {
            return new PaytmParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
