/*
 * Adapts HeadlessJsLauncherModule.provideHeadlessJsLauncher to Dagger's Factory, so components can
 * obtain a HeadlessJsLauncher through get(). A static proxy calls the module directly.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.audio.service.HeadlessJsLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeadlessJsLauncherModule_ProvideHeadlessJsLauncherFactory implements Factory<HeadlessJsLauncher> {
  private final HeadlessJsLauncherModule module;

  public HeadlessJsLauncherModule_ProvideHeadlessJsLauncherFactory(HeadlessJsLauncherModule module) {
    this.module = module;
  }

  @Override
  public HeadlessJsLauncher get() {
    // Each get() returns a new launcher object from the module. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideHeadlessJsLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeadlessJsLauncher> create(HeadlessJsLauncherModule module) {
    return new HeadlessJsLauncherModule_ProvideHeadlessJsLauncherFactory(module);
  }

  /** Proxies {@link HeadlessJsLauncherModule#provideHeadlessJsLauncher()}. */
  public static HeadlessJsLauncher proxyProvideHeadlessJsLauncher(HeadlessJsLauncherModule instance) {
    // Skips the null check that get() applies.
    return instance.provideHeadlessJsLauncher();
  }
}
