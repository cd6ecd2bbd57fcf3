/*
 * Dagger Factory for the LaunchOptionsFactory binding. The module method takes no inputs, so this
 * class holds only the module. It adds a static create method and a direct proxy for component
 * code.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.react.LaunchOptionsFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_LaunchOptionsFactoryFactory implements Factory<LaunchOptionsFactory> {
  private final ApplicationModule module;

  public ApplicationModule_LaunchOptionsFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LaunchOptionsFactory get() {
    // Calls the module again on each get(). A null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.launchOptionsFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LaunchOptionsFactory> create(ApplicationModule module) {
    return new ApplicationModule_LaunchOptionsFactoryFactory(module);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static LaunchOptionsFactory proxyLaunchOptionsFactory(ApplicationModule instance) {
    return instance.launchOptionsFactory();
  }
}
