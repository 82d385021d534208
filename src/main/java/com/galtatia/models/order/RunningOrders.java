package com.galtatia.models.order;

import java.io.Serializable;

public class RunningOrders implements Serializable {

    private CustomerOrder order;

    private boolean multiple;

    public CustomerOrder getOrder() {
        return this.order;
    }

    public void setOrder(CustomerOrder value) {
        this.order = value;
    }

    public boolean isMultiple() {
        return this.multiple;
    }
}
