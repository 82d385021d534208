package com.galtatia.location;

import android.content.Context;

import com.galtatia.networkinterface.CatalogService;
import com.galtatia.util.RetrofitUtil;

/**
 * Provides the CatalogRepository, built on the app's Retrofit client.
 */
public final class CatalogModule {
    public static final CatalogModule INSTANCE = new CatalogModule();

    private CatalogModule() {
    }

    public final CatalogRepository provideCatalogRepository(Context context) {
        return new CatalogRepository(context, RetrofitUtil.INSTANCE.create(CatalogService.class));
    }
}
