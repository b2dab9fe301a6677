/*
 * Runs when a request's result arrives, but it never reads the result object. Instead it reads the
 * points from the session user and hands that same list to the position fragment. It then draws on
 * the fragment's map, so the map must already be set when this runs.
 */
package handlers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.models.clocking.GeoPoint;
import com.almetor.common.ui.clocking.ClockingGetPositionFragment;

import java.util.List;

import session.SessionManager;

/**
 * Request 10203 stored the user's geo points in the session: the position screen keeps them and
 * the map shows each as a circle of its radius with a marker named after it.
 */
public final class GeoPointsHandler implements ResultCallback {

    public final int color;
    public final ClockingGetPositionFragment fragment;
    public final BitmapDescriptor icon;

    public GeoPointsHandler(int color, ClockingGetPositionFragment fragment, BitmapDescriptor icon) {
        this.color = color;
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
    public void onResult(Object result) {
        // There is no null check here: the session user and its geo point list must exist, or this
        // throws.
        List<GeoPoint> points = SessionManager.getInstance().user.getListGeoPoint();
        fragment.geoPoints = points;
        GoogleMap map = fragment.map;
        for (GeoPoint point : points) {
            LatLng center = new LatLng(point.getLatitude(), point.getLongitude());
            // CircleOptions takes the radius in metres and fills the circle with the colour given
            // to the constructor. Each call adds overlays without clearing earlier ones, so a
            // second result draws every point again.
            map.addCircle(new CircleOptions().center(center).radius(point.getDistance()).fillColor(color));
            map.addMarker(new MarkerOptions().position(center).title(point.getDescription()).icon(icon));
        }
    }
}
