package com.galtatia.models.payment;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class AirtelPayment implements Serializable {

    public static class AirtelDebitResponse implements Serializable {

        private Meta meta;

        private String add_money_link;

        public Meta getMeta() {
            return this.meta;
        }

        public String getAdd_money_link() {
            return this.add_money_link;
        }
    }
}
