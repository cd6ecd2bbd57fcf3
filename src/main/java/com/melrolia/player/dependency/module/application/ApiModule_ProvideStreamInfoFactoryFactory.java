/*
 * Builds StreamInfo.Builder instances for the graph by asking base64UtilProvider for a Base64Util
 * and handing it to ApiModule.provideStreamInfoFactory. The provider is queried inside get(), not
 * in the constructor, so the helper is resolved at each call and not when the factory is built.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.util.Base64Util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideStreamInfoFactoryFactory
    implements Factory<StreamInfo.Builder> {
  private final ApiModule module;

  private final Provider<Base64Util> base64UtilProvider;

  public ApiModule_ProvideStreamInfoFactoryFactory(
      ApiModule module, Provider<Base64Util> base64UtilProvider) {
    this.module = module;
    this.base64UtilProvider = base64UtilProvider;
  }

  @Override
  public StreamInfo.Builder get() {
    // Nothing is kept at this level, so each call asks the module again. A null builder from the
    // module fails with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideStreamInfoFactory(base64UtilProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StreamInfo.Builder> create(
      ApiModule module, Provider<Base64Util> base64UtilProvider) {
    return new ApiModule_ProvideStreamInfoFactoryFactory(module, base64UtilProvider);
  }

  /** Proxies {@link ApiModule#provideStreamInfoFactory(Base64Util)}. */
  public static StreamInfo.Builder proxyProvideStreamInfoFactory(
      ApiModule instance, Base64Util base64Util) {
    return instance.provideStreamInfoFactory(base64Util);
  }
}
