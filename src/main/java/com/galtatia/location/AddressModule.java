package com.galtatia.location;

import android.content.Context;

import com.galtatia.util.RetrofitUtil;

/**
 * Provides the AddressRepository, built on the app's Retrofit client.
 */
public final class AddressModule {
    public static final AddressModule INSTANCE = new AddressModule();

    private AddressModule() {
    }

    public final AddressRepository provideAddressRepository(Context context) {
        return new AddressRepository(context, RetrofitUtil.INSTANCE.create(AddressService.class));
    }
}
