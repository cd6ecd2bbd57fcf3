/*
 * Dagger Factory for the CallbackManager binding. It calls ApplicationModule.callbackManager, and
 * it offers a static create method and a proxy for component code.
 */
package com.melrolia.player.dependency.module.application;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_CallbackManagerFactory implements Factory<CallbackManager> {
  private final ApplicationModule module;

  public ApplicationModule_CallbackManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    // Each get() calls the module method again. A null result throws NullPointerException carrying
    // this message instead of being passed on to the caller.
    return Preconditions.checkNotNull(
        module.callbackManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallbackManager> create(ApplicationModule module) {
    return new ApplicationModule_CallbackManagerFactory(module);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static CallbackManager proxyCallbackManager(ApplicationModule instance) {
    return instance.callbackManager();
  }
}
