/*
 * Plain data holder pairing one Meta object with a list of Terms, read and replaced through
 * getters and setters.
 */
package com.galtatia.models.terms;

import com.galtatia.models.meta.Meta;

import java.util.ArrayList;

public class TermsRequest {

    private Meta meta;
    /**
     * Starts as an empty list, so getTerms returns a non-null list unless setTerms is passed null.
     */
    private ArrayList<Terms> terms = new ArrayList<>();

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Terms> getTerms() {
        return terms;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setTerms(ArrayList<Terms> terms) {
        this.terms = terms;
    }
}
