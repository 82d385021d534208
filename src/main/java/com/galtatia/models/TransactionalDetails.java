/*
 * Holds a customer's transactional summary read through Gson: trial and new-customer flags,
 * subscription passes, running orders, days since the last order and the latest order. The
 * @SerializedName annotations tie each camelCase field to its snake_case key, and the setters
 * return this so that calls can be chained.
 */
package com.galtatia.models;

import com.google.gson.annotations.SerializedName;
import com.galtatia.models.feedback.Feedback;
import com.galtatia.models.order.RunningOrders;
import com.galtatia.models.pass.Pass;

import java.util.List;

public class TransactionalDetails {

    /**
     * The boxed Boolean and Integer types let a key that is missing from the JSON stay null
     * instead of becoming false or 0, so callers must null-check before unboxing.
     */
    @SerializedName("eatclub_trial_expired")
    private Boolean trialExpired;

    /**
     * The JSON key is subscription while the field is passes. Renaming the field leaves the
     * mapping intact, but changing the annotation value breaks it.
     */
    @SerializedName("subscription")
    private List<Pass> passes;

    @SerializedName("new_customer")
    private Boolean newCustomer;

    @SerializedName("running_orders")
    private RunningOrders runningOrders;

    @SerializedName("last_order_number_of_days")
    private Integer lastOrderDays;

    @SerializedName("latest_order")
    private Feedback latestOrder;

    public Integer getLastOrderDays() {
        return lastOrderDays;
    }

    public Feedback getLatestOrder() {
        return latestOrder;
    }

    public Boolean getNewCustomer() {
        return newCustomer;
    }

    public List<Pass> getPasses() {
        return passes;
    }

    public RunningOrders getRunningOrders() {
        return runningOrders;
    }

    public Boolean getTrialExpired() {
        return trialExpired;
    }

    public TransactionalDetails setLastOrderDays(Integer lastOrderDays) {
        this.lastOrderDays = lastOrderDays;
        return this;
    }

    public TransactionalDetails setLatestOrder(Feedback latestOrder) {
        this.latestOrder = latestOrder;
        return this;
    }

    public TransactionalDetails setNewCustomer(Boolean newCustomer) {
        this.newCustomer = newCustomer;
        return this;
    }

    public TransactionalDetails setPasses(List<Pass> passes) {
        this.passes = passes;
        return this;
    }

    public TransactionalDetails setRunningOrders(RunningOrders runningOrders) {
        this.runningOrders = runningOrders;
        return this;
    }

    public TransactionalDetails setTrialExpired(Boolean trialExpired) {
        this.trialExpired = trialExpired;
        return this;
    }
}
