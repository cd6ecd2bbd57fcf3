/*
 * Dagger factory that produces an MXServiceLogger by passing the DeviceConnectivity from its
 * provider to AudioPlayerModule.provideMxServiceLogger, and rejects a null result.
 */
package com.melrolia.player.dependency.module.player;

import com.melrolia.audio.util.DeviceConnectivity;
import com.melrolia.player.logging.mxlogger.MXServiceLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideMxServiceLoggerFactory implements Factory<MXServiceLogger> {
  private final AudioPlayerModule module;

  private final Provider<DeviceConnectivity> deviceConnectivityProvider;

  public AudioPlayerModule_ProvideMxServiceLoggerFactory(AudioPlayerModule module,
      Provider<DeviceConnectivity> deviceConnectivityProvider) {
    this.module = module;
    this.deviceConnectivityProvider = deviceConnectivityProvider;
  }

  @Override
  public MXServiceLogger get() {
    // The connectivity provider is asked again on each get(), and the module method runs on every
    // call. A null logger turns into a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        module.provideMxServiceLogger(deviceConnectivityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MXServiceLogger> create(AudioPlayerModule module,
      Provider<DeviceConnectivity> deviceConnectivityProvider) {
    return new AudioPlayerModule_ProvideMxServiceLoggerFactory(module, deviceConnectivityProvider);
  }

  /**
   * Calls the module with a DeviceConnectivity that is already resolved and returns the result
   * without the null check that get() applies.
   */
  public static MXServiceLogger proxyProvideMxServiceLogger(AudioPlayerModule instance,
      DeviceConnectivity deviceConnectivity) {
    return instance.provideMxServiceLogger(deviceConnectivity);
  }
}
