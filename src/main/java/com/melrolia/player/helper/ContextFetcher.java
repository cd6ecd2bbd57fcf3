/*
 * Holds one activity reference that is set and cleared by lifecycle callbacks, which callers must
 * invoke.
 */
package com.melrolia.player.helper;

import android.app.Activity;
import android.content.Context;

/**
 * Returns the current activity while one exists, otherwise the application context.
 */
public class ContextFetcher {

  private Context applicationContext;
  private Activity currentActivity;

  public ContextFetcher(Context applicationContext) {
    super();
    this.applicationContext = applicationContext;
  }


  public Context get() {
    return (currentActivity != null ? currentActivity : applicationContext);
  }

  public void onActivityCreate(Activity activity) {
    currentActivity = activity;
  }

  /**
   * The reference is cleared unconditionally. If a second activity is created before the first is
   * destroyed, destroying the first also drops the second.
   */
  public void onActivityDestroy() {
    currentActivity = null;
  }

}
