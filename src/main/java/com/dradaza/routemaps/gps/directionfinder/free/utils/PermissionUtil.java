/*
 * Answers runtime-permission questions for one Activity by calling
 * ContextCompat.checkSelfPermission and comparing the result with PERMISSION_GRANTED. Every method
 * only reads the current grant state and never requests anything, so callers must ask for missing
 * permissions themselves.
 */
package com.dradaza.routemaps.gps.directionfinder.free.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * The Activity given at construction, used as the Context for every check; it is
     * package-visible and not final, so other code in the package can replace it.
     */
    Activity activity;

    public PermissionUtil(Activity mainActivity) {
        this.activity = mainActivity;
    }

    public boolean checkReadPermission() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    public boolean checkWritePermission() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when all four permissions are granted: coarse and fine location plus read and
     * write external storage. The && chain stops at the first denial, so a denied coarse location
     * returns false without checking the rest.
     */
    public boolean checkAllPermissions() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks fine location only, so a user who granted just approximate location gets false here.
     */
    public boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    }

}
