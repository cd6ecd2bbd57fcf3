/*
 * Gives the current audio session id on demand; AudioEffectSession sends nothing while the value
 * is negative.
 */
package com.melrolia.player.audio.player;

public interface AudioSessionId {
    int get();
}
