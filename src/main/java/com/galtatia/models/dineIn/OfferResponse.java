package com.galtatia.models.dineIn;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class OfferResponse implements Serializable {

    private Meta meta;

    private OfferData data;

    public Meta getMeta() {
        return this.meta;
    }

    public OfferData getData() {
        return this.data;
    }
}
