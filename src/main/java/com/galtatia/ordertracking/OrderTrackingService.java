package com.galtatia.ordertracking;

import com.galtatia.models.BannerApiResponse;
import com.galtatia.models.order.GetCustomerOrder;
import com.galtatia.models.pastorder.RefundDetails;
import com.galtatia.models.meta.Meta;

import java.util.HashMap;

import jv.f_2;
import jv.j_2;
import jv.p_2;
import jv.t_2;
import jv.y_2;
import kotlin.coroutines.Continuation;

/**
 * Each method ends in a Continuation and returns Object, the shape a Kotlin suspend function has
 * when called from Java. The result arrives through the Continuation.
 */
public interface OrderTrackingService {
    @f_2
    Object getOrderTrackingDetails(
            @y_2 String orderID,
            @jv.j_2 HashMap<String, String> headers,
            Continuation<? super GetCustomerOrder> cont
    );

    /**
     * The caller builds the header map for every request; this interface adds no headers of its
     * own.
     */
    @p_2
    Object cancelOrder(
            @y_2 String orderID,
            @j_2 HashMap<String, String> headers,
            @jv.t_2(value = "status") String status,
            Continuation<? super Meta> cont
    );


    @jv.f_2
    Object getClientRefundDetails(
            @y_2 String orderID,
            @j_2 HashMap<String, String> headers,
            Continuation<? super RefundDetails> continuation
    );

    /**
     * lat and lon are passed as Strings, so the caller decides their format and precision. The int
     * ids are always sent.
     */
    @f_2
    Object getBannersBasedOnType(
            @y_2 String page,
            @jv.j_2 HashMap<String, String> headers,
            @t_2(value = "banner_types") String banner_types,
            @t_2(value = "brand_id") int brand_id,
            @t_2(value = "lat") String lat,
            @t_2(value = "lon") String lon,
            @t_2(value = "outlet_id") int outlet_id,
            @t_2(value = "app_id") int app_id,
            @t_2(value = "outlet_wise") String outlet_wise,
            Continuation<? super BannerApiResponse> cont
    );

}
