package com.galtatia.models.location;

import java.io.Serializable;

public class AddressField implements Serializable {

    private boolean valid;

    private String input_text;

    private String heading_text;

    private String default_text;

    private boolean optional;

    public boolean isValid() {
        return this.valid;
    }

    public void setValid(boolean value) {
        this.valid = value;
    }

    public String getInput_text() {
        return this.input_text;
    }

    public void setInput_text(String value) {
        this.input_text = value;
    }

    public String getHeading_text() {
        return this.heading_text;
    }

    public String getDefault_text() {
        return this.default_text;
    }

    public void setDefault_text(String value) {
        this.default_text = value;
    }

    public boolean isOptional() {
        return this.optional;
    }
}
