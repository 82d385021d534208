package com.galtatia.models.corporate;

import java.io.Serializable;

public class Corporate implements Serializable {

    private String name;

    private int id;

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }
}
