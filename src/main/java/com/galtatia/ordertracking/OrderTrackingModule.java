/*
 * Singleton object whose provider method builds an OrderTrackingRepository from a Context and an
 * OrderTrackingService obtained from RetrofitUtil.
 */
package com.galtatia.ordertracking;

import android.content.Context;

import com.galtatia.util.RetrofitUtil;

import javax.inject.Singleton;

public final class OrderTrackingModule {

    public static final OrderTrackingModule INSTANCE = new OrderTrackingModule();

    @Singleton
    public final OrderTrackingRepository provideOrderTrackingRepository(Context context) {
        return new OrderTrackingRepository(context, RetrofitUtil.create(OrderTrackingService.class));
    }

    private OrderTrackingModule() {}
}
