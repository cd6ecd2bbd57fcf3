/*
 * Reports whether Google Play services is fully available. When an update is required and the
 * caller is an Activity, it also shows the library's error dialog.
 */
package com.melrolia.player.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServicesUtil {
    public static boolean checkPlayServices(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        // A plain Context cannot host a dialog, so in that case the method only returns false, and
        // other failure codes show nothing. 1000 is the request code given to the dialog.
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED && context instanceof Activity) {
            apiAvailability.getErrorDialog((Activity) context, resultCode,
                    1000).show();
        }
        // Only fully available counts as success.
        return resultCode == ConnectionResult.SUCCESS;
    }
}
