package com.galtatia.ponchopayments.models.unipay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One offer in a payment offer's breakup: the promo and what it gives.
 */
public class OfferDetail implements Parcelable {

    private String promocode;
    private String promotext;
    private String instantDiscount;
    private String cashbackAmount;
    private String paytmCashbackAmount;

    public OfferDetail() {
    }

    protected OfferDetail(Parcel in) {
        promocode = in.readString();
        promotext = in.readString();
        instantDiscount = in.readString();
        cashbackAmount = in.readString();
        paytmCashbackAmount = in.readString();
    }

    public static final Creator<OfferDetail> CREATOR = new Creator<OfferDetail>() {
        @Override
        public OfferDetail createFromParcel(Parcel in) {
            return new OfferDetail(in);
        }

        @Override
        public OfferDetail[] newArray(int size) {
            return new OfferDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promocode);
        dest.writeString(promotext);
        dest.writeString(instantDiscount);
        dest.writeString(cashbackAmount);
        dest.writeString(paytmCashbackAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
