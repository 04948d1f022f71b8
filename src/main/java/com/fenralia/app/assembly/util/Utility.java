/*
 * Static helpers: one asks the system location service whether the GPS provider is on, the other
 * finds a view under a given root with the caller's type inferred.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

public class Utility {
    public static boolean gpsIsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If there is no location service, this returns false instead of dereferencing null.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
