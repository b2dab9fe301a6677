/*
 * Holds the arguments the clocking history screen receives and reads each one back by name from a
 * map. It has no constructor that fills the map and no action id, so entries must be placed into
 * the public arguments map before the getters are used. The key names and value types match those
 * written by the two navigation actions in this package. equals, hashCode and toString are built
 * from the same getters, so they also need both Boolean keys present.
 */
package com.almetor.common.ui.clocking;

import java.util.HashMap;

public final class ClockingHistoryFragmentArgs {
    /**
     * Starts empty. String entries may be null, but the two flag entries must hold non-null
     * Booleans for the flag getters to work.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Casts the stored value. An absent key and a stored null both give null.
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

    /**
     * Unboxes the Boolean under this key; an absent key or a null value throws
     * NullPointerException.
     */
    public final boolean isFilterApplied() {
        return ((Boolean) this.arguments.get("isFilterApplied")).booleanValue();
    }

    public final boolean isFirstTime() {
        return ((Boolean) this.arguments.get("isFirstTime")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuit, then an exact class check; the class is final, so only another
        // ClockingHistoryFragmentArgs can be equal.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClockingHistoryFragmentArgs clockingHistoryFragmentArgs = (ClockingHistoryFragmentArgs) obj;
        // Each argument compares key presence first, so an absent key never equals a key holding
        // null.
        if (this.arguments.containsKey("isFilterApplied") != clockingHistoryFragmentArgs.arguments.containsKey("isFilterApplied")) {
            return false;
        }
        if (isFilterApplied() != clockingHistoryFragmentArgs.isFilterApplied()) {
            return false;
        }
        if (this.arguments.containsKey("dateFrom") != clockingHistoryFragmentArgs.arguments.containsKey("dateFrom")) {
            return false;
        }
        // Null-safe string match: equal when both are null, otherwise String.equals on this side's
        // value.
        if (getDateFrom() == null ? clockingHistoryFragmentArgs.getDateFrom() != null : !getDateFrom().equals(clockingHistoryFragmentArgs.getDateFrom())) {
            return false;
        }
        if (this.arguments.containsKey("dateTo") != clockingHistoryFragmentArgs.arguments.containsKey("dateTo")) {
            return false;
        }
        if (getDateTo() == null ? clockingHistoryFragmentArgs.getDateTo() != null : !getDateTo().equals(clockingHistoryFragmentArgs.getDateTo())) {
            return false;
        }
        if (this.arguments.containsKey("timeFrom") != clockingHistoryFragmentArgs.arguments.containsKey("timeFrom")) {
            return false;
        }
        if (getTimeFrom() == null ? clockingHistoryFragmentArgs.getTimeFrom() != null : !getTimeFrom().equals(clockingHistoryFragmentArgs.getTimeFrom())) {
            return false;
        }
        if (this.arguments.containsKey("timeTo") != clockingHistoryFragmentArgs.arguments.containsKey("timeTo")) {
            return false;
        }
        if (getTimeTo() == null ? clockingHistoryFragmentArgs.getTimeTo() != null : !getTimeTo().equals(clockingHistoryFragmentArgs.getTimeTo())) {
            return false;
        }
        if (this.arguments.containsKey("attendance") != clockingHistoryFragmentArgs.arguments.containsKey("attendance")) {
            return false;
        }
        if (getAttendance() == null ? clockingHistoryFragmentArgs.getAttendance() != null : !getAttendance().equals(clockingHistoryFragmentArgs.getAttendance())) {
            return false;
        }
        if (this.arguments.containsKey("direction") != clockingHistoryFragmentArgs.arguments.containsKey("direction")) {
            return false;
        }
        if (getDirection() == null ? clockingHistoryFragmentArgs.getDirection() != null : !getDirection().equals(clockingHistoryFragmentArgs.getDirection())) {
            return false;
        }
        if (this.arguments.containsKey("order") != clockingHistoryFragmentArgs.arguments.containsKey("order")) {
            return false;
        }
        if (getOrder() == null ? clockingHistoryFragmentArgs.getOrder() != null : !getOrder().equals(clockingHistoryFragmentArgs.getOrder())) {
            return false;
        }
        // The final flag uses the same presence-then-value order; && skips the unboxing when
        // presence differs.
        return this.arguments.containsKey("isFirstTime") == clockingHistoryFragmentArgs.arguments.containsKey("isFirstTime") && isFirstTime() == clockingHistoryFragmentArgs.isFirstTime();
    }

    @Override
    public final int hashCode() {
        // Uses the same fold as the action classes but without the action id term, so isFirstTime
        // is added unscaled at the end. Example with isFilterApplied true, isFirstTime false and
        // all strings null: 1 plus 31 gives 32, which is then multiplied by 31 eight times, so the
        // result is 32 times 31 to the eighth power, wrapped to int.
        return (((((((((((((((((isFilterApplied() ? 1 : 0) + 31) * 31) + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31) + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31) + (getTimeFrom() != null ? getTimeFrom().hashCode() : 0)) * 31) + (getTimeTo() != null ? getTimeTo().hashCode() : 0)) * 31) + (getAttendance() != null ? getAttendance().hashCode() : 0)) * 31) + (getDirection() != null ? getDirection().hashCode() : 0)) * 31) + (getOrder() != null ? getOrder().hashCode() : 0)) * 31) + (isFirstTime() ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Lists every argument; null strings print as null.
        return "ClockingHistoryFragmentArgs{isFilterApplied=" + isFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", timeFrom=" + getTimeFrom() + ", timeTo=" + getTimeTo() + ", attendance=" + getAttendance() + ", direction=" + getDirection() + ", order=" + getOrder() + ", isFirstTime=" + isFirstTime() + "}";
    }
}
