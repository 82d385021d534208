package com.galtatia.models.getCart;

import java.io.Serializable;
import java.util.List;

public class UnAvailableItems implements Serializable {

    private List<String> customizations;

    private String name;

    private String type;

    private String id;

    public List<String> getCustomizations() {
        return this.customizations;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public String getId() {
        return this.id;
    }
}
