package com.galtatia.models.pass;

import java.io.Serializable;

public class BrandingInfo implements Serializable {

    private String heading;

    private String body;

    private String icon;

    public String getHeading() {
        return this.heading;
    }

    public String getBody() {
        return this.body;
    }

    public String getIcon() {
        return this.icon;
    }
}
