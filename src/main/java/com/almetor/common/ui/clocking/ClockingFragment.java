/*
 * Gives subclasses a chain of steps for getting location updates. askPermissionLocation asks
 * Dexter for fine and coarse location with a ClockingPermissionListener, and onPermissionGranted
 * goes on to promptEnableGps. promptEnableGps checks the location settings and reports to a
 * ClockingCallback, and onLocationEnabled starts the updates only once. onCreate must run first,
 * since it creates the clients, the update callback and the launcher that these steps use.
 */
package com.almetor.common.ui.clocking;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.karumi.dexter.Dexter;

import java.util.Date;

/**
 * The base of the screens that need the device's position: it asks for the location permission,
 * has the user turn location on, and keeps the last fix with the time it arrived.
 */
public class ClockingFragment extends Fragment {

    /** How often the position is asked for, in milliseconds. */
    public static final long UPDATE_INTERVAL = 5000L;

    /**
     * The latest position and the time it was recorded; both are null until assigned.
     */
    public Location lastLocation;
    public Date lastLocationDate;
    public LocationManager locationManager;
    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;
    /**
     * Keeps onLocationEnabled from registering locationCallback a second time when it runs again.
     */
    public boolean requestingLocationUpdates;
    public boolean locationEnabled;
    /**
     * Launches the screen that resolves the location settings; its result goes to a
     * ClockingCallback for this fragment.
     */
    public ActivityResultLauncher<IntentSenderRequest> resolutionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        locationCallback = new LocationUpdateCallback(this);
        // registerForActivityResult must be called before the fragment is started, which is why it
        // runs in onCreate.
        resolutionLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                new ClockingCallback(this));
    }

    public final void askPermissionLocation() {
        Dexter.withContext(requireActivity())
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new ClockingPermissionListener(this))
                .check();
    }

    public void onPermissionGranted() {
        promptEnableGps();
    }

    /** Checks that location is on; if not, the user is asked to turn it on. */
    public final void promptEnableGps() {
        // The settings check uses the same request that onLocationEnabled will pass, so a
        // successful check covers high-accuracy updates every 5 seconds.
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest())
                .build();
        LocationServices.getSettingsClient(requireActivity())
                .checkLocationSettings(request)
                .addOnCompleteListener(new ClockingCallback(this));
    }

    /**
     * The permission lint check is suppressed, so this must only be reached after the location
     * permission is granted; otherwise requestLocationUpdates throws SecurityException.
     */
    @SuppressWarnings("MissingPermission")
    public void onLocationEnabled() {
        locationEnabled = true;
        if (requestingLocationUpdates)
            return;
        // Updates are delivered on the main looper, so locationCallback runs on the UI thread.
        locationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());
        requestingLocationUpdates = true;
    }

    /**
     * Does nothing here; a subclass can override it to react to a new position.
     */
    public void onLocationUpdated() {}

    private static LocationRequest createLocationRequest() {
        // Builds a new request on each call, with high accuracy and an interval of
        // UPDATE_INTERVAL: 5000 ms, or one fix asked for every 5 seconds.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL);
    }
}
