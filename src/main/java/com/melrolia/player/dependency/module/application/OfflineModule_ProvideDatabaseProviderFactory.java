/*
 * Supplies the shared ExoDatabaseProvider through OfflineModule.provideDatabaseProvider. get()
 * turns a null result into a NullPointerException, and the static proxy returns the module value
 * unchecked.
 */
package com.melrolia.player.dependency.module.application;

import com.google.android.exoplayer2.database.DatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfflineModule_ProvideDatabaseProviderFactory
    implements Factory<DatabaseProvider> {
  private final OfflineModule module;

  public OfflineModule_ProvideDatabaseProviderFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public DatabaseProvider get() {
    return Preconditions.checkNotNull(
        module.provideDatabaseProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseProvider> create(OfflineModule module) {
    return new OfflineModule_ProvideDatabaseProviderFactory(module);
  }

  /**
   * Calls the module directly, so the result is not null-checked.
   */
  public static DatabaseProvider proxyProvideDatabaseProvider(OfflineModule instance) {
    return instance.provideDatabaseProvider();
  }
}
