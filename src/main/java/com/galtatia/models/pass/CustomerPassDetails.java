package com.galtatia.models.pass;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CustomerPassDetails implements Serializable {

    @SerializedName("orders_left")
    private int ordersLeft;

    @SerializedName("pass_message")
    private String passMessage;

    private String stage;

    @SerializedName("money_saved")
    private int moneySaved;

    @SerializedName("days_left")
    private int daysLeft;

    public int getOrdersLeft() {
        return this.ordersLeft;
    }

    public String getPassMessage() {
        return this.passMessage;
    }

    public String getStage() {
        return this.stage;
    }

    public int getMoneySaved() {
        return this.moneySaved;
    }

    public int getDaysLeft() {
        return this.daysLeft;
    }
}
