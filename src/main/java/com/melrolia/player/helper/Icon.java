/*
 * Resolves high-resolution icons for apps and activities. It falls back to the system's default
 * app icon whenever the package's resources cannot be found or no icon id is given. The public
 * overloads each turn their input into a Resources object and an icon id, then funnel into the
 * Resources-based overload, which requests the launcher's large-icon density.
 */
package com.melrolia.player.helper;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class Icon {

  public static Drawable getFullResIcon(Context context, String packageName, int iconResId) {

    // A missing package is caught and ignored so that the null check below switches to the default
    // icon.
    Resources resources = null;
    try {
      resources = context.getPackageManager().getResourcesForApplication(packageName);
    } catch (PackageManager.NameNotFoundException ignored) {
    }

    // An id of 0 means there is no icon resource, so the default icon is used instead of a lookup.
    if (resources == null || iconResId == 0)
      return getFullResDefaultActivityIcon(context);

    return getFullResIcon(context, resources, iconResId);
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
  public static Drawable getFullResIcon(Context context, Resources resources, int iconId) {

    // Stays null if the density lookup throws NotFoundException, which the check below turns into
    // the default icon.
    Drawable d = null;
    try {
      // Asking for the launcher's large-icon
      // density gives a sharper drawable than the screen default.
      d = resources.getDrawableForDensity(iconId, ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconDensity());
    } catch (Resources.NotFoundException ignored) {
      // ignored
    } catch (NoSuchMethodError ignored) {
      // Fallback for platforms that lack the density-aware lookup. This call uses the screen's
      // default density instead.
      d = resources.getDrawable(iconId);
    }

    if (d == null)
      return getFullResDefaultActivityIcon(context);

    return d;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static Drawable getFullResDefaultActivityIcon(Context context) {
    // Loads the framework's default app icon from the system's own resources, through the same
    // density-aware path.
    return getFullResIcon(context, Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
  }

  /**
   * Works like the package-name overload, but resolves the resources from an ApplicationInfo and
   * takes the icon id separately.
   */
  public static Drawable getFullResIcon(Context context, ApplicationInfo info, int iconResId) {

    Resources resources = null;
    try {
      resources = context.getPackageManager().getResourcesForApplication(info);
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    if (resources != null && iconResId != 0) {
      return getFullResIcon(context, resources, iconResId);
    }
    return getFullResDefaultActivityIcon(context);
  }

  /**
   * Delegates to the ActivityInfo overload, using the activity that the intent resolved to.
   */
  public static Drawable getFullResIcon(Context context, ResolveInfo info) {
    return getFullResIcon(context, info.activityInfo);
  }

  private static Drawable getAppIcon(Context context, ResolveInfo info) {
    return getFullResIcon(context, info.activityInfo);
  }

  /**
   * getIconResource returns the activity's own icon, or its application's icon when the activity
   * has none. A result of 0 still falls back to the default.
   */
  public static Drawable getFullResIcon(Context context, ActivityInfo info) {

    Resources resources = null;
    try {
      resources = context.getPackageManager().getResourcesForApplication(info.applicationInfo);
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    if (resources != null) {
      int iconId = info.getIconResource();
      if (iconId != 0) {
        return getFullResIcon(context, resources, iconId);
      }
    }
    return getFullResDefaultActivityIcon(context);
  }

}
