package com.galtatia.networkinterface;

import com.galtatia.models.faq.FaqRequest;

import hv.a_2;

import java.util.HashMap;

import jv.f_2;
import jv.j_2;
import jv.t_2;

public interface FaqService {
    @f_2("faq/faq_details")
    a_2<FaqRequest> getFaq(@j_2 HashMap<String, String> headers,
                           @t_2("brand_id") int brandId,
                           @t_2("utm_source") String utm_source,
                           @t_2("utm_medium") String utm_medium,
                           @t_2("utm_campaign") String utm_campaign,
                           @t_2("platform") String platform);

    /**
     * Same path and result type as getFaq, with order_status added before the tracking values. If
     * the path changes, both methods must change together.
     */
    @f_2("faq/faq_details")
    a_2<FaqRequest> getOrderSpecificFaqs(@j_2 HashMap<String, String> headers,
                                         @t_2("brand_id") int brandId,
                                         @t_2("order_status") String orderStatus,
                                         @t_2("utm_source") String utm_source,
                                         @t_2("utm_medium") String utm_medium,
                                         @t_2("utm_campaign") String utm_campaign,
                                         @t_2("platform") String platform);
}
