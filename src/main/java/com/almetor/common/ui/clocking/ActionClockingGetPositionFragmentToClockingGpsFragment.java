/*
 * Packs a position reading as the navigation action from the position screen to the GPS screen.
 * The constructor stores latitude and longitude as given, null included, and boxes the accuracy as
 * a Float. getArguments turns these entries into a Bundle, choosing the put call for each
 * coordinate at runtime, while getActionId supplies the action id. The getters, equals and
 * hashCode all read the same map.
 */
package com.almetor.common.ui.clocking;

import android.os.Bundle;
import android.os.Parcelable;

import com.almetor.common.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionClockingGetPositionFragmentToClockingGpsFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The coordinates are boxed Double values and may be null; accuracy is a primitive, so it is
     * always stored and never null.
     */
    public ActionClockingGetPositionFragmentToClockingGpsFragment(Double latitude, Double longitude, float accuracy) {
        arguments.put("latitude", latitude);
        arguments.put("longitude", longitude);
        arguments.put("accuracy", Float.valueOf(accuracy));
    }

    public float getAccuracy() {
        return ((Float) arguments.get("accuracy")).floatValue();
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("latitude")) {
            Double d = (Double) arguments.get("latitude");
            // Double does not implement Parcelable, so this branch is taken only for a null value,
            // which stores a null entry. A non-null Double goes to the Serializable branch because
            // Double implements Serializable.
            if (Parcelable.class.isAssignableFrom(Double.class) || d == null) {
                bundle.putParcelable("latitude", Parcelable.class.cast(d));
            } else if (Serializable.class.isAssignableFrom(Double.class)) {
                bundle.putSerializable("latitude", Serializable.class.cast(d));
            } else {
                throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("longitude")) {
            Double d2 = (Double) arguments.get("longitude");
            // Same choice as for latitude: null gives a null Parcelable entry, and a number is
            // stored as Serializable.
            if (Parcelable.class.isAssignableFrom(Double.class) || d2 == null) {
                bundle.putParcelable("longitude", Parcelable.class.cast(d2));
            } else if (Serializable.class.isAssignableFrom(Double.class)) {
                bundle.putSerializable("longitude", Serializable.class.cast(d2));
            } else {
                throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("accuracy")) {
            // Stored with putFloat, unlike the coordinates, because the value is a primitive.
            bundle.putFloat("accuracy", ((Float) arguments.get("accuracy")).floatValue());
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_clockingGetPositionFragment_to_clockingGpsFragment;
    }

    public Double getLatitude() {
        return (Double) arguments.get("latitude");
    }

    public Double getLongitude() {
        return (Double) arguments.get("longitude");
    }

    public int hashCode() {
        // Null coordinates hash as 0, and accuracy enters by its float bit pattern. This agrees
        // with the Float.compare test in equals: 0.0f and -0.0f have different bits and also
        // compare unequal, while all NaN values share one canonical pattern and compare equal.
        return (((((((getLatitude() != null ? getLatitude().hashCode() : 0) + 31) * 31) + (getLongitude() != null ? getLongitude().hashCode() : 0)) * 31) + Float.floatToIntBits(getAccuracy())) * 31) + R.id.action_clockingGetPositionFragment_to_clockingGpsFragment;
    }

    public String toString() {
        return "ActionClockingGetPositionFragmentToClockingGpsFragment(actionId=" + R.id.action_clockingGetPositionFragment_to_clockingGpsFragment + "){latitude=" + getLatitude() + ", longitude=" + getLongitude() + ", accuracy=" + getAccuracy() + "}";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionClockingGetPositionFragmentToClockingGpsFragment actionClockingGetPositionFragmentToClockingGpsFragment = (ActionClockingGetPositionFragmentToClockingGpsFragment) obj;
        if (arguments.containsKey("latitude") != actionClockingGetPositionFragmentToClockingGpsFragment.arguments.containsKey("latitude")) {
            return false;
        }
        // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal here, while two NaN
        // coordinates are equal.
        if (getLatitude() == null ? actionClockingGetPositionFragmentToClockingGpsFragment.getLatitude() != null : !getLatitude().equals(actionClockingGetPositionFragmentToClockingGpsFragment.getLatitude())) {
            return false;
        }
        if (arguments.containsKey("longitude") != actionClockingGetPositionFragmentToClockingGpsFragment.arguments.containsKey("longitude")) {
            return false;
        }
        if (getLongitude() == null ? actionClockingGetPositionFragmentToClockingGpsFragment.getLongitude() != null : !getLongitude().equals(actionClockingGetPositionFragmentToClockingGpsFragment.getLongitude())) {
            return false;
        }
        // Presence and value are tested in one condition. Float.compare returns 0 only for values
        // identical under its total order, so 1.5f against 1.5f passes and 1.5f against 1.50001f
        // fails.
        if (arguments.containsKey("accuracy") != actionClockingGetPositionFragmentToClockingGpsFragment.arguments.containsKey("accuracy") || Float.compare(actionClockingGetPositionFragmentToClockingGpsFragment.getAccuracy(), getAccuracy()) != 0) {
            return false;
        }
        return true;
    }
}
