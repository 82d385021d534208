package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import hv.a_2;

import java.util.HashMap;

import jv.f_2;
import jv.j_2;
import jv.t_2;

public interface PlacesApiService {
    /**
     * The caller's queryString is sent under the name input, the same name the reverse-geocode
     * call uses.
     */
    @f_2("customer/get_autocomplete_query")
    a_2<JsonObject> getAutoCompletePredictions(@j_2 HashMap<String, String> headers,
                                               @t_2("input") String queryString,
                                               @t_2("utm_source") String utmSource,
                                               @t_2("utm_medium") String utmMedium,
                                               @t_2("utm_campaign") String utmCampaign,
                                               @t_2("platform") String platform);

    /**
     * Sends place_id and input together. address_format is a primitive boolean, so a value is
     * supplied on every call.
     */
    @f_2("v2/customer/get_reverse_geocode")
    a_2<JsonObject> getLatLongFromId(@j_2 HashMap<String, String> headers,
                                     @t_2("place_id") String placeId,
                                     @t_2("input") String input,
                                     @t_2("address_format") boolean addressFormat,
                                     @t_2("utm_source") String utmSource,
                                     @t_2("utm_medium") String utmMedium,
                                     @t_2("utm_campaign") String utmCampaign,
                                     @t_2("platform") String platform);
}
