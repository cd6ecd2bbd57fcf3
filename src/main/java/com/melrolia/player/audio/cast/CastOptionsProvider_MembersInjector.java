/*
 * Dagger members injector that fills CastOptionsProvider's two named string fields. It keeps one
 * provider per field, and on each injectMembers call it asks each provider for a value and writes
 * it to the field. The static inject methods also let callers assign a value directly, without a
 * provider.
 */
package com.melrolia.player.audio.cast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CastOptionsProvider_MembersInjector implements MembersInjector<CastOptionsProvider> {
  private final Provider<String> castAppIdProvider;

  private final Provider<String> castNameSpaceProvider;

  public CastOptionsProvider_MembersInjector(
      Provider<String> castAppIdProvider, Provider<String> castNameSpaceProvider) {
    this.castAppIdProvider = castAppIdProvider;
    this.castNameSpaceProvider = castNameSpaceProvider;
  }

  public static MembersInjector<CastOptionsProvider> create(
      Provider<String> castAppIdProvider, Provider<String> castNameSpaceProvider) {
    return new CastOptionsProvider_MembersInjector(castAppIdProvider, castNameSpaceProvider);
  }

  @Override
  public void injectMembers(CastOptionsProvider instance) {
    // get() is called again on every injection, so whether the values are shared depends on how
    // each provider is scoped.
    injectCastAppId(instance, castAppIdProvider.get());
    injectCastNameSpace(instance, castNameSpaceProvider.get());
  }

  public static void injectCastAppId(
      CastOptionsProvider instance, String castAppId) {
    instance.castAppId = castAppId;
  }

  public static void injectCastNameSpace(
      CastOptionsProvider instance, String castNameSpace) {
    instance.castNameSpace = castNameSpace;
  }
}
