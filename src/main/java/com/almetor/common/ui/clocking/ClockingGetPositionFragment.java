/*
 * Shows a map centred on the device's latest location fix and passes that fix on to
 * ClockingGpsFragment. onCreate parses the geopoint list from the "geopoints" JSON argument, or
 * from saved state after recreation, and can restore the session singleton. onCreateView adds a
 * map child fragment. Its onMapReady styles the map and sends request 10203, handing the marker
 * icon and circle colour to GeoPointsHandler. Fixes arrive through the inherited lastLocation and
 * the onLocationUpdated override, which reveals the position button, follows the fix and names the
 * first geopoint in range. submitCurrentLocation checks the fix and then navigates with its
 * coordinates and accuracy.
 */
package com.almetor.common.ui.clocking;

import androidx.navigation.Navigation;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;


import bindings.ClockingPositionBinding;

import callbacks.ResultCallback;


import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.ClickHandler;
import com.almetor.common.R;
import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.c6.cmn.models.clocking.GeoPoint;


import dialogs.AlertDialogs;


import handlers.GeoPointsHandler;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;


import com.almetor.common.ui.clocking.LocationUpdateCallback;


import session.SessionManager;


import tasks.IndexedRunnable;

import utils.AppUtils;

import androidx.viewbinding.ViewBindings;

public class ClockingGetPositionFragment extends ClockingFragment implements GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {

    /**
     * Holds the views found in onCreateView and is set to null in onDestroyView, so it is only
     * usable while the view exists.
     */
    public ClockingPositionBinding binding;
    public GoogleMap map;
    public Context context;
    public Handler handler;
    public Date clockDate;
    public long clockTime;

    /**
     * Parsed from JSON in onCreate and written back in onSaveInstanceState. Each entry's
     * coordinates and distance define a circle that onLocationUpdated tests the fix against. If
     * Gson yields null, the list stays null and no geopoint is ever shown.
     */
    public List<GeoPoint> geoPoints;
    public MaterialTextView titleText, subtitleText;
    /**
     * Set back to true in onPause and cleared again by the next onLocationUpdated call.
     */
    public boolean firstRun = true;
    /**
     * Guards onResume so locationUpdater is posted to the handler only once; this class never sets
     * it back to false.
     */
    public boolean handlerPosted = false;

    public final IndexedRunnable locationUpdater = new IndexedRunnable(this, 11);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = getContext();

        // The arguments are validated on every creation, including recreation, so a missing or
        // null "geopoints" string throws even when saved state would supply the list.
        Bundle arguments = requireArguments();
        ClockingGetPositionFragmentArgs args = new ClockingGetPositionFragmentArgs();
        arguments.setClassLoader(ClockingGetPositionFragmentArgs.class.getClassLoader());
        if (!arguments.containsKey("geopoints")) {
            throw new IllegalArgumentException("Required argument \"geopoints\" is missing and does not have an android:defaultValue");
        }
        String geopoints = arguments.getString("geopoints");
        if (geopoints == null) {
            throw new IllegalArgumentException("Argument \"geopoints\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("geopoints", geopoints);

        // Gson needs the full generic Type to build GeoPoint elements rather than plain maps, and
        // the token supplies it. Saved state takes priority over the arguments once the fragment
        // has been recreated.
        Type type = new GeoPointListTypeToken().getType();
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                geoPoints = AppUtils.getGson().fromJson(args.getGeopoints(), type);
            }
        } else {
            geoPoints = AppUtils.getGson().fromJson(savedInstanceState.getString("geopoints"), type);
        }
        // Restore the session when the process was recreated
        if (SessionManager.getInstance().user == null && savedInstanceState != null && savedInstanceState.containsKey("globals")) {
            // The singleton is replaced only when it holds no user, so a live session
            // is never overwritten by saved data.
            SessionManager.instance = AppUtils.getGson().fromJson(savedInstanceState.getString("globals"), SessionManager.class);
        }
        // The no-argument Handler binds to the looper of the thread running onCreate; onResume
        // posts locationUpdater to it.
        handler = new Handler();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clocking_get_position, container, false);
        // Each listed view is checked even when it is not kept, so a layout missing any of these
        // IDs fails here with the resource name in the message.
        MaterialButton positionButton = (MaterialButton) requireChildView(view, R.id.positionButton);
        requireChildView(view, R.id.positionHeaderSection);
        requireChildView(view, R.id.positionInfoSection);
        requireChildView(view, R.id.positionMapSection);
        requireChildView(view, R.id.positionImage);
        requireChildView(view, R.id.positionMarkerImage);
        MaterialTextView geopointView = (MaterialTextView) requireChildView(view, R.id.geopointText);
        MaterialTextView subtitleView = (MaterialTextView) requireChildView(view, R.id.subtitleText);
        MaterialTextView titleView = (MaterialTextView) requireChildView(view, R.id.titleText);

        ConstraintLayout root = (ConstraintLayout) view;
        ClockingPositionBinding positionBinding = new ClockingPositionBinding();
        positionBinding.positionButton = positionButton;
        positionBinding.geopointText = geopointView;
        positionBinding.subtitleText = subtitleView;
        positionBinding.titleText = titleView;
        binding = positionBinding;

        // The map fragment is added as a child into R.id.map, once: a recreated view gets the one
        // the child manager kept. onMapReady is called once the map is ready, not during this
        // method.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        // The button stays hidden until onLocationUpdated sees a non-null lastLocation.
        binding.positionButton.setVisibility(View.GONE);
        titleText = binding.titleText;
        subtitleText = binding.subtitleText;
        binding.positionButton.setOnClickListener(new ClickHandler(this, 1));

        return root;
    }

    // Looks up a child view that the layout must contain
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Configures the map and turns on the my-location layer only when both fine and coarse
     * location permissions are granted. It then builds the marker icon and the circle colour and
     * passes both, with this fragment, to GeoPointsHandler for the geopoint response.
     */
    @Override
    public final void onMapReady(@NonNull GoogleMap googleMap) {

        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setMapStyle(new MapStyleOptions(getResources().getString(R.string.style_json)));
        map.setOnMyLocationButtonClickListener(this);
        if (getActivity() != null &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
            if(map != null)
                map.setMyLocationEnabled(true);
        }

        BitmapDescriptor currentIcon = null;
        // The drawable is rasterised at its intrinsic size into an ARGB_8888 bitmap because
        // BitmapDescriptorFactory takes a bitmap. If the drawable is missing, a null icon is
        // passed on instead.
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_gps_point);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.draw(new Canvas(bitmap));
            currentIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        }

        // Alpha 37 out of 255 gives salmon_red about 15 percent opacity.
        int circleColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.salmon_red), 37);
        final int finalCircleColor = circleColor;
        final BitmapDescriptor finalCurrentIcon = currentIcon;

        // Precondition: SessionManager must hold the user, because its session id is the body
        // of request 10203. GeoPointsHandler receives the response.
        RequestDispatcher dispatcher = new RequestDispatcher(getActivity(), new GeoPointsHandler(finalCircleColor, ClockingGetPositionFragment.this, finalCurrentIcon));
        dispatcher.sendRequest(10203, new BaseRequest(SessionManager.getInstance().user.getIdSession()));
    }

    /**
     * Returning true consumes the click, so the map's own re-centring does not run;
     * moveCameraToLocation animates to the fix instead.
     */
    @Override
    public final boolean onMyLocationButtonClick() {

        moveCameraToLocation();
        return true;
    }

    /**
     * With no fix it returns before touching the button or the geopoint text. Otherwise it scans
     * geoPoints in order and stops at the first entry whose distance from the fix, in metres from
     * distanceTo, is within that entry's distance. For example, an entry with distance 100 and a
     * fix 80 m away shows its description. When no entry matches, the text ends hidden; a null or
     * empty list leaves it as it was.
     */
    @Override
    public final void onLocationUpdated() {

        if(firstRun) {
            firstRun = false;
        }

        if (lastLocation != null) {
            binding.positionButton.setVisibility(View.VISIBLE);
            moveCameraToLocation();
        } else {
            return;
        }

        if (geoPoints != null) {
            for (GeoPoint geoPoint : geoPoints) {
                // The Location only carries coordinates for distanceTo; its provider name plays no
                // part in the result.
                Location location = new Location("");
                location.setLatitude(geoPoint.getLatitude());
                location.setLongitude(geoPoint.getLongitude());
                if (lastLocation != null && lastLocation.distanceTo(location) <= geoPoint.getDistance()) {
                    binding.geopointText.setVisibility(View.VISIBLE);
                    binding.geopointText.setText(geoPoint.getDescription());
                    return;
                } else {
                    binding.geopointText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing until both the map is ready and a fix exists, so early calls are dropped rather
     * than queued.
     */
    public final void moveCameraToLocation() {
        if (map != null && lastLocation != null) {
            map.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 18));
        }
    }

    @Override
    public final void onPause() {

        // Stop the location updates while the fragment is not visible
        if (requestingLocationUpdates) {
            // If the client is null, requestingLocationUpdates stays true.
            FusedLocationProviderClient client = locationClient;
            if (client != null) {
                client.removeLocationUpdates(locationCallback);
                requestingLocationUpdates = false;
            }
        }
        // Resetting firstRun makes the first update after the next resume count as the first one
        // again.
        firstRun = true;
        super.onPause();
    }

    @Override
    public final void onResume() {

        // Permission is asked again each time the fragment resumes. Request 10003 is then sent
        // with no body, and its result goes to ResultCallback(this, 12).
        askPermissionLocation();

        RequestDispatcher dispatcher = new RequestDispatcher(context, new ResultCallback(ClockingGetPositionFragment.this, 12));
        dispatcher.sendRequest(10003, null);

        if (!handlerPosted) {
            handler.post(locationUpdater);
            handlerPosted = true;
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {

        // Both the list and the whole session singleton are saved as JSON, so onCreate can rebuild
        // the list and, when no user is held, the session.
        outState.putString("geopoints", AppUtils.getGson().toJson(geoPoints));
        outState.putString("globals", AppUtils.getGson().toJson(SessionManager.getInstance()));
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the view references are dropped here; the map field and the other state outlive the
        // view.
        binding = null;
    }

    /**
     * Checks run in order: the GPS provider is enabled, the fix is younger than 20000 ms, and the
     * fix is not from a mock provider; the first check that fails picks the toast. For example, a
     * fix taken 25 s ago shows clocking_location_alert for Toast.LENGTH_LONG. On success, the
     * latitude, longitude and accuracy become the three required arguments that
     * ClockingGpsFragment.onCreate reads.
     */
    public final void submitCurrentLocation() {

        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // lastLocationDate must be set whenever lastLocation is, because only lastLocation is
            // null-checked before its age is taken.
            if(lastLocation != null && (new Date().getTime() - lastLocationDate.getTime()) < 20000L) {
                if (!lastLocation.isFromMockProvider()) {
                    ActionClockingGetPositionFragmentToClockingGpsFragment action = new ActionClockingGetPositionFragmentToClockingGpsFragment(lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy());
                    Navigation.findNavController(requireView()).navigate(action);
                } else {
                    AppUtils.showToast(getActivity(), R.string.clocking_mocked_alert, Toast.LENGTH_SHORT);
                }
            } else {
                AppUtils.showToast(getActivity(), R.string.clocking_location_alert, Toast.LENGTH_LONG);
            }
        } else {
            AppUtils.showToast(getActivity(), R.string.alert_gps, Toast.LENGTH_SHORT);
        }
    }
}
