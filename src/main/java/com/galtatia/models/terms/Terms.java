package com.galtatia.models.terms;

import java.io.Serializable;

public class Terms implements Serializable {

    private String description;

    public String getDescription() {
        return this.description;
    }
}
