package com.galtatia.models.chatbot;

import com.galtatia.models.meta.Meta;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ActiveTicketsApiResponse implements Serializable {

    private Meta meta;

    @SerializedName("bubble_to_show")
    private boolean bubbleToShow;

    private ArrayList<ActiveTicket> tickets;

    public Meta getMeta() {
        return this.meta;
    }

    public void setMeta(Meta value) {
        this.meta = value;
    }

    public boolean isBubbleToShow() {
        return this.bubbleToShow;
    }

    public void setBubbleToShow(boolean value) {
        this.bubbleToShow = value;
    }

    public ArrayList<ActiveTicket> getTickets() {
        return this.tickets;
    }

    public void setTickets(ArrayList<ActiveTicket> value) {
        this.tickets = value;
    }
}
