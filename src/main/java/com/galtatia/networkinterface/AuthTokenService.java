package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import hv.a_2;

import java.util.HashMap;

import jv.f_2;
import jv.j_2;
import jv.t_2;

public interface AuthTokenService {
    @f_2("device/register")
    a_2<JsonObject> getNewAuthToken(@j_2 HashMap<String, String> headers,
                                    @t_2("device_id") String deviceId,
                                    @t_2("brand_id") int brandId,
                                    @t_2("device_token") String deviceToken,
                                    @t_2("platform") String platform);

    /**
     * Takes only the header map, so anything the refresh relies on must already be in those
     * headers.
     */
    @f_2("customers/get_refresh_token")
    a_2<JsonObject> refreshAuthToken(@j_2 HashMap<String, String> headers);
}
