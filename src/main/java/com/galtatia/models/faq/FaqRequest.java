package com.galtatia.models.faq;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;
import java.util.ArrayList;

public class FaqRequest implements Serializable {

    private ArrayList<FaqTypes> faq_types;

    private Meta meta;

    public ArrayList<FaqTypes> getFaq_types() {
        return this.faq_types;
    }

    public Meta getMeta() {
        return this.meta;
    }
}
