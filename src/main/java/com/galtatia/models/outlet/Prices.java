package com.galtatia.models.outlet;

import java.io.Serializable;
import java.util.List;

public class Prices implements Serializable {

    private List<SubscriptionPrices> subscription_prices;

    private int final_price;

    private int marked_price;

    public List<SubscriptionPrices> getSubscription_prices() {
        return this.subscription_prices;
    }

    public void setSubscription_prices(List<SubscriptionPrices> value) {
        this.subscription_prices = value;
    }

    public int getFinal_price() {
        return this.final_price;
    }

    public void setFinal_price(int value) {
        this.final_price = value;
    }

    public int getMarked_price() {
        return this.marked_price;
    }

    public void setMarked_price(int value) {
        this.marked_price = value;
    }
}
