/*
 * Dagger module that keeps a Context given at construction and exposes it as an application-scoped
 * DeviceConnectivity, backed by ContextDeviceConnectivity.
 */
package com.melrolia.player.dependency.module.application;

import android.content.Context;

import com.melrolia.audio.util.DeviceConnectivity;
import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.util.ContextDeviceConnectivity;

import dagger.Provides;

@dagger.Module
public class ConnectivityModule {
  private Context context;

  public ConnectivityModule(Context context) {
    this.context = context;
  }

  @ApplicationScope
  @Provides
  public DeviceConnectivity provideDeviceConnectivity() {
    // Each build uses the Context stored by the constructor.
    return new ContextDeviceConnectivity(context);
  }
}
