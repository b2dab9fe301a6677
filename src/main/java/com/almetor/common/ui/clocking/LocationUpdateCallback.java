/*
 * Passes each Google Play services location update into the clocking fragment's shared fields,
 * then notifies the fragment.
 */
package com.almetor.common.ui.clocking;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Date;

public final class LocationUpdateCallback extends LocationCallback {
    public final ClockingFragment fragment;

    public LocationUpdateCallback(ClockingFragment clockingFragment) {
        this.fragment = clockingFragment;
    }

    // Stores the latest location together with the time it arrived.
    @Override
    public final void onLocationResult(LocationResult locationResult) {
        locationResult.getLastLocation();
        // The location and its arrival time are both written before onLocationUpdated runs, so the
        // fragment reads a matching pair when notified.
        this.fragment.lastLocation = locationResult.getLastLocation();
        this.fragment.lastLocationDate = new Date();
        this.fragment.onLocationUpdated();
    }
}
