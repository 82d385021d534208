package com.galtatia.models.getCart;

import java.io.Serializable;

public class Customization implements Serializable {

    private String pctg_id;

    private String name;

    private int id;

    public String getPctg_id() {
        return this.pctg_id;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }
}
