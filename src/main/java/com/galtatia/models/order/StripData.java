package com.galtatia.models.order;

import java.io.Serializable;

public class StripData implements Serializable {

    private String text;

    private String subtext;

    private String type;

    public String getText() {
        return this.text;
    }

    public String getSubtext() {
        return this.subtext;
    }

    public String getType() {
        return this.type;
    }
}
