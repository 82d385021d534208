package com.galtatia.ponchopayments.models.unipay;

import com.galtatia.models.meta.Meta;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Reply of the unified payment ("unipay") API to every request type: success flag and message,
 * the meta, link and eligibility state, the merchant order id, the saved VPAs, and the data of
 * the step (see UnipayDataResponse).
 */
public class UnipayResponseModel implements Parcelable {

    private Boolean success;
    private String message;
    private Meta meta;
    private Boolean linked;
    private Boolean eligible;
    private String status;
    private String merchant_order_id;
    private ArrayList<String> saved_vpas;
    private UnipayDataResponse data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Boolean getLinked() {
        return linked;
    }

    public void setLinked(Boolean linked) {
        this.linked = linked;
    }

    public Boolean getEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMerchant_order_id() {
        return merchant_order_id;
    }

    public void setMerchant_order_id(String merchant_order_id) {
        this.merchant_order_id = merchant_order_id;
    }

    public ArrayList<String> getSaved_vpas() {
        return saved_vpas;
    }

    public void setSaved_vpas(ArrayList<String> saved_vpas) {
        this.saved_vpas = saved_vpas;
    }

    public UnipayDataResponse getData() {
        return data;
    }

    public void setData(UnipayDataResponse data) {
        this.data = data;
    }

    /**
     * Travels between activities (the payment web view) as its JSON form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UnipayResponseModel> CREATOR = new Creator<UnipayResponseModel>() {
        @Override
        public UnipayResponseModel createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), UnipayResponseModel.class);
        }

        @Override
        public UnipayResponseModel[] newArray(int size) {
            return new UnipayResponseModel[size];
        }
    };
}
