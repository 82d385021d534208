package com.galtatia.networkinterface;

import com.galtatia.models.pass.PassResponse;

import hv.a_2;

import java.util.HashMap;

import jv.f_2;
import jv.j_2;
import jv.t_2;

public interface PassService {
    /**
     * outlet_id is an int here, while CctService takes outlet_id as a String, so callers need a
     * different form of the same id.
     */
    @f_2("customer/valid_passes")
    a_2<PassResponse> getPass(@j_2 HashMap<String, String> headers,
                              @t_2("outlet_id") int outletId,
                              @t_2("resolution_type") String resolutionType,
                              @t_2("utm_source") String utmSource,
                              @t_2("utm_medium") String utmMedium,
                              @t_2("utm_campaign") String utmCampaign,
                              @t_2("platform") String platform);
}
