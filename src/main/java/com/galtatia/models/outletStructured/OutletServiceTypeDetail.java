package com.galtatia.models.outletStructured;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OutletServiceTypeDetail implements Serializable {

    private boolean delivery;

    @SerializedName("take_away")
    private boolean takeAway;

    @SerializedName("dine_in")
    private boolean dineIn;

    @SerializedName("address_id")
    private int addressId;

    public boolean isDelivery() {
        return this.delivery;
    }

    public void setDelivery(boolean value) {
        this.delivery = value;
    }

    public boolean isTakeAway() {
        return this.takeAway;
    }

    public void setTakeAway(boolean value) {
        this.takeAway = value;
    }

    public boolean isDineIn() {
        return this.dineIn;
    }

    public void setDineIn(boolean value) {
        this.dineIn = value;
    }

    public int getAddressId() {
        return this.addressId;
    }

    public void setAddressId(int value) {
        this.addressId = value;
    }
}
