/*
 * Supplies React Native WritableMap instances through one no-argument build method.
 */
package com.melrolia.player.audio.react;

import com.facebook.react.bridge.WritableMap;

public interface WritableMapFactory {
    WritableMap build();
}
