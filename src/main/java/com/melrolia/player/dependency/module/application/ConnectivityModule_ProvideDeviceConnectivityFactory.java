/*
 * Adapts one provider method of ConnectivityModule to Dagger's Factory interface, so the component
 * can build a DeviceConnectivity on demand through get().
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.audio.util.DeviceConnectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityModule_ProvideDeviceConnectivityFactory implements Factory<DeviceConnectivity> {
  private final ConnectivityModule module;

  public ConnectivityModule_ProvideDeviceConnectivityFactory(ConnectivityModule module) {
    this.module = module;
  }

  @Override
  public DeviceConnectivity get() {
    // Each call asks the module again, with no caching here. A null result throws
    // NullPointerException at this point instead of reaching the class that injects it.
    return Preconditions.checkNotNull(module.provideDeviceConnectivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceConnectivity> create(ConnectivityModule module) {
    return new ConnectivityModule_ProvideDeviceConnectivityFactory(module);
  }
}
