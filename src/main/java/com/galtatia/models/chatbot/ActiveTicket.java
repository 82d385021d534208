package com.galtatia.models.chatbot;

import java.io.Serializable;

/** One open support chat of the customer, as listed in ActiveTicketsApiResponse.tickets. */
public class ActiveTicket implements Serializable {

    private String tracking_id;

    private int faq_id;

    public String getTracking_id() {
        return this.tracking_id;
    }

    public void setTracking_id(String value) {
        this.tracking_id = value;
    }

    public int getFaq_id() {
        return this.faq_id;
    }

    public void setFaq_id(int value) {
        this.faq_id = value;
    }
}
