/*
 * Exposes a single string argument, geopoints, from a name-keyed map, and bases equality and
 * hashing on whether that key is present and what it holds.
 */
package com.almetor.common.ui.clocking;

import java.util.HashMap;

public final class ClockingGetPositionFragmentArgs {
    public final HashMap arguments = new HashMap<>();

    public String getGeopoints() {
        return (String) arguments.get("geopoints");
    }

    /**
     * Returns 31 when geopoints is absent or null, and otherwise 31 plus the string's hash; for
     * the one-letter string a, that is 31 + 97 = 128.
     */
    public int hashCode() {
        return 31 + (getGeopoints() != null ? getGeopoints().hashCode() : 0);
    }

    public String toString() {
        return "ClockingGetPositionFragmentArgs{geopoints=" + getGeopoints() + "}";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClockingGetPositionFragmentArgs positionFragmentArgs = (ClockingGetPositionFragmentArgs) obj;
        if (arguments.containsKey("geopoints") != positionFragmentArgs.arguments.containsKey("geopoints")) {
            return false;
        }
        if (getGeopoints() == null ? positionFragmentArgs.getGeopoints() != null : !getGeopoints().equals(positionFragmentArgs.getGeopoints())) {
            return false;
        }
        return true;
    }
}
