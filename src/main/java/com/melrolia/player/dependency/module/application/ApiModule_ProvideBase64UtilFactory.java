/*
 * Lets the dependency graph obtain a Base64Util by delegating to ApiModule.provideBase64Util on
 * the held module instance. Nothing is cached here, so each get() yields a fresh anonymous helper.
 * A null result becomes a NullPointerException carrying the given message.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.util.Base64Util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideBase64UtilFactory implements Factory<Base64Util> {
  private final ApiModule module;

  public ApiModule_ProvideBase64UtilFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Base64Util get() {
    return Preconditions.checkNotNull(
        module.provideBase64Util(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Base64Util> create(ApiModule module) {
    return new ApiModule_ProvideBase64UtilFactory(module);
  }

  /** Proxies {@link ApiModule#provideBase64Util()}. */
  public static Base64Util proxyProvideBase64Util(ApiModule instance) {
    return instance.provideBase64Util();
  }
}
