/*
 * Exposes OfflineModule.provideRealmConfiguration() to Dagger as a Factory<RealmConfiguration>,
 * calling the module afresh on every get(). OfflineModule_ProvideRealmFactory takes a Provider of
 * this same type.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class OfflineModule_ProvideRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private final OfflineModule module;

  public OfflineModule_ProvideRealmConfigurationFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public RealmConfiguration get() {
    // A null configuration becomes a NullPointerException with this message here, before any Realm
    // could be opened from it.
    return Preconditions.checkNotNull(
        module.provideRealmConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(OfflineModule module) {
    return new OfflineModule_ProvideRealmConfigurationFactory(module);
  }

  /**
   * Proxies {@link OfflineModule#provideRealmConfiguration()}.
   */
  public static RealmConfiguration proxyProvideRealmConfiguration(OfflineModule instance) {
    // Returns the module's value unchecked.
    return instance.provideRealmConfiguration();
  }
}
