package com.galtatia.models.getCart;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class GetCart implements Serializable {

    private Meta meta;

    private Cart cart;

    public Meta getMeta() {
        return this.meta;
    }

    public void setMeta(Meta value) {
        this.meta = value;
    }

    public Cart getCart() {
        return this.cart;
    }

    public void setCart(Cart value) {
        this.cart = value;
    }
}
