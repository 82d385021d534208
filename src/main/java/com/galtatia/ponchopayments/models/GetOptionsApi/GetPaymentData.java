package com.galtatia.ponchopayments.models.GetOptionsApi;

import com.galtatia.models.meta.Meta;

/**
 * Reply of the payment-options API: its meta and the options, methods and preferred instrument.
 */
public class GetPaymentData {

    private Meta meta;
    private Data data;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
