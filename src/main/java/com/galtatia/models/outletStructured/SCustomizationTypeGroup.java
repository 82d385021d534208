package com.galtatia.models.outletStructured;

import java.io.Serializable;

public class SCustomizationTypeGroup implements Serializable {

    private int id;

    public int getId() {
        return this.id;
    }
}
