/*
 * Declares an empty class with no state or behaviour.
 */
package com.melrolia.player.helper;

public class ChromecastAdapter {
}
