/*
 * Describes navigation from the clocking main screen to the clocking history screen, with a fixed
 * set of default arguments. The no-argument constructor fills the arguments map. getArguments()
 * turns that map into the Bundle the NavController delivers, and getActionId() supplies the route.
 * Getters, equals, hashCode and toString all read the same map, so the key strings must match
 * across every method. The key names and value types are the same as in the history-to-filter
 * action and ClockingHistoryFragmentArgs.
 */
package com.almetor.common.ui.clocking;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import com.almetor.common.R;

public final class ActionClockingMainFragmentToClockingHistoryFragment implements NavDirections {
    /**
     * Map keyed by argument name, holding two Boolean flags and seven String values. It is public
     * and mutable; any outside change to it also changes the bundle, the equality result and the
     * hash.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Defaults for the first visit: the filter is off, all filter strings are null, and
     * isFirstTime is true. The null strings are still stored as keys, so getArguments() writes them into the
     * bundle.
     */
    public ActionClockingMainFragmentToClockingHistoryFragment() {
        this.arguments.put("isFilterApplied", Boolean.valueOf(false));
        this.arguments.put("dateFrom", null);
        this.arguments.put("dateTo", null);
        this.arguments.put("timeFrom", null);
        this.arguments.put("timeTo", null);
        this.arguments.put("attendance", null);
        this.arguments.put("direction", null);
        this.arguments.put("order", null);
        this.arguments.put("isFirstTime", Boolean.valueOf(true));
    }

    /**
     * Casts the stored value. Because the constructor stores null here, this returns null unless
     * the map was changed afterwards. An absent key would also give null.
     */
    public final String getAttendance() {
        return (String) this.arguments.get("attendance");
    }

    public final String getDateFrom() {
        return (String) this.arguments.get("dateFrom");
    }

    public final String getDateTo() {
        return (String) this.arguments.get("dateTo");
    }

    public final String getDirection() {
        return (String) this.arguments.get("direction");
    }

    public final String getOrder() {
        return (String) this.arguments.get("order");
    }

    public final String getTimeFrom() {
        return (String) this.arguments.get("timeFrom");
    }

    public final String getTimeTo() {
        return (String) this.arguments.get("timeTo");
    }

    // Arguments passed along with this navigation action.
    @Override
    public final Bundle getArguments() {
        // Creates a new Bundle on every call. Each key is copied only if present; after the
        // constructor all nine are present, so the bundle always carries nine entries, seven of
        // them null strings. The flag entries are unboxed, so they must hold non-null Booleans.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("isFilterApplied")) {
            bundle.putBoolean("isFilterApplied", ((Boolean) this.arguments.get("isFilterApplied")).booleanValue());
        }
        if (this.arguments.containsKey("dateFrom")) {
            bundle.putString("dateFrom", (String) this.arguments.get("dateFrom"));
        }
        if (this.arguments.containsKey("dateTo")) {
            bundle.putString("dateTo", (String) this.arguments.get("dateTo"));
        }
        if (this.arguments.containsKey("timeFrom")) {
            bundle.putString("timeFrom", (String) this.arguments.get("timeFrom"));
        }
        if (this.arguments.containsKey("timeTo")) {
            bundle.putString("timeTo", (String) this.arguments.get("timeTo"));
        }
        if (this.arguments.containsKey("attendance")) {
            bundle.putString("attendance", (String) this.arguments.get("attendance"));
        }
        if (this.arguments.containsKey("direction")) {
            bundle.putString("direction", (String) this.arguments.get("direction"));
        }
        if (this.arguments.containsKey("order")) {
            bundle.putString("order", (String) this.arguments.get("order"));
        }
        if (this.arguments.containsKey("isFirstTime")) {
            bundle.putBoolean("isFirstTime", ((Boolean) this.arguments.get("isFirstTime")).booleanValue());
        }
        return bundle;
    }

    // Navigation action id.
    @Override
    public final int getActionId() {
        // Resource id of this route. It is also the last term in hashCode.
        return R.id.action_clockingMainFragment_to_clockingHistoryFragment;
    }

    /**
     * Unboxes the stored flag. With the constructor's defaults this returns false, and
     * isFirstTime() returns true.
     */
    public final boolean isFilterApplied() {
        return ((Boolean) this.arguments.get("isFilterApplied")).booleanValue();
    }

    public final boolean isFirstTime() {
        return ((Boolean) this.arguments.get("isFirstTime")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuit, then an exact class match; instances of other NavDirections
        // classes are never equal to this one.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionClockingMainFragmentToClockingHistoryFragment actionClockingMainFragmentToClockingHistoryFragment = (ActionClockingMainFragmentToClockingHistoryFragment) obj;
        // Key presence is compared before value for every argument, so a missing key and a key
        // holding null count as different.
        if (this.arguments.containsKey("isFilterApplied") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("isFilterApplied")) {
            return false;
        }
        if (isFilterApplied() != actionClockingMainFragmentToClockingHistoryFragment.isFilterApplied()) {
            return false;
        }
        if (this.arguments.containsKey("dateFrom") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("dateFrom")) {
            return false;
        }
        // Null-safe comparison: two nulls match; otherwise String.equals decides, called on this
        // object's value.
        if (getDateFrom() == null ? actionClockingMainFragmentToClockingHistoryFragment.getDateFrom() != null : !getDateFrom().equals(actionClockingMainFragmentToClockingHistoryFragment.getDateFrom())) {
            return false;
        }
        if (this.arguments.containsKey("dateTo") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("dateTo")) {
            return false;
        }
        if (getDateTo() == null ? actionClockingMainFragmentToClockingHistoryFragment.getDateTo() != null : !getDateTo().equals(actionClockingMainFragmentToClockingHistoryFragment.getDateTo())) {
            return false;
        }
        if (this.arguments.containsKey("timeFrom") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("timeFrom")) {
            return false;
        }
        if (getTimeFrom() == null ? actionClockingMainFragmentToClockingHistoryFragment.getTimeFrom() != null : !getTimeFrom().equals(actionClockingMainFragmentToClockingHistoryFragment.getTimeFrom())) {
            return false;
        }
        if (this.arguments.containsKey("timeTo") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("timeTo")) {
            return false;
        }
        if (getTimeTo() == null ? actionClockingMainFragmentToClockingHistoryFragment.getTimeTo() != null : !getTimeTo().equals(actionClockingMainFragmentToClockingHistoryFragment.getTimeTo())) {
            return false;
        }
        if (this.arguments.containsKey("attendance") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("attendance")) {
            return false;
        }
        if (getAttendance() == null ? actionClockingMainFragmentToClockingHistoryFragment.getAttendance() != null : !getAttendance().equals(actionClockingMainFragmentToClockingHistoryFragment.getAttendance())) {
            return false;
        }
        if (this.arguments.containsKey("direction") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("direction")) {
            return false;
        }
        if (getDirection() == null ? actionClockingMainFragmentToClockingHistoryFragment.getDirection() != null : !getDirection().equals(actionClockingMainFragmentToClockingHistoryFragment.getDirection())) {
            return false;
        }
        if (this.arguments.containsKey("order") != actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("order")) {
            return false;
        }
        if (getOrder() == null ? actionClockingMainFragmentToClockingHistoryFragment.getOrder() != null : !getOrder().equals(actionClockingMainFragmentToClockingHistoryFragment.getOrder())) {
            return false;
        }
        // The presence check runs first; isFirstTime() on either side is only called when both
        // maps agree on the key.
        return this.arguments.containsKey("isFirstTime") == actionClockingMainFragmentToClockingHistoryFragment.arguments.containsKey("isFirstTime") && isFirstTime() == actionClockingMainFragmentToClockingHistoryFragment.isFirstTime();
    }

    @Override
    public final int hashCode() {
        // Folds the values in declaration order using multiplier 31, with booleans as 1 or 0, null
        // strings as 0, and the action id added at the end. With the constructor's defaults, the
        // only nonzero argument term is isFirstTime. The result is 31 to the tenth power plus 31
        // plus the action id, all in wrapping int arithmetic.
        return (((((((((((((((((((isFilterApplied() ? 1 : 0) + 31) * 31) + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31) + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31) + (getTimeFrom() != null ? getTimeFrom().hashCode() : 0)) * 31) + (getTimeTo() != null ? getTimeTo().hashCode() : 0)) * 31) + (getAttendance() != null ? getAttendance().hashCode() : 0)) * 31) + (getDirection() != null ? getDirection().hashCode() : 0)) * 31) + (getOrder() != null ? getOrder().hashCode() : 0)) * 31) + (isFirstTime() ? 1 : 0)) * 31) + R.id.action_clockingMainFragment_to_clockingHistoryFragment;
    }

    @Override
    public final String toString() {
        // Writes the action id as its resource name text followed by every argument; with the
        // defaults the seven strings appear as null.
        return "ActionClockingMainFragmentToClockingHistoryFragment(actionId=R.id.action_clockingMainFragment_to_clockingHistoryFragment){isFilterApplied=" + isFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", timeFrom=" + getTimeFrom() + ", timeTo=" + getTimeTo() + ", attendance=" + getAttendance() + ", direction=" + getDirection() + ", order=" + getOrder() + ", isFirstTime=" + isFirstTime() + "}";
    }
}
