/*
 * Produces Realm instances for Dagger by resolving a RealmConfiguration and handing it to
 * OfflineModule.provideRealm. The configuration comes from a Provider, which can be backed by
 * OfflineModule_ProvideRealmConfigurationFactory. Each get() repeats both steps and keeps nothing.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class OfflineModule_ProvideRealmFactory implements Factory<Realm> {
  private final OfflineModule module;
  /**
   * Queried once per get(), so a Provider that returns a new configuration each time gives each
   * Realm request its own configuration.
   */
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public OfflineModule_ProvideRealmFactory(OfflineModule module, Provider<RealmConfiguration> realmConfigurationProvider) {
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Realm get() {
    // The configuration is fetched first. The module's result is then checked, and null raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRealm(realmConfigurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(OfflineModule module, Provider<RealmConfiguration> realmConfigurationProvider) {
    return new OfflineModule_ProvideRealmFactory(module, realmConfigurationProvider);
  }

  /**
   * Proxies {@link OfflineModule#provideRealm(RealmConfiguration)}.
   */
  public static Realm proxyProvideRealm(OfflineModule instance, RealmConfiguration realmConfiguration) {
    return instance.provideRealm(realmConfiguration);
  }
}
