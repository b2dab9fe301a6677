/*
 * Stand-in for Play services' availability check: this device is taken to have Play services
 * (the stand-ins of stubs/ serve their calls).
 */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Always reports SUCCESS, unlike Play services, which checks the device.
 */
public final class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
