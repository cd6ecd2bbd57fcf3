package com.melrolia.player.helper;

import android.os.Build;

public class AppUtils {
    /**
     * The maker and model, e.g. "Google Pixel 4"; the model alone when it already starts with the
     * maker's name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }
}
