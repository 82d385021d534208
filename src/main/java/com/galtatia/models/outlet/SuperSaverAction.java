package com.galtatia.models.outlet;

import java.io.Serializable;

public class SuperSaverAction implements Serializable {

    private String at;

    private String al;

    private String br;

    public String getAt() {
        return this.at;
    }

    public String getAl() {
        return this.al;
    }

    public String getBr() {
        return this.br;
    }
}
