/*
 * Describes a clocking place through read-only getters: latitude and longitude as doubles, the
 * radius as a float, and a description. Nothing here tests a position against it.
 */
package com.almetor.c6.cmn.models.clocking;

/** A place where the user may clock: its centre, its radius in metres and its name. */
public class GeoPoint {

    private double latitude;
    private double longitude;
    private float distance;
    private String description;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDistance() {
        return distance;
    }

    public String getDescription() {
        return description;
    }
}
