package com.galtatia.models.order;

import java.io.Serializable;
import java.util.List;

public class OrderStatus implements Serializable {

    private Fulfillment fulfillment;

    private Header header;

    private String updated_at;

    private String status;

    public Fulfillment getFulfillment() {
        return this.fulfillment;
    }

    public Header getHeader() {
        return this.header;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public static class Fulfillment implements Serializable {

        private String type;

        private String status;

        private List<StripData> message;

        private int eta;

        public String getType() {
            return this.type;
        }

        public String getStatus() {
            return this.status;
        }

        public List<StripData> getMessage() {
            return this.message;
        }

        public int getEta() {
            return this.eta;
        }
    }

    public static class Header implements Serializable {

        private String text;

        private String subtext;

        public String getText() {
            return this.text;
        }

        public void setText(String value) {
            this.text = value;
        }

        public String getSubtext() {
            return this.subtext;
        }
    }
}
