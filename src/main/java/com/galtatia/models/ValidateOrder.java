/*
 * Carries the result of validating an order: the Cart, a dg_message string and Meta.
 */
package com.galtatia.models;

import com.galtatia.models.getCart.Cart;
import com.galtatia.models.meta.Meta;

public class ValidateOrder {

    private Cart cart;

    /**
     * dg_message is a plain String that stays null until set, and the other two fields hold object
     * references that are returned unchanged.
     */
    private String dg_message;

    private Meta meta;

    public Cart getCart() {
        return this.cart;
    }

    public String getDg_message() {
        return this.dg_message;
    }

    public Meta getMeta() {
        return this.meta;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setDg_message(String dgMessage) {
        this.dg_message = dgMessage;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
