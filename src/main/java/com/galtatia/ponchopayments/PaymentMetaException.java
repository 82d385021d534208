/*
 * Checked exception that carries a Meta object from the thrower to the catcher, which reads it
 * back through getMeta.
 */
package com.galtatia.ponchopayments;

import com.galtatia.models.meta.Meta;

public class PaymentMetaException extends Exception {
    private Meta meta;

    public PaymentMetaException(Meta meta) {
        this.meta = meta;
    }

    public Meta getMeta() {
        return meta;
    }
}
