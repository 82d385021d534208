/*
 * Carries a set of offer totals and a list of per-offer details as one Parcelable, so it can
 * travel inside a Payload or on its own. The four String totals are written first and then the
 * typed OfferDetail list, and the Parcel constructor reads them back in that order.
 */
package com.galtatia.ponchopayments.models.unipay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaymentOffer implements Parcelable {
    private ArrayList<OfferDetail> offerBreakup;
    /**
     * These totals start as empty strings on the no-argument path. A parcelled null, or a null
     * from a setter, still replaces them with null.
     */
    private String totalInstantDiscount = "";
    private String totalCashbackAmount = "";
    private String totalTransactionAmount = "";
    private String totalPaytmCashbackAmount = "";

    public PaymentOffer(){}

    public ArrayList<OfferDetail> getOfferBreakup() {
        return offerBreakup;
    }

    public String getTotalCashbackAmount() {
        return totalCashbackAmount;
    }

    public String getTotalInstantDiscount() {
        return totalInstantDiscount;
    }

    public String getTotalPaytmCashbackAmount() {
        return totalPaytmCashbackAmount;
    }

    public String getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setOfferBreakup(ArrayList<OfferDetail> offerBreakup) {
        this.offerBreakup = offerBreakup;
    }

    public void setTotalCashbackAmount(String totalCashbackAmount) {
        this.totalCashbackAmount = totalCashbackAmount;
    }

    public void setTotalInstantDiscount(String totalInstantDiscount) {
        this.totalInstantDiscount = totalInstantDiscount;
    }

    public void setTotalPaytmCashbackAmount(String totalPaytmCashbackAmount) {
        this.totalPaytmCashbackAmount = totalPaytmCashbackAmount;
    }

    public void setTotalTransactionAmount(String totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }

    public static final Creator<PaymentOffer> CREATOR = new Creator<PaymentOffer>() {
        @Override
        public PaymentOffer createFromParcel(Parcel in) {
            return new PaymentOffer(in);
        }

        @Override
        public PaymentOffer[] newArray(int size) {
            return new PaymentOffer[size];
        }
    };

    /**
     * The read order must mirror writeToParcel: the four totals, then the list.
     * createTypedArrayList returns null when writeTypedList was given a null list.
     */
    public PaymentOffer(Parcel in) {
        totalInstantDiscount = in.readString();
        totalCashbackAmount = in.readString();
        totalTransactionAmount = in.readString();
        totalPaytmCashbackAmount = in.readString();
        // Rebuilds each element through OfferDetail.CREATOR, so OfferDetail must keep its own read
        // and write orders in step.
        offerBreakup = in.createTypedArrayList(OfferDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalInstantDiscount);
        dest.writeString(totalCashbackAmount);
        dest.writeString(totalTransactionAmount);
        dest.writeString(totalPaytmCashbackAmount);
        // A null list is written as a length of -1 and reads back as null, not as an empty list.
        dest.writeTypedList(offerBreakup);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
