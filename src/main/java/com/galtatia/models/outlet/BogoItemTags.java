package com.galtatia.models.outlet;

import java.io.Serializable;

public class BogoItemTags implements Serializable {

    private String remarks;

    public String getRemarks() {
        return this.remarks;
    }
}
