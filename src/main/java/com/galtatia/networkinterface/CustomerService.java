package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import hv.a_2;

import java.util.HashMap;

import jv.j_2;
import jv.o_2;
import jv.t_2;

public interface CustomerService {
    /**
     * The path carries a v3 prefix. Otherwise it matches the AccountsService calls: headers, a
     * String body map, then the four tracking values.
     */
    @o_2("v3/customer/customer_details")
    a_2<JsonObject> getCustomerDetails(@j_2 HashMap<String, String> headers,
                                       @jv.a_2 HashMap<String, String> body,
                                       @t_2("utm_source") String utmSource,
                                       @t_2("utm_medium") String utmMedium,
                                       @t_2("utm_campaign") String utmCampaign,
                                       @t_2("platform") String platform);
}
