/*
 * Hands the String from OfflineModule.userAgent() to Dagger through get() and rejects null with a
 * NullPointerException. Unlike the other OfflineModule factories here, it has no static proxy
 * method.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfflineModule_UserAgentFactory implements Factory<String> {
  private final OfflineModule module;

  public OfflineModule_UserAgentFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.userAgent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(OfflineModule module) {
    return new OfflineModule_UserAgentFactory(module);
  }
}
