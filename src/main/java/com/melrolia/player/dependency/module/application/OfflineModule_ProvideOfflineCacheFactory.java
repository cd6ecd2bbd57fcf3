/*
 * Supplies the OfflineCache-named Cache. get() reads the offline directory and the database
 * provider, in that order, and passes them to OfflineModule.provideOfflineCache. A null result is
 * turned into a NullPointerException. The static proxy takes both values from the caller.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class OfflineModule_ProvideOfflineCacheFactory implements Factory<Cache> {
  private final OfflineModule module;
  /**
   * Should supply the OfflineDirectory folder, which provideOfflineDirectory creates before
   * returning it.
   */
  private final Provider<File> offlineDirectoryProvider;
  private final Provider<DatabaseProvider> databaseProvider;

  public OfflineModule_ProvideOfflineCacheFactory(
      OfflineModule module,
      Provider<File> offlineDirectoryProvider,
      Provider<DatabaseProvider> databaseProvider) {
    this.module = module;
    this.offlineDirectoryProvider = offlineDirectoryProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Cache get() {
    // The directory provider is read first, so the folder exists before the SimpleCache is opened
    // on it.
    return Preconditions.checkNotNull(
        module.provideOfflineCache(offlineDirectoryProvider.get(), databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      OfflineModule module,
      Provider<File> offlineDirectoryProvider,
      Provider<DatabaseProvider> databaseProvider) {
    return new OfflineModule_ProvideOfflineCacheFactory(
        module, offlineDirectoryProvider, databaseProvider);
  }

  public static Cache proxyProvideOfflineCache(
      OfflineModule instance, File offlineDirectory, DatabaseProvider databaseProvider) {
    // Each call opens another SimpleCache on the given folder, and a folder can back only one at a
    // time.
    return instance.provideOfflineCache(offlineDirectory, databaseProvider);
  }
}
