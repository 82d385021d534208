package com.galtatia.models.getCart;

import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.order.DiscountDetails;
import com.galtatia.models.pass.UpgradedPass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cart implements Serializable {

    private float cashback_amount;

    private boolean discount_applied;

    private List<DiscountDetails> discount_details;

    private ArrayList<Integer> order_psla;

    private float round_off;

    private float subscription_saving;

    private float total_payable;

    private float gross_total;

    private int no_of_items;

    private float applicable_credit;

    private List<Item> items;

    private List<OutletServiceCharge> outlet_service_charges;

    private List<OutletServiceCharge> bill_details;

    private float total_saving_amount;

    private float total_payable_with_credit;

    private List<OutletServiceCharge> total_saving;

    private ArrayList<UpgradedPass> upgrade_subscription_savings;

    private String subscription_message;

    private boolean cart_updated;

    private CartChangeError cart_change_error;

    private int discount;

    private int allowed_cashback;

    public float getCashback_amount() {
        return this.cashback_amount;
    }

    public void setCashback_amount(float value) {
        this.cashback_amount = value;
    }

    public boolean isDiscount_applied() {
        return this.discount_applied;
    }

    public void setDiscount_applied(boolean value) {
        this.discount_applied = value;
    }

    public List<DiscountDetails> getDiscount_details() {
        return this.discount_details;
    }

    public void setDiscount_details(List<DiscountDetails> value) {
        this.discount_details = value;
    }

    public ArrayList<Integer> getOrder_psla() {
        return this.order_psla;
    }

    public float getRound_off() {
        return this.round_off;
    }

    public void setRound_off(float value) {
        this.round_off = value;
    }

    public float getSubscription_saving() {
        return this.subscription_saving;
    }

    public void setSubscription_saving(float value) {
        this.subscription_saving = value;
    }

    public float getTotal_payable() {
        return this.total_payable;
    }

    public void setTotal_payable(float value) {
        this.total_payable = value;
    }

    public float getGross_total() {
        return this.gross_total;
    }

    public void setGross_total(float value) {
        this.gross_total = value;
    }

    public int getNo_of_items() {
        return this.no_of_items;
    }

    public void setNo_of_items(int value) {
        this.no_of_items = value;
    }

    public float getApplicable_credit() {
        return this.applicable_credit;
    }

    public void setApplicable_credit(float value) {
        this.applicable_credit = value;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> value) {
        this.items = value;
    }

    public List<OutletServiceCharge> getOutlet_service_charges() {
        return this.outlet_service_charges;
    }

    public void setOutlet_service_charges(List<OutletServiceCharge> value) {
        this.outlet_service_charges = value;
    }

    public List<OutletServiceCharge> getBill_details() {
        return this.bill_details;
    }

    public void setBill_details(List<OutletServiceCharge> value) {
        this.bill_details = value;
    }

    public float getTotal_saving_amount() {
        return this.total_saving_amount;
    }

    public void setTotal_saving_amount(float value) {
        this.total_saving_amount = value;
    }

    public float getTotal_payable_with_credit() {
        return this.total_payable_with_credit;
    }

    public List<OutletServiceCharge> getTotal_saving() {
        return this.total_saving;
    }

    public ArrayList<UpgradedPass> getUpgrade_subscription_savings() {
        return this.upgrade_subscription_savings;
    }

    public String getSubscription_message() {
        return this.subscription_message;
    }

    public boolean isCart_updated() {
        return this.cart_updated;
    }

    public CartChangeError getCart_change_error() {
        return this.cart_change_error;
    }

    public int getDiscount() {
        return this.discount;
    }

    public int getAllowed_cashback() {
        return this.allowed_cashback;
    }
}
