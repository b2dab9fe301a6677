/*
 * Packages the filter values chosen on one screen as the navigation action to the clocking history
 * screen. The constructor boxes a flag and seven strings into the shared arguments map and adds
 * isFirstTime as false. getArguments copies every stored entry into a Bundle with typed put calls,
 * and getActionId supplies the action resource id; together these two give a NavController what it
 * needs to navigate. The typed getters cast the map entries back, and equals, hashCode and
 * toString are built on those getters.
 */
package com.almetor.common.ui.clocking;

import android.os.Bundle;

import com.almetor.common.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionClockingFilterFragmentToClockingHistoryFragment implements NavDirections {
    /**
     * Keyed by argument name, with Boolean values for the two flags and String values for the
     * rest. Every getter, getArguments, equals and hashCode read from it, so a key renamed here
     * must be renamed in all of them.
     */
    public final HashMap arguments = new HashMap();

    /** Null strings are still stored, so the key counts as present. */
    public ActionClockingFilterFragmentToClockingHistoryFragment(boolean isFilterApplied, String dateFrom, String dateTo, String timeFrom,
                                                                  String timeTo, String attendance, String direction, String order) {
        // Boxed so that getIsFilterApplied and getArguments can cast the entry back to Boolean;
        // storing another type under this key would make those casts throw ClassCastException.
        arguments.put("isFilterApplied", Boolean.valueOf(isFilterApplied));
        arguments.put("dateFrom", dateFrom);
        arguments.put("dateTo", dateTo);
        arguments.put("timeFrom", timeFrom);
        arguments.put("timeTo", timeTo);
        arguments.put("attendance", attendance);
        arguments.put("direction", direction);
        arguments.put("order", order);
        // isFirstTime is not a constructor parameter, so every instance built by this constructor
        // carries false, autoboxed to a Boolean.
        arguments.put("isFirstTime", false);
    }

    public String getAttendance() {
        return (String) arguments.get("attendance");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("isFilterApplied")) {
            bundle.putBoolean("isFilterApplied", ((Boolean) arguments.get("isFilterApplied")).booleanValue());
        }
        if (arguments.containsKey("dateFrom")) {
            bundle.putString("dateFrom", (String) arguments.get("dateFrom"));
        }
        if (arguments.containsKey("dateTo")) {
            bundle.putString("dateTo", (String) arguments.get("dateTo"));
        }
        if (arguments.containsKey("timeFrom")) {
            bundle.putString("timeFrom", (String) arguments.get("timeFrom"));
        }
        if (arguments.containsKey("timeTo")) {
            bundle.putString("timeTo", (String) arguments.get("timeTo"));
        }
        if (arguments.containsKey("attendance")) {
            bundle.putString("attendance", (String) arguments.get("attendance"));
        }
        if (arguments.containsKey("direction")) {
            bundle.putString("direction", (String) arguments.get("direction"));
        }
        if (arguments.containsKey("order")) {
            bundle.putString("order", (String) arguments.get("order"));
        }
        if (arguments.containsKey("isFirstTime")) {
            bundle.putBoolean("isFirstTime", ((Boolean) arguments.get("isFirstTime")).booleanValue());
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_clockingFilterFragment_to_clockingHistoryFragment;
    }

    public String getDateFrom() {
        return (String) arguments.get("dateFrom");
    }

    public String getDateTo() {
        return (String) arguments.get("dateTo");
    }

    public String getDirection() {
        return (String) arguments.get("direction");
    }

    public boolean getIsFilterApplied() {
        // Unboxes the stored Boolean, which relies on the key being present with a non-null value,
        // as the constructor guarantees.
        return ((Boolean) arguments.get("isFilterApplied")).booleanValue();
    }

    public boolean getIsFirstTime() {
        return ((Boolean) arguments.get("isFirstTime")).booleanValue();
    }

    public String getOrder() {
        return (String) arguments.get("order");
    }

    public String getTimeFrom() {
        return (String) arguments.get("timeFrom");
    }

    public String getTimeTo() {
        return (String) arguments.get("timeTo");
    }

    /**
     * Folds the nine getters in declaration order with the multiplier 31, using 1 or 0 for each
     * flag and 0 for a null string, then multiplies once more and adds the action id; int overflow
     * wraps silently. Because isFirstTime is followed by one more multiply, switching it from
     * false to true raises the result by exactly 31, and a non-null dateFrom adds its string hash
     * times 31 to the eighth power.
     */
    public int hashCode() {
        return (((((((((((((((((((getIsFilterApplied() ? 1 : 0) + 31) * 31) + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31) + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31) + (getTimeFrom() != null ? getTimeFrom().hashCode() : 0)) * 31) + (getTimeTo() != null ? getTimeTo().hashCode() : 0)) * 31) + (getAttendance() != null ? getAttendance().hashCode() : 0)) * 31) + (getDirection() != null ? getDirection().hashCode() : 0)) * 31) + (getOrder() != null ? getOrder().hashCode() : 0)) * 31) + (getIsFirstTime() ? 1 : 0)) * 31) + R.id.action_clockingFilterFragment_to_clockingHistoryFragment;
    }

    public String toString() {
        // Null strings print as the text null, and the action id appears before the argument list.
        return "ActionClockingFilterFragmentToClockingHistoryFragment(actionId=" + R.id.action_clockingFilterFragment_to_clockingHistoryFragment + "){isFilterApplied=" + getIsFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", timeFrom=" + getTimeFrom() + ", timeTo=" + getTimeTo() + ", attendance=" + getAttendance() + ", direction=" + getDirection() + ", order=" + getOrder() + ", isFirstTime=" + getIsFirstTime() + "}";
    }

    /**
     * Requires the exact same class, so an object of any other class is never equal even if it
     * holds the same keys. Each key is then checked twice, first that both maps agree on whether
     * it is present and then that the values match. The action id is not compared because it is
     * fixed for the class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionClockingFilterFragmentToClockingHistoryFragment actionClockingFilterFragmentToClockingHistoryFragment = (ActionClockingFilterFragmentToClockingHistoryFragment) obj;
        // The presence test keeps an absent key apart from a key stored with a null value,
        // although the getters report both as null. For two instances built only through the
        // constructor, this test always passes.
        if (arguments.containsKey("isFilterApplied") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("isFilterApplied")) {
            return false;
        }
        if (getIsFilterApplied() != actionClockingFilterFragmentToClockingHistoryFragment.getIsFilterApplied()) {
            return false;
        }
        if (arguments.containsKey("dateFrom") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("dateFrom")) {
            return false;
        }
        // Null-safe comparison: two nulls match, a null never matches a string, and otherwise
        // String.equals decides, case-sensitively.
        if (getDateFrom() == null ? actionClockingFilterFragmentToClockingHistoryFragment.getDateFrom() != null : !getDateFrom().equals(actionClockingFilterFragmentToClockingHistoryFragment.getDateFrom())) {
            return false;
        }
        if (arguments.containsKey("dateTo") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("dateTo")) {
            return false;
        }
        if (getDateTo() == null ? actionClockingFilterFragmentToClockingHistoryFragment.getDateTo() != null : !getDateTo().equals(actionClockingFilterFragmentToClockingHistoryFragment.getDateTo())) {
            return false;
        }
        if (arguments.containsKey("timeFrom") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("timeFrom")) {
            return false;
        }
        if (getTimeFrom() == null ? actionClockingFilterFragmentToClockingHistoryFragment.getTimeFrom() != null : !getTimeFrom().equals(actionClockingFilterFragmentToClockingHistoryFragment.getTimeFrom())) {
            return false;
        }
        if (arguments.containsKey("timeTo") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("timeTo")) {
            return false;
        }
        if (getTimeTo() == null ? actionClockingFilterFragmentToClockingHistoryFragment.getTimeTo() != null : !getTimeTo().equals(actionClockingFilterFragmentToClockingHistoryFragment.getTimeTo())) {
            return false;
        }
        if (arguments.containsKey("attendance") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("attendance")) {
            return false;
        }
        if (getAttendance() == null ? actionClockingFilterFragmentToClockingHistoryFragment.getAttendance() != null : !getAttendance().equals(actionClockingFilterFragmentToClockingHistoryFragment.getAttendance())) {
            return false;
        }
        if (arguments.containsKey("direction") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("direction")) {
            return false;
        }
        if (getDirection() == null ? actionClockingFilterFragmentToClockingHistoryFragment.getDirection() != null : !getDirection().equals(actionClockingFilterFragmentToClockingHistoryFragment.getDirection())) {
            return false;
        }
        if (arguments.containsKey("order") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("order")) {
            return false;
        }
        if (getOrder() == null ? actionClockingFilterFragmentToClockingHistoryFragment.getOrder() != null : !getOrder().equals(actionClockingFilterFragmentToClockingHistoryFragment.getOrder())) {
            return false;
        }
        if (arguments.containsKey("isFirstTime") != actionClockingFilterFragmentToClockingHistoryFragment.arguments.containsKey("isFirstTime")) {
            return false;
        }
        if (getIsFirstTime() != actionClockingFilterFragmentToClockingHistoryFragment.getIsFirstTime()) {
            return false;
        }
        return true;
    }
}
