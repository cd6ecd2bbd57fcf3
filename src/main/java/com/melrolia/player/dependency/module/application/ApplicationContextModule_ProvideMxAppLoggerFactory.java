/*
 * Produces the MXLogger binding by fetching a DeviceConnectivity from its provider and passing it
 * to ApplicationContextModule.provideMxAppLogger. That method returns an MXAppLogger built on the
 * module's Context. Consumers receive only the MXLogger type, so the concrete logger can change in
 * the module without touching them.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.audio.util.DeviceConnectivity;
import com.melrolia.player.logging.mxlogger.MXLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextModule_ProvideMxAppLoggerFactory implements Factory<MXLogger> {
  private final ApplicationContextModule module;

  private final Provider<DeviceConnectivity> deviceConnectivityProvider;

  public ApplicationContextModule_ProvideMxAppLoggerFactory(
      ApplicationContextModule module, Provider<DeviceConnectivity> deviceConnectivityProvider) {
    this.module = module;
    this.deviceConnectivityProvider = deviceConnectivityProvider;
  }

  @Override
  public MXLogger get() {
    // The connectivity dependency is obtained on each get(), and no logger is kept here. A null
    // from the module raises a NullPointerException with the message given.
    return Preconditions.checkNotNull(
        module.provideMxAppLogger(deviceConnectivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MXLogger> create(
      ApplicationContextModule module, Provider<DeviceConnectivity> deviceConnectivityProvider) {
    return new ApplicationContextModule_ProvideMxAppLoggerFactory(
        module, deviceConnectivityProvider);
  }

  /** Proxies {@link ApplicationContextModule#provideMxAppLogger(DeviceConnectivity)}. */
  public static MXLogger proxyProvideMxAppLogger(
      ApplicationContextModule instance, DeviceConnectivity deviceConnectivity) {
    return instance.provideMxAppLogger(deviceConnectivity);
  }
}
