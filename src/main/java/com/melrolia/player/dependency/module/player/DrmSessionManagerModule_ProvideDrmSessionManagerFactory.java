/*
 * Dagger factory that gets a WidevineDrmCallback from its provider and passes it to
 * DrmSessionManagerModule.provideDrmSessionManager, returning the Optional session manager.
 */
package com.melrolia.player.dependency.module.player;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.melrolia.common.util.Optional;
import com.melrolia.player.audio.drm.WidevineDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrmSessionManagerModule_ProvideDrmSessionManagerFactory implements Factory<Optional<DefaultDrmSessionManager>> {
  private final DrmSessionManagerModule module;

  /**
   * The same callback type is also used by the media source factory binding; this provider feeds
   * only the DRM session manager.
   */
  private final Provider<WidevineDrmCallback> widevineDrmCallbackProvider;

  public DrmSessionManagerModule_ProvideDrmSessionManagerFactory(DrmSessionManagerModule module,
      Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
    this.module = module;
    this.widevineDrmCallbackProvider = widevineDrmCallbackProvider;
  }

  @Override
  public Optional<DefaultDrmSessionManager> get() {
    // The null check covers only the Optional itself. An Optional built around null after a DRM
    // failure passes, so callers must still test whether the manager is present.
    return Preconditions.checkNotNull(
        module.provideDrmSessionManager(widevineDrmCallbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Optional<DefaultDrmSessionManager>> create(
      DrmSessionManagerModule module, Provider<WidevineDrmCallback> widevineDrmCallbackProvider) {
    return new DrmSessionManagerModule_ProvideDrmSessionManagerFactory(module, widevineDrmCallbackProvider);
  }

  /**
   * Calls the module directly and applies no null check, so this path returns whatever
   * provideDrmSessionManager gives back.
   */
  public static Optional<DefaultDrmSessionManager> proxyProvideDrmSessionManager(
      DrmSessionManagerModule instance, WidevineDrmCallback widevineDrmCallback) {
    return instance.provideDrmSessionManager(widevineDrmCallback);
  }
}
