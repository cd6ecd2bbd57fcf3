/*
 * Exposes ApplicationContextModule.appVersion to the graph as a Factory<Integer>. The int result
 * is autoboxed in get(), so there is no null check here, and a failed lookup reaches callers as 0
 * from the module, not as an exception.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;

public final class ApplicationContextModule_AppVersionFactory implements Factory<Integer> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_AppVersionFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return module.appVersion();
  }

  public static Factory<Integer> create(ApplicationContextModule module) {
    return new ApplicationContextModule_AppVersionFactory(module);
  }

  /** Proxies {@link ApplicationContextModule#appVersion()}. */
  public static int proxyAppVersion(ApplicationContextModule instance) {
    return instance.appVersion();
  }
}
