/*
 * Exposes a single string argument, clocking, from a name-keyed map, with equality over its
 * presence and value and a matching hash.
 */
package com.almetor.common.ui.clocking;

import java.util.HashMap;

public final class ClockingHistoryDetailFragmentArgs {
    public final HashMap arguments = new HashMap<>();

    public String getClocking() {
        return (String) arguments.get("clocking");
    }

    /**
     * Absent or null clocking gives 31; otherwise the result is 31 plus String.hashCode, which
     * depends only on the characters.
     */
    public int hashCode() {
        return 31 + (getClocking() != null ? getClocking().hashCode() : 0);
    }

    public String toString() {
        return "ClockingHistoryDetailFragmentArgs{clocking=" + getClocking() + "}";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClockingHistoryDetailFragmentArgs historyDetailFragmentArgs = (ClockingHistoryDetailFragmentArgs) obj;
        // A key stored with null and a key never stored both read as null from getClocking, yet
        // this check makes them unequal.
        if (arguments.containsKey("clocking") != historyDetailFragmentArgs.arguments.containsKey("clocking")) {
            return false;
        }
        if (getClocking() == null ? historyDetailFragmentArgs.getClocking() != null : !getClocking().equals(historyDetailFragmentArgs.getClocking())) {
            return false;
        }
        return true;
    }
}
