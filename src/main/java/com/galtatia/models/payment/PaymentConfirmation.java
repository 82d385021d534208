package com.galtatia.models.payment;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class PaymentConfirmation implements Serializable {

    private Data data;

    private Meta meta;

    public Data getData() {
        return this.data;
    }

    public Meta getMeta() {
        return this.meta;
    }

    public static class Data implements Serializable {

        private boolean transaction_successful;

        public boolean isTransaction_successful() {
            return this.transaction_successful;
        }
    }
}
