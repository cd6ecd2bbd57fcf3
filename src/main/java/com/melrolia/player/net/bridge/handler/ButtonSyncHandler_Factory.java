/*
 * Dagger factory that builds a new ButtonSyncHandler on every get(), while create() returns one
 * shared factory instance.
 */
package com.melrolia.player.net.bridge.handler;

import dagger.internal.Factory;

public final class ButtonSyncHandler_Factory implements Factory<ButtonSyncHandler> {
  private static final ButtonSyncHandler_Factory INSTANCE = new ButtonSyncHandler_Factory();

  @Override
  public ButtonSyncHandler get() {
    return new ButtonSyncHandler();
  }

  public static Factory<ButtonSyncHandler> create() {
    return INSTANCE;
  }
}
