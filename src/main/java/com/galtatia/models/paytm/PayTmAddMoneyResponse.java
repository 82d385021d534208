package com.galtatia.models.paytm;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class PayTmAddMoneyResponse implements Serializable {

    private Meta meta;

    private String transaction_id;

    public Meta getMeta() {
        return this.meta;
    }

    public String getTransaction_id() {
        return this.transaction_id;
    }
}
