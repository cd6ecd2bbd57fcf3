/*
 * Loads Open Sans typefaces from the app's assets on demand and caches each one in a static map
 * keyed by style, so later requests for the same style reuse the loaded Typeface. The nested enum
 * maps integer codes to styles, letting callers pass a style as a number.
 */
package com.melrolia.player.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class Fonts {

  public enum FontType {
    BOLD,
    BOLD_ITALIC,
    EXTRA_BOLD,
    EXTRA_BOLD_ITALIC,
    ITALIC,
    LIGHT,
    LIGHT_ITALIC,
    REGULAR,
    SEMIBOLD,
    SEMIBOLD_ITALIC;

    /**
     * Codes 0 to 9 follow the declaration order of the constants. Any other value, including a
     * negative one, falls back to REGULAR instead of failing.
     */
    public static FontType fromInt(int value) {
      switch (value) {
        case 0:
          return BOLD;
        case 1:
          return BOLD_ITALIC;
        case 2:
          return EXTRA_BOLD;
        case 3:
          return EXTRA_BOLD_ITALIC;
        case 4:
          return ITALIC;
        case 5:
          return LIGHT;
        case 6:
          return LIGHT_ITALIC;
        case 7:
          return REGULAR;
        case 8:
          return SEMIBOLD;
        case 9:
          return SEMIBOLD_ITALIC;
      }
      return REGULAR;
    }
  }

  /**
   * Static, so loaded typefaces outlive any single context and stay cached for as long as the
   * class is loaded.
   */
  private static HashMap<FontType, Typeface> openSans = new HashMap<FontType, Typeface>();

  public static Typeface OpenSans(Context context, FontType fontType) {
    // On a cache miss the asset for this style is loaded, using the given context only for its
    // assets.
    Typeface typeface = openSans.get(fontType);
    if (typeface == null) {
      switch (fontType) {
        case BOLD:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_bold.ttf");
          break;
        case BOLD_ITALIC:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_bold_italic.ttf");
          break;
        case EXTRA_BOLD:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_extra_bold.ttf");
          break;
        case EXTRA_BOLD_ITALIC:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_extra_bold_italic.ttf");
          break;
        case ITALIC:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_italic.ttf");
          break;
        case LIGHT:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_light.ttf");
          break;
        case LIGHT_ITALIC:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_light_italic.ttf");
          break;
        case SEMIBOLD:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Semi_bold.ttf");
          break;
        case SEMIBOLD_ITALIC:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Semi_bold_italic.ttf");
          break;
        // Reached by REGULAR, the only constant without its own case.
        default:
          typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans.ttf");
      }
      // Only non-null results are cached, so a load that yields null is tried again on the next
      // call.
      if (typeface != null) {
        openSans.put(fontType, typeface);
      }
    }
    return typeface;
  }
}
