package com.galtatia.models.getCart;

import com.galtatia.models.outlet.BogoItemTags;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Item implements Serializable {

    private float cost;

    private String brand_name;

    private String type;

    private String name;

    private List<Customization> customizations;

    private boolean veg;

    private int quantity;

    private int pricable_id;

    private int brand_id;

    private String remark;

    private String id;

    private float discounted_cost;

    private HashMap<String, BogoItemTags> combo_bogo_remarks;

    public float getCost() {
        return this.cost;
    }

    public String getBrand_name() {
        return this.brand_name;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public List<Customization> getCustomizations() {
        return this.customizations;
    }

    public boolean getVeg() {
        return this.veg;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getPricable_id() {
        return this.pricable_id;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getId() {
        return this.id;
    }

    public float getDiscounted_cost() {
        return this.discounted_cost;
    }

    public HashMap<String, BogoItemTags> getCombo_bogo_remarks() {
        return this.combo_bogo_remarks;
    }
}
