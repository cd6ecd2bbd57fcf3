/*
 * Dagger factory that reads the access token from the UserModule it was created with; each get
 * call asks the module again, so nothing is cached here and the value may be null.
 */
package com.melrolia.common.dependency;

import dagger.internal.Factory;

import javax.annotation.Nullable;

public final class UserModule_AccessTokenFactory implements Factory<String> {
  private final UserModule module;

  public UserModule_AccessTokenFactory(UserModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return proxyAccessToken(module);
  }

  public static Factory<String> create(UserModule module) {
    return new UserModule_AccessTokenFactory(module);
  }

  /** Proxies {@link UserModule#accessToken()}. */
  @Nullable
  public static String proxyAccessToken(UserModule instance) {
    return instance.accessToken();
  }
}
