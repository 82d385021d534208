package com.galtatia.models.pass;

import java.io.Serializable;

public class ParticipatingBrand implements Serializable {

    private int id;

    public int getId() {
        return this.id;
    }
}
