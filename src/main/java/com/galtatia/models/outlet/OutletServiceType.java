package com.galtatia.models.outlet;

import java.io.Serializable;

public class OutletServiceType implements Serializable {

    private String code;

    public String getCode() {
        return this.code;
    }
}
