package com.melrolia.player.dependency.module.application;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Handler that backs APP_EXECUTOR.
 */
public final class ApplicationModule_ProvideHandlerFactory implements Factory<Handler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again, and each new Handler binds to the calling thread's Looper.
   */
  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        module.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(ApplicationModule module) {
    return new ApplicationModule_ProvideHandlerFactory(module);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static Handler proxyProvideHandler(ApplicationModule instance) {
    return instance.provideHandler();
  }
}
