package com.galtatia.models.corporate;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;
import java.util.List;

public class CorporateList implements Serializable {

    private List<Corporate> corporates;

    private Meta meta;

    public List<Corporate> getCorporates() {
        return this.corporates;
    }

    public Meta getMeta() {
        return this.meta;
    }
}
