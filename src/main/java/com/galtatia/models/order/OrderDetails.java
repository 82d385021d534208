package com.galtatia.models.order;

import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.getCart.Item;
import java.io.Serializable;
import java.util.List;

public class OrderDetails implements Serializable {

    private float applicable_credit;

    private List<OutletServiceCharge> bill_details;

    private int bill_no;

    private float cashback_amount;

    private int delivery_time;

    private int early_delivery_time;

    private float gross_total;

    private int id;

    private String payment_mode;

    private float round_off;

    private int time_to_cancel;

    private float total_due;

    private List<OutletServiceCharge> total_saving;

    private float total_saving_amount;

    private List<OutletServiceCharge> discount_details;

    private int no_of_items;

    private float subscription_saving;

    private boolean discount_applied;

    private float total_payable;

    private String tracking_id;

    private String order_service_type;

    private boolean running_order;

    private String order_time;

    private List<Item> items;

    private List<OutletServiceCharge> outlet_service_charges;

    private int currency_redeem;

    public float getApplicable_credit() {
        return this.applicable_credit;
    }

    public void setApplicable_credit(float value) {
        this.applicable_credit = value;
    }

    public List<OutletServiceCharge> getBill_details() {
        return this.bill_details;
    }

    public void setBill_details(List<OutletServiceCharge> value) {
        this.bill_details = value;
    }

    public int getBill_no() {
        return this.bill_no;
    }

    public float getCashback_amount() {
        return this.cashback_amount;
    }

    public void setCashback_amount(float value) {
        this.cashback_amount = value;
    }

    public int getDelivery_time() {
        return this.delivery_time;
    }

    public int getEarly_delivery_time() {
        return this.early_delivery_time;
    }

    public float getGross_total() {
        return this.gross_total;
    }

    public void setGross_total(float value) {
        this.gross_total = value;
    }

    public int getId() {
        return this.id;
    }

    public String getPayment_mode() {
        return this.payment_mode;
    }

    public float getRound_off() {
        return this.round_off;
    }

    public int getTime_to_cancel() {
        return this.time_to_cancel;
    }

    public float getTotal_due() {
        return this.total_due;
    }

    public List<OutletServiceCharge> getTotal_saving() {
        return this.total_saving;
    }

    public void setTotal_saving(List<OutletServiceCharge> value) {
        this.total_saving = value;
    }

    public float getTotal_saving_amount() {
        return this.total_saving_amount;
    }

    public void setTotal_saving_amount(float value) {
        this.total_saving_amount = value;
    }

    public List<OutletServiceCharge> getDiscount_details() {
        return this.discount_details;
    }

    public int getNo_of_items() {
        return this.no_of_items;
    }

    public float getSubscription_saving() {
        return this.subscription_saving;
    }

    public boolean isDiscount_applied() {
        return this.discount_applied;
    }

    public float getTotal_payable() {
        return this.total_payable;
    }

    public String getTracking_id() {
        return this.tracking_id;
    }

    public void setTracking_id(String value) {
        this.tracking_id = value;
    }

    public String getOrder_service_type() {
        return this.order_service_type;
    }

    public void setOrder_service_type(String value) {
        this.order_service_type = value;
    }

    public boolean isRunning_order() {
        return this.running_order;
    }

    public String getOrder_time() {
        return this.order_time;
    }

    public void setOrder_time(String value) {
        this.order_time = value;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public List<OutletServiceCharge> getOutlet_service_charges() {
        return this.outlet_service_charges;
    }

    public int getCurrency_redeem() {
        return this.currency_redeem;
    }

    public void setItems(List<Item> value) {
        this.items = value;
    }

    public void setTotal_payable(float value) {
        this.total_payable = value;
    }

    public void setCurrency_redeem(int value) {
        this.currency_redeem = value;
    }

    public void setOutlet_service_charges(List<OutletServiceCharge> value) {
        this.outlet_service_charges = value;
    }
}
