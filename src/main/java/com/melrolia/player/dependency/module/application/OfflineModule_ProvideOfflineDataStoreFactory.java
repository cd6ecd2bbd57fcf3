/*
 * Supplies the OfflineDataStore. get() resolves a Realm from its provider and passes it to
 * OfflineModule.provideOfflineDataStore, throwing a NullPointerException if the module returns
 * null.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.audio.offline.OfflineDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class OfflineModule_ProvideOfflineDataStoreFactory
    implements Factory<OfflineDataStore> {
  private final OfflineModule module;
  /**
   * Resolving this Realm runs Realm.init and opens the configured database, so the first get()
   * does disk work.
   */
  private final Provider<Realm> realmProvider;

  public OfflineModule_ProvideOfflineDataStoreFactory(
      OfflineModule module, Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public OfflineDataStore get() {
    return Preconditions.checkNotNull(
        module.provideOfflineDataStore(realmProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineDataStore> create(
      OfflineModule module, Provider<Realm> realmProvider) {
    return new OfflineModule_ProvideOfflineDataStoreFactory(module, realmProvider);
  }

  /**
   * Takes an already opened Realm from the caller and skips the null check.
   */
  public static OfflineDataStore proxyProvideOfflineDataStore(OfflineModule instance, Realm realm) {
    return instance.provideOfflineDataStore(realm);
  }
}
