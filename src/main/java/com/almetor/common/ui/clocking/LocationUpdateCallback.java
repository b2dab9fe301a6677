package com.almetor.common.ui.clocking;

import com.google.android.gms.location.LocationResult;

import java.util.Date;

public final class LocationUpdateCallback extends q1.c_2 {
    public final ClockingFragment fragment;

    public LocationUpdateCallback(ClockingFragment clockingFragment) {
        this.fragment = clockingFragment;
    }

    // Stores the latest location together with the time it arrived.
    @Override
    public final void a(LocationResult locationResult) {
        locationResult.getLastLocation();
        this.fragment.location = locationResult.getLastLocation();
        // The timestamp records the moment the callback arrived, not the fix time carried by the
        // Location.
        this.fragment.timestamp = new Date();
        // Both fields are set before this call, so the handler sees the new location and time.
        this.fragment.onLocationUpdated();
    }
}
