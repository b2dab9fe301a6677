/*
 * Exposes the latitude, longitude and accuracy arguments of the GPS screen from a name-keyed map,
 * with equality and hashing over the presence and value of each key.
 */
package com.almetor.common.ui.clocking;

import java.util.HashMap;

public final class ClockingGpsFragmentArgs {
    public final HashMap arguments = new HashMap<>();

    /**
     * Unboxing requires accuracy to be stored as a non-null Float; the coordinates, by contrast,
     * may be null.
     */
    public float getAccuracy() {
        return ((Float) arguments.get("accuracy")).floatValue();
    }

    public Double getLatitude() {
        return (Double) arguments.get("latitude");
    }

    public Double getLongitude() {
        return (Double) arguments.get("longitude");
    }

    /**
     * Same fold as the GPS action class but without the action id. Nulls hash as 0 and accuracy
     * enters by its float bits, so 0.0f and -0.0f give different results, matching Float.compare
     * in equals.
     */
    public int hashCode() {
        return (((((getLatitude() != null ? getLatitude().hashCode() : 0) + 31) * 31) + (getLongitude() != null ? getLongitude().hashCode() : 0)) * 31) + Float.floatToIntBits(getAccuracy());
    }

    public String toString() {
        return "ClockingGpsFragmentArgs{latitude=" + getLatitude() + ", longitude=" + getLongitude() + ", accuracy=" + getAccuracy() + "}";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClockingGpsFragmentArgs assistanceFragmentArgs = (ClockingGpsFragmentArgs) obj;
        if (arguments.containsKey("latitude") != assistanceFragmentArgs.arguments.containsKey("latitude")) {
            return false;
        }
        if (getLatitude() == null ? assistanceFragmentArgs.getLatitude() != null : !getLatitude().equals(assistanceFragmentArgs.getLatitude())) {
            return false;
        }
        if (arguments.containsKey("longitude") != assistanceFragmentArgs.arguments.containsKey("longitude")) {
            return false;
        }
        if (getLongitude() == null ? assistanceFragmentArgs.getLongitude() != null : !getLongitude().equals(assistanceFragmentArgs.getLongitude())) {
            return false;
        }
        // If only one side has the accuracy key, the presence test fails and the short-circuit
        // skips Float.compare.
        if (arguments.containsKey("accuracy") != assistanceFragmentArgs.arguments.containsKey("accuracy") || Float.compare(assistanceFragmentArgs.getAccuracy(), getAccuracy()) != 0) {
            return false;
        }
        return true;
    }
}
