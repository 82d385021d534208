package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import hv.a_2;

import java.util.HashMap;

import jv.j_2;
import jv.o_2;
import jv.t_2;

import okhttp3.RequestBody;

/**
 * Every call here sends the same four values, utm_source, utm_medium, utm_campaign and platform,
 * as separate String arguments after the body.
 */
public interface AccountsService {

    /**
     * Each of the three paths has two overloads with identical parameters. Only the body type
     * differs: a String map here, a prebuilt RequestBody further down.
     */
    @o_2("customers/sign_in")
    a_2<JsonObject> signIn(@j_2 HashMap<String, String> headers,
                           @jv.a_2 HashMap<String, String> body,
                           @t_2("utm_source") String utmSource,
                           @t_2("utm_medium") String utmMedium,
                           @t_2("utm_campaign") String utmCampaign,
                           @t_2("platform") String platform);

    @o_2("customers/sign_up")
    a_2<JsonObject> signUp(@j_2 HashMap<String, String> headers,
                           @jv.a_2 HashMap<String, String> body,
                           @t_2("utm_source") String utmSource,
                           @t_2("utm_medium") String utmMedium,
                           @t_2("utm_campaign") String utmCampaign,
                           @t_2("platform") String platform);

    @o_2("customers/check_phone_status")
    a_2<JsonObject> checkPhoneStatus(@j_2 HashMap<String, String> headers,
                                     @jv.a_2 HashMap<String, String> body,
                                     @t_2("utm_source") String utmSource,
                                     @t_2("utm_medium") String utmMedium,
                                     @t_2("utm_campaign") String utmCampaign,
                                     @t_2("platform") String platform);

    /**
     * These RequestBody overloads mirror the map versions above. The body's static type picks the
     * overload, so a bare null body will not compile without a cast.
     */
    @o_2("customers/sign_in")
    a_2<JsonObject> signIn(@j_2 HashMap<String, String> headers,
                           @jv.a_2 RequestBody body,
                           @t_2("utm_source") String utmSource,
                           @t_2("utm_medium") String utmMedium,
                           @t_2("utm_campaign") String utmCampaign,
                           @t_2("platform") String platform);

    @o_2("customers/sign_up")
    a_2<JsonObject> signUp(@j_2 HashMap<String, String> headers,
                           @jv.a_2 RequestBody body,
                           @t_2("utm_source") String utmSource,
                           @t_2("utm_medium") String utmMedium,
                           @t_2("utm_campaign") String utmCampaign,
                           @t_2("platform") String platform);

    @o_2("customers/check_phone_status")
    a_2<JsonObject> checkPhoneStatus(@j_2 HashMap<String, String> headers,
                                     @jv.a_2 RequestBody body,
                                     @t_2("utm_source") String utmSource,
                                     @t_2("utm_medium") String utmMedium,
                                     @t_2("utm_campaign") String utmCampaign,
                                     @t_2("platform") String platform);

}
