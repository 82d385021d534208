package com.galtatia.models.order;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class GetCustomerOrder implements Serializable {

    private Meta meta;

    private CustomerOrder order;

    public Meta getMeta() {
        return this.meta;
    }

    public CustomerOrder getOrder() {
        return this.order;
    }
}
