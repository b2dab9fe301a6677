/*
 * Carries the clocking history screen's filter settings to the filter screen as a Navigation
 * component action. The constructor stores all nine values in one arguments map under fixed string
 * keys. getArguments() copies that map into the Bundle the NavController delivers, and
 * getActionId() gives the route. The typed getters, equals, hashCode and toString all read back
 * from the same map, so a key renamed in one method must be renamed in every other method here
 * too.
 */
package com.almetor.common.ui.clocking;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import com.almetor.common.R;

public final class ActionClockingHistoryFragmentToClockingFilterFragment implements NavDirections {
    /**
     * Map keyed by argument name. The two flags are stored as Boolean objects and the other seven
     * values as Strings, which may be null. It is public and mutable, so any entry added, removed
     * or replaced from outside changes what getArguments(), equals and hashCode see.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Every key is put without a condition, so each containsKey check later in this class is true
     * for an object built here. Null string parameters are stored as null values, not left out.
     * The booleans are boxed because the map holds objects.
     */
    public ActionClockingHistoryFragmentToClockingFilterFragment(boolean isFilterApplied, String dateFrom, String dateTo, String timeFrom, String timeTo, String attendance, String direction, String order, boolean isFirstTime) {
        this.arguments.put("isFilterApplied", Boolean.valueOf(isFilterApplied));
        this.arguments.put("dateFrom", dateFrom);
        this.arguments.put("dateTo", dateTo);
        this.arguments.put("timeFrom", timeFrom);
        this.arguments.put("timeTo", timeTo);
        this.arguments.put("attendance", attendance);
        this.arguments.put("direction", direction);
        this.arguments.put("order", order);
        this.arguments.put("isFirstTime", Boolean.valueOf(isFirstTime));
    }

    /**
     * Each String getter casts the stored value. An absent key and a key that holds null both give
     * null, so the getter alone cannot tell them apart.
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
        // Builds a new Bundle on each call and copies only the keys present in the map. Strings go
        // in through putString even when null, so the receiver finds the key with a null value.
        // The two flags are unboxed, which needs a non-null Boolean under each flag key.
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
        // Generated resource id for this route. The same constant is added as the last term of
        // hashCode.
        return R.id.action_clockingHistoryFragment_to_clockingFilterFragment;
    }

    /**
     * Unboxes the stored Boolean. The constructor always stores one; without it, the unboxing
     * would throw NullPointerException.
     */
    public final boolean isFilterApplied() {
        return ((Boolean) this.arguments.get("isFilterApplied")).booleanValue();
    }

    public final boolean isFirstTime() {
        return ((Boolean) this.arguments.get("isFirstTime")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check comes first, then an exact class check, so only another instance of
        // this same class can compare equal.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionClockingHistoryFragmentToClockingFilterFragment actionClockingHistoryFragmentToClockingFilterFragment = (ActionClockingHistoryFragmentToClockingFilterFragment) obj;
        // For each key, presence is compared before value. An absent key and a key holding null
        // are therefore unequal, even though both getters return null.
        if (this.arguments.containsKey("isFilterApplied") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("isFilterApplied")) {
            return false;
        }
        if (isFilterApplied() != actionClockingHistoryFragmentToClockingFilterFragment.isFilterApplied()) {
            return false;
        }
        if (this.arguments.containsKey("dateFrom") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("dateFrom")) {
            return false;
        }
        // Null-safe string comparison: true when both values are null, otherwise String.equals is
        // called on this side's value.
        if (getDateFrom() == null ? actionClockingHistoryFragmentToClockingFilterFragment.getDateFrom() != null : !getDateFrom().equals(actionClockingHistoryFragmentToClockingFilterFragment.getDateFrom())) {
            return false;
        }
        if (this.arguments.containsKey("dateTo") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("dateTo")) {
            return false;
        }
        if (getDateTo() == null ? actionClockingHistoryFragmentToClockingFilterFragment.getDateTo() != null : !getDateTo().equals(actionClockingHistoryFragmentToClockingFilterFragment.getDateTo())) {
            return false;
        }
        if (this.arguments.containsKey("timeFrom") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("timeFrom")) {
            return false;
        }
        if (getTimeFrom() == null ? actionClockingHistoryFragmentToClockingFilterFragment.getTimeFrom() != null : !getTimeFrom().equals(actionClockingHistoryFragmentToClockingFilterFragment.getTimeFrom())) {
            return false;
        }
        if (this.arguments.containsKey("timeTo") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("timeTo")) {
            return false;
        }
        if (getTimeTo() == null ? actionClockingHistoryFragmentToClockingFilterFragment.getTimeTo() != null : !getTimeTo().equals(actionClockingHistoryFragmentToClockingFilterFragment.getTimeTo())) {
            return false;
        }
        if (this.arguments.containsKey("attendance") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("attendance")) {
            return false;
        }
        if (getAttendance() == null ? actionClockingHistoryFragmentToClockingFilterFragment.getAttendance() != null : !getAttendance().equals(actionClockingHistoryFragmentToClockingFilterFragment.getAttendance())) {
            return false;
        }
        if (this.arguments.containsKey("direction") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("direction")) {
            return false;
        }
        if (getDirection() == null ? actionClockingHistoryFragmentToClockingFilterFragment.getDirection() != null : !getDirection().equals(actionClockingHistoryFragmentToClockingFilterFragment.getDirection())) {
            return false;
        }
        if (this.arguments.containsKey("order") != actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("order")) {
            return false;
        }
        if (getOrder() == null ? actionClockingHistoryFragmentToClockingFilterFragment.getOrder() != null : !getOrder().equals(actionClockingHistoryFragmentToClockingFilterFragment.getOrder())) {
            return false;
        }
        // The last key follows the same presence-then-value rule. Because of &&, isFirstTime() is
        // evaluated only when both maps agree that the key is present.
        return this.arguments.containsKey("isFirstTime") == actionClockingHistoryFragmentToClockingFilterFragment.arguments.containsKey("isFirstTime") && isFirstTime() == actionClockingHistoryFragmentToClockingFilterFragment.isFirstTime();
    }

    @Override
    public final int hashCode() {
        // Folds the nine values in declaration order with a 31 multiplier: booleans count as 1 or
        // 0 and null strings as 0, and the action id is added last. Example with both flags false
        // and every string null: the running value starts at 31 and is multiplied by 31 nine
        // times, giving 31 to the tenth power wrapped to int, and then the id is added. The same
        // getters feed equals, so objects that are equal also hash equally.
        return (((((((((((((((((((isFilterApplied() ? 1 : 0) + 31) * 31) + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31) + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31) + (getTimeFrom() != null ? getTimeFrom().hashCode() : 0)) * 31) + (getTimeTo() != null ? getTimeTo().hashCode() : 0)) * 31) + (getAttendance() != null ? getAttendance().hashCode() : 0)) * 31) + (getDirection() != null ? getDirection().hashCode() : 0)) * 31) + (getOrder() != null ? getOrder().hashCode() : 0)) * 31) + (isFirstTime() ? 1 : 0)) * 31) + R.id.action_clockingHistoryFragment_to_clockingFilterFragment;
    }

    @Override
    public final String toString() {
        // Prints the action id as the literal resource name, not its numeric value, then each
        // argument; null strings print as null.
        return "ActionClockingHistoryFragmentToClockingFilterFragment(actionId=R.id.action_clockingHistoryFragment_to_clockingFilterFragment){isFilterApplied=" + isFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", timeFrom=" + getTimeFrom() + ", timeTo=" + getTimeTo() + ", attendance=" + getAttendance() + ", direction=" + getDirection() + ", order=" + getOrder() + ", isFirstTime=" + isFirstTime() + "}";
    }
}
