/*
 * Dagger factory that wraps an unqualified RestClient from its provider in a new
 * MelroliaRestClient through LoggedInActivityModule.melroliaRestClient. The module method is
 * static, so this factory holds no module instance, only the one provider, which is read lazily on
 * each get().
 */
package com.melrolia.player.dependency.module.activity;

import com.melrolia.common.net.RestClient;
import com.melrolia.player.net.MelroliaRestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInActivityModule_MelroliaRestClientFactory implements Factory<MelroliaRestClient> {
  private final Provider<RestClient> restClientProvider;

  public LoggedInActivityModule_MelroliaRestClientFactory(
      Provider<RestClient> restClientProvider) {
    this.restClientProvider = restClientProvider;
  }

  @Override
  public MelroliaRestClient get() {
    // A null MelroliaRestClient throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        LoggedInActivityModule.melroliaRestClient(restClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MelroliaRestClient> create(
      Provider<RestClient> restClientProvider) {
    return new LoggedInActivityModule_MelroliaRestClientFactory(restClientProvider);
  }

  /** Proxies {@link LoggedInActivityModule#melroliaRestClient(RestClient)}. */
  public static MelroliaRestClient proxyMelroliaRestClient(RestClient restClient) {
    // Direct call for code that already has a RestClient; a null result is returned as is, with no
    // check.
    return LoggedInActivityModule.melroliaRestClient(restClient);
  }
}
