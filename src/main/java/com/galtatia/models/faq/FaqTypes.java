package com.galtatia.models.faq;

import java.io.Serializable;
import java.util.ArrayList;

public class FaqTypes implements Serializable {

    private String name;

    private ArrayList<Faq> faqs;

    public String getName() {
        return this.name;
    }

    public ArrayList<Faq> getFaqs() {
        return this.faqs;
    }
}
