package com.galtatia.location;

import android.content.Context;

import com.galtatia.util.RetrofitUtil;

/**
 * Provides the LocationRepository, built on the app's Retrofit client.
 */
public final class LocationModule {
    public static final LocationModule INSTANCE = new LocationModule();

    private LocationModule() {
    }

    public final LocationRepository provideLocationRepository(Context context) {
        return new LocationRepository(context, RetrofitUtil.INSTANCE.create(LocationService.class));
    }
}
