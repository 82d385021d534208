package com.galtatia.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class OutletStatusData implements Serializable {

    private String message;

    @SerializedName("items_in_cart")
    private boolean itemsInCart;

    @SerializedName("running_order")
    private boolean runningOrder;

    private boolean dflt;

    private boolean open;

    private boolean preorder_available;

    private boolean active;

    private List<String> outlet_timings;

    public OutletStatusData(String message, boolean itemsInCart, boolean runningOrder, boolean dflt, boolean open,
                            boolean preorderAvailable, boolean active, List<String> outletTimings) {
        this.message = message;
        this.itemsInCart = itemsInCart;
        this.runningOrder = runningOrder;
        this.dflt = dflt;
        this.open = open;
        this.preorder_available = preorderAvailable;
        this.active = active;
        this.outlet_timings = outletTimings;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isItemsInCart() {
        return this.itemsInCart;
    }

    public boolean isRunningOrder() {
        return this.runningOrder;
    }

    public boolean isDflt() {
        return this.dflt;
    }

    public boolean isOpen() {
        return this.open;
    }

    public boolean isPreorder_available() {
        return this.preorder_available;
    }

    public boolean isActive() {
        return this.active;
    }

    public List<String> getOutlet_timings() {
        return this.outlet_timings;
    }
}
