package com.galtatia.models.getCart;

import java.io.Serializable;
import java.util.List;

public class CartChangeError implements Serializable {

    private List<String> outlet_changes;

    private List<UnAvailableItems> unavailable_items;

    private List<String> charge_changes;

    public List<String> getOutlet_changes() {
        return this.outlet_changes;
    }

    public List<UnAvailableItems> getUnavailable_items() {
        return this.unavailable_items;
    }

    public List<String> getCharge_changes() {
        return this.charge_changes;
    }
}
