/*
 * Supplies the unnamed streaming Cache. It fetches the DatabaseProvider and calls
 * OfflineModule.provideCache, throwing a NullPointerException on a null result.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideCacheFactory implements Factory<Cache> {
  private final OfflineModule module;
  private final Provider<DatabaseProvider> databaseProvider;

  public OfflineModule_ProvideCacheFactory(
      OfflineModule module, Provider<DatabaseProvider> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Cache get() {
    // Each call builds a new SimpleCache, and a folder can back only one SimpleCache at a time.
    // Callers therefore rely on the application-scoped binding to reach this once.
    return Preconditions.checkNotNull(module.provideCache(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      OfflineModule module, Provider<DatabaseProvider> databaseProvider) {
    return new OfflineModule_ProvideCacheFactory(module, databaseProvider);
  }
}
