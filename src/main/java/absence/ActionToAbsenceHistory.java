/*
 * A navigation action for the to_absence_history destination that carries six arguments in one
 * string-keyed map. The constructor seeds every key, and callers may overwrite values in the
 * public map. getArguments copies the map into a Bundle with a typed put for each key when the
 * navigation runs. The getters, equals, hashCode and toString all read that same map, so two
 * actions holding the same values compare and hash alike.
 */
package absence;

import android.os.Bundle;

import com.almetor.common.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionToAbsenceHistory implements NavDirections {

    /**
     * Raw map whose value types are fixed only by the casts that read it: a Boolean under
     * isFilterApplied and a String under each other key. Storing another type makes getArguments
     * and the matching getter throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Every key is put up front, so getArguments() writes all six to the bundle and the String ones go in as
     * null. isFilterApplied defaults to false.
     */
    public ActionToAbsenceHistory() {
        this.arguments.put("isFilterApplied", Boolean.FALSE);
        this.arguments.put("dateFrom", null);
        this.arguments.put("dateTo", null);
        this.arguments.put("absenceType", null);
        this.arguments.put("insertMode", null);
        this.arguments.put("order", null);
    }

    @Override
    public final int getActionId() {
        // The same resource id is added into hashCode and printed by toString, so every instance
        // shares it.
        return R.id.to_absence_history;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A key removed from the map is left out of the bundle, so the receiver sees it as absent
        // rather than null.
        if (this.arguments.containsKey("isFilterApplied")) {
            // Unboxing needs a non-null Boolean here; a null value under this key throws
            // NullPointerException.
            bundle.putBoolean("isFilterApplied", ((Boolean) this.arguments.get("isFilterApplied")).booleanValue());
        }
        if (this.arguments.containsKey("dateFrom")) {
            bundle.putString("dateFrom", (String) this.arguments.get("dateFrom"));
        }
        if (this.arguments.containsKey("dateTo")) {
            bundle.putString("dateTo", (String) this.arguments.get("dateTo"));
        }
        if (this.arguments.containsKey("absenceType")) {
            bundle.putString("absenceType", (String) this.arguments.get("absenceType"));
        }
        if (this.arguments.containsKey("insertMode")) {
            bundle.putString("insertMode", (String) this.arguments.get("insertMode"));
        }
        if (this.arguments.containsKey("order")) {
            bundle.putString("order", (String) this.arguments.get("order"));
        }
        return bundle;
    }

    public final boolean isFilterApplied() {
        // Same precondition as in getArguments: the stored value must be a non-null Boolean.
        return ((Boolean) this.arguments.get("isFilterApplied")).booleanValue();
    }

    public final String getDateFrom() {
        return (String) this.arguments.get("dateFrom");
    }

    public final String getDateTo() {
        return (String) this.arguments.get("dateTo");
    }

    public final String getAbsenceType() {
        return (String) this.arguments.get("absenceType");
    }

    public final String getInsertMode() {
        return (String) this.arguments.get("insertMode");
    }

    public final String getOrder() {
        return (String) this.arguments.get("order");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // For each key in turn, presence in both maps is compared first and then the value, with
        // two nulls counting as equal; the first mismatch drops through to the final false.
        if (!(obj == null || getClass() != obj.getClass())) {
            ActionToAbsenceHistory actionToAbsenceHistory = (ActionToAbsenceHistory) obj;
            if (this.arguments.containsKey("isFilterApplied") == actionToAbsenceHistory.arguments.containsKey("isFilterApplied") && isFilterApplied() == actionToAbsenceHistory.isFilterApplied() && this.arguments.containsKey("dateFrom") == actionToAbsenceHistory.arguments.containsKey("dateFrom")) {
                if (getDateFrom() != null ? getDateFrom().equals(actionToAbsenceHistory.getDateFrom()) : actionToAbsenceHistory.getDateFrom() == null) {
                    if (this.arguments.containsKey("dateTo") == actionToAbsenceHistory.arguments.containsKey("dateTo")) {
                        if (getDateTo() != null ? getDateTo().equals(actionToAbsenceHistory.getDateTo()) : actionToAbsenceHistory.getDateTo() == null) {
                            if (this.arguments.containsKey("absenceType") == actionToAbsenceHistory.arguments.containsKey("absenceType")) {
                                if (getAbsenceType() != null ? getAbsenceType().equals(actionToAbsenceHistory.getAbsenceType()) : actionToAbsenceHistory.getAbsenceType() == null) {
                                    if (this.arguments.containsKey("insertMode") == actionToAbsenceHistory.arguments.containsKey("insertMode")) {
                                        if (getInsertMode() != null ? getInsertMode().equals(actionToAbsenceHistory.getInsertMode()) : actionToAbsenceHistory.getInsertMode() == null) {
                                            if (this.arguments.containsKey("order") != actionToAbsenceHistory.arguments.containsKey("order")) {
                                                return false;
                                            }
                                            return getOrder() != null ? getOrder().equals(actionToAbsenceHistory.getOrder()) : actionToAbsenceHistory.getOrder() == null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the six values in argument order with the usual 31 multiplier, counting true as 1
        // and false or a null string as 0, and adds the action id last; int overflow wraps
        // silently. With all defaults the running value is 31, 961, 29791, 923521, 28629151 and
        // 887503681, and the last multiply by 31 wraps to 1742810335, to which the id is added.
        return (((((((isFilterApplied() ? 1 : 0) + 31) * 31 + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31 + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31 + (getAbsenceType() != null ? getAbsenceType().hashCode() : 0)) * 31 + (getInsertMode() != null ? getInsertMode().hashCode() : 0)) * 31 + (getOrder() != null ? getOrder().hashCode() : 0)) * 31 + R.id.to_absence_history;
    }

    @Override
    public final String toString() {
        // Prints the action id as a number and each value, with nulls shown as the text null.
        return "ActionNavigationReportToAbsenceHistory(actionId=" + R.id.to_absence_history + "){isFilterApplied=" + isFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", absenceType=" + getAbsenceType() + ", insertMode=" + getInsertMode() + ", order=" + getOrder() + "}";
    }
}
