/*
 * Adapts the module's context provision to Dagger's Factory interface, checking the result for
 * null each time get() is called.
 */
package com.melrolia.player.dependency.module;

import com.facebook.react.bridge.ReactApplicationContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactBridgeModule_ProvideReactApplicationContextFactory implements Factory<ReactApplicationContext> {
  private final ReactBridgeModule module;

  public ReactBridgeModule_ProvideReactApplicationContextFactory(ReactBridgeModule module) {  
    this.module = module;
  }

  @Override 
  public ReactApplicationContext get() {  
    // A module built with a null context fails here with NullPointerException, not when the module
    // is constructed.
    return Preconditions.checkNotNull(module.provideReactApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactApplicationContext> create(ReactBridgeModule module) {  
    return new ReactBridgeModule_ProvideReactApplicationContextFactory(module);
  }

  /**
   * Static access that skips the null check, so a null context passes through.
   */
  public static ReactApplicationContext proxyProvideReactApplicationContext(ReactBridgeModule instance) {
    return instance.provideReactApplicationContext();
  }
}
