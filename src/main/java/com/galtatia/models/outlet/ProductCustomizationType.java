package com.galtatia.models.outlet;

import java.io.Serializable;

public class ProductCustomizationType implements Serializable {

    private int[] product_size_ids;

    private int id;

    private String name;

    private String code;

    private boolean active;

    private String label;

    private int max;

    private int min;

    private String description;

    private boolean intrinsic;

    private boolean pack_flag;

    private boolean show_images;

    private int sequence;

    public int[] getProduct_size_ids() {
        return this.product_size_ids;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getLabel() {
        return this.label;
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isIntrinsic() {
        return this.intrinsic;
    }

    public boolean isPack_flag() {
        return this.pack_flag;
    }

    public boolean isShow_images() {
        return this.show_images;
    }

    public int getSequence() {
        return this.sequence;
    }
}
