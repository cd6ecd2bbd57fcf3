/*
 * Delegates to ApplicationContextModule.logFile so the graph can resolve the String named
 * LOG_FILE. Each get() rebuilds the path from the module's context, and a null return raises a
 * NullPointerException with the message shown.
 */
package com.melrolia.player.dependency.module.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextModule_LogFileFactory implements Factory<String> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_LogFileFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.logFile(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationContextModule module) {
    return new ApplicationContextModule_LogFileFactory(module);
  }

  /** Proxies {@link ApplicationContextModule#logFile()}. */
  public static String proxyLogFile(ApplicationContextModule instance) {
    return instance.logFile();
  }
}
