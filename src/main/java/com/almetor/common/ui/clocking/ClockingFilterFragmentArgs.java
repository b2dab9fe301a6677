/*
 * Holds the arguments the filter screen receives, as typed getters over a map keyed by name: a
 * filter flag, seven strings and a first-time flag. The map starts empty and this class only reads
 * it. equals, hashCode and toString are built on the getters, so they share the getters' need for
 * the two flag keys to be stored.
 */
package com.almetor.common.ui.clocking;

import java.util.HashMap;

public final class ClockingFilterFragmentArgs {
    /**
     * The String getters return null both when a key is missing and when it maps to null; only the
     * containsKey checks in equals tell the two cases apart.
     */
    public final HashMap arguments = new HashMap<>();

    public String getAttendance() {
        return (String) arguments.get("attendance");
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

    /**
     * Unboxing needs the key stored with a non-null Boolean; a missing entry makes booleanValue
     * throw NullPointerException.
     */
    public boolean getIsFilterApplied() {
        return ((Boolean) arguments.get("isFilterApplied")).booleanValue();
    }

    /**
     * Same precondition as getIsFilterApplied: the key must hold a Boolean before this is read.
     */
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
     * Same 31-based fold as the history action class but without the action id, so isFirstTime is
     * the last term. Switching it from false to true raises the result by exactly 1, while a
     * change to isFilterApplied is scaled by 31 eight times, modulo int overflow.
     */
    public int hashCode() {
        return (((((((((((((((((getIsFilterApplied() ? 1 : 0) + 31) * 31) + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31) + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31) + (getTimeFrom() != null ? getTimeFrom().hashCode() : 0)) * 31) + (getTimeTo() != null ? getTimeTo().hashCode() : 0)) * 31) + (getAttendance() != null ? getAttendance().hashCode() : 0)) * 31) + (getDirection() != null ? getDirection().hashCode() : 0)) * 31) + (getOrder() != null ? getOrder().hashCode() : 0)) * 31) + (getIsFirstTime() ? 1 : 0);
    }

    public String toString() {
        // The flags are read through the getters, so toString has the same precondition on the two
        // flag keys.
        return "ClockingFilterFragmentArgs{isFilterApplied=" + getIsFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", timeFrom=" + getTimeFrom() + ", timeTo=" + getTimeTo() + ", attendance=" + getAttendance() + ", direction=" + getDirection() + ", order=" + getOrder() + ", isFirstTime=" + getIsFirstTime() + "}";
    }

    /**
     * Presence is compared key by key before the value, so a key stored as null and a key never
     * stored make the objects unequal, even though the getters return null for both.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClockingFilterFragmentArgs assistanceFragmentArgs = (ClockingFilterFragmentArgs) obj;
        if (arguments.containsKey("isFilterApplied") != assistanceFragmentArgs.arguments.containsKey("isFilterApplied")) {
            return false;
        }
        if (getIsFilterApplied() != assistanceFragmentArgs.getIsFilterApplied()) {
            return false;
        }
        if (arguments.containsKey("dateFrom") != assistanceFragmentArgs.arguments.containsKey("dateFrom")) {
            return false;
        }
        // Null-safe comparison: two nulls match, null against a string does not, and otherwise
        // String.equals decides.
        if (getDateFrom() == null ? assistanceFragmentArgs.getDateFrom() != null : !getDateFrom().equals(assistanceFragmentArgs.getDateFrom())) {
            return false;
        }
        if (arguments.containsKey("dateTo") != assistanceFragmentArgs.arguments.containsKey("dateTo")) {
            return false;
        }
        if (getDateTo() == null ? assistanceFragmentArgs.getDateTo() != null : !getDateTo().equals(assistanceFragmentArgs.getDateTo())) {
            return false;
        }
        if (arguments.containsKey("timeFrom") != assistanceFragmentArgs.arguments.containsKey("timeFrom")) {
            return false;
        }
        if (getTimeFrom() == null ? assistanceFragmentArgs.getTimeFrom() != null : !getTimeFrom().equals(assistanceFragmentArgs.getTimeFrom())) {
            return false;
        }
        if (arguments.containsKey("timeTo") != assistanceFragmentArgs.arguments.containsKey("timeTo")) {
            return false;
        }
        if (getTimeTo() == null ? assistanceFragmentArgs.getTimeTo() != null : !getTimeTo().equals(assistanceFragmentArgs.getTimeTo())) {
            return false;
        }
        if (arguments.containsKey("attendance") != assistanceFragmentArgs.arguments.containsKey("attendance")) {
            return false;
        }
        if (getAttendance() == null ? assistanceFragmentArgs.getAttendance() != null : !getAttendance().equals(assistanceFragmentArgs.getAttendance())) {
            return false;
        }
        if (arguments.containsKey("direction") != assistanceFragmentArgs.arguments.containsKey("direction")) {
            return false;
        }
        if (getDirection() == null ? assistanceFragmentArgs.getDirection() != null : !getDirection().equals(assistanceFragmentArgs.getDirection())) {
            return false;
        }
        if (arguments.containsKey("order") != assistanceFragmentArgs.arguments.containsKey("order")) {
            return false;
        }
        if (getOrder() == null ? assistanceFragmentArgs.getOrder() != null : !getOrder().equals(assistanceFragmentArgs.getOrder())) {
            return false;
        }
        if (arguments.containsKey("isFirstTime") != assistanceFragmentArgs.arguments.containsKey("isFirstTime")) {
            return false;
        }
        if (getIsFirstTime() != assistanceFragmentArgs.getIsFirstTime()) {
            return false;
        }
        return true;
    }
}
