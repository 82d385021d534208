package com.galtatia.ponchopayments.models;

import com.galtatia.models.getCart.Cart;
import com.galtatia.models.meta.Meta;
import com.google.gson.JsonElement;

/**
 * Reply of the offer-validation API: its meta, whether the card is eligible for the offer, the
 * offer details (data) and the cart as re-priced with the offer.
 */
public class ValidateOffer {

    private Meta meta;
    private Cart cart;
    private boolean eligible;
    private JsonElement data;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
