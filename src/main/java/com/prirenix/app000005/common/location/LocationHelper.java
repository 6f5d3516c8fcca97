/*
 * Returns null without either location permission or without a LocationManager; otherwise asks
 * every enabled provider for its last fix and returns the newest.
 */
package com.prirenix.app000005.common.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.prirenix.app000005.Application;

/**
 * The device's last known location, when the app may read it.
 */
public class LocationHelper {

    public static Location getLastLocation() {
        Context context = Application.getInstance();
        // Both checks must fail to give up: holding only coarse or only fine permission is enough
        // to go on.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists enabled providers only; if none has a fix, null is returned.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The comparison is strict, so on equal times the fix from the earlier provider
                // stays.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return best;
    }
}
