/*
 * Provider that builds a CatalogRepository from a Context by delegating to the CatalogModule
 * singleton's provideCatalogRepository. Each get pulls a Context from its provider again, and the
 * static helper passes the module's result through Dagger's checkNotNullFromProvides, which throws
 * NullPointerException if the module returned null.
 */
package com.galtatia.location;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogModule_ProvideCatalogRepositoryFactory implements Provider<CatalogRepository> {
  private final Provider<Context> contextProvider;

  public CatalogModule_ProvideCatalogRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CatalogRepository get() {
    return provideCatalogRepository(contextProvider.get());
  }

  public static CatalogModule_ProvideCatalogRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new CatalogModule_ProvideCatalogRepositoryFactory(contextProvider);
  }

  public static CatalogRepository provideCatalogRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CatalogModule.INSTANCE.provideCatalogRepository(context));
  }
}
