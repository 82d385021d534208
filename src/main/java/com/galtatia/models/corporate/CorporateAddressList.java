package com.galtatia.models.corporate;

import java.io.Serializable;
import java.util.List;

public class CorporateAddressList implements Serializable {

    private List<CorporateAddress> addresses;

    public List<CorporateAddress> getAddresses() {
        return this.addresses;
    }
}
