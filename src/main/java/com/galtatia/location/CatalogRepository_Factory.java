/*
 * Provider that builds a new CatalogRepository on each get from a Context and a CatalogService,
 * the service type coming from the networkinterface package. create only wraps the two providers,
 * and neither is resolved until get.
 */
package com.galtatia.location;

import android.content.Context;

import com.galtatia.networkinterface.CatalogService;

import javax.inject.Provider;

public final class CatalogRepository_Factory implements Provider<CatalogRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CatalogService> serviceProvider;

  public CatalogRepository_Factory(Provider<Context> contextProvider,
      Provider<CatalogService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CatalogRepository get() {
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static CatalogRepository_Factory create(Provider<Context> contextProvider,
      Provider<CatalogService> serviceProvider) {
    return new CatalogRepository_Factory(contextProvider, serviceProvider);
  }

  /**
   * Direct constructor call, used by get and by callers that already hold both arguments.
   */
  public static CatalogRepository newInstance(Context context, CatalogService service) {
    return new CatalogRepository(context, service);
  }
}
