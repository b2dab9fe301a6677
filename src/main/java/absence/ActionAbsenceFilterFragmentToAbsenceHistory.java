/*
 * Describes navigation from the absence filter screen to the absence history screen. It carries
 * the filter flag, the date range, the absence type, the insert mode and the sort order. The
 * values are held in a map, and getArguments turns them into a Bundle whose six keys are the ones
 * the filter-arguments reader requires. Equality and hashing cover both the values and the fixed
 * action id.
 */
package absence;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.almetor.common.R;

import java.util.HashMap;

public final class ActionAbsenceFilterFragmentToAbsenceHistory implements NavDirections {
    /**
     * Maps argument names to values: a Boolean flag and five Strings that may be null.
     */
    public final HashMap values;

    /**
     * Always stores all six keys, even when a value is null. So every containsKey check below is
     * true for instances made here.
     */
    public ActionAbsenceFilterFragmentToAbsenceHistory(boolean isFilterApplied, String dateFrom, String dateTo, String absenceType, String insertMode, String order) {
        this.values = new HashMap();
        this.values.put("isFilterApplied", isFilterApplied);
        this.values.put("dateFrom", dateFrom);
        this.values.put("dateTo", dateTo);
        this.values.put("absenceType", absenceType);
        this.values.put("insertMode", insertMode);
        this.values.put("order", order);
    }

    /**
     * Builds a new Bundle on each call. Null strings are written as null entries rather than left
     * out, so the key still exists for the reader.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("isFilterApplied")) {
            // Casts and unboxes the flag; with this constructor it is never missing.
            bundle.putBoolean("isFilterApplied", (Boolean) this.values.get("isFilterApplied"));
        }
        if (this.values.containsKey("dateFrom")) {
            bundle.putString("dateFrom", (String) this.values.get("dateFrom"));
        }
        if (this.values.containsKey("dateTo")) {
            bundle.putString("dateTo", (String) this.values.get("dateTo"));
        }
        if (this.values.containsKey("absenceType")) {
            bundle.putString("absenceType", (String) this.values.get("absenceType"));
        }
        if (this.values.containsKey("insertMode")) {
            bundle.putString("insertMode", (String) this.values.get("insertMode"));
        }
        if (this.values.containsKey("order")) {
            bundle.putString("order", (String) this.values.get("order"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        // The same navigation action id is returned for every instance, whatever its arguments.
        return R.id.action_absenceFilterFragment_to_absenceHistory;
    }

    public String getAbsenceType() {
        return (String) this.values.get("absenceType");
    }

    public String getDateFrom() {
        return (String) this.values.get("dateFrom");
    }

    public String getDateTo() {
        return (String) this.values.get("dateTo");
    }

    /**
     * Compares key presence and then values key by key, with strings compared null-safely. The
     * action id is not compared because it is the same for all instances.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ActionAbsenceFilterFragmentToAbsenceHistory actionAbsenceFilterFragmentToAbsenceHistory = (ActionAbsenceFilterFragmentToAbsenceHistory) obj;
            if (this.values.containsKey("isFilterApplied") != actionAbsenceFilterFragmentToAbsenceHistory.values.containsKey("isFilterApplied") || getIsFilterApplied() != actionAbsenceFilterFragmentToAbsenceHistory.getIsFilterApplied() || this.values.containsKey("dateFrom") != actionAbsenceFilterFragmentToAbsenceHistory.values.containsKey("dateFrom")) {
                return false;
            }
            if (getDateFrom() == null ? actionAbsenceFilterFragmentToAbsenceHistory.getDateFrom() != null : !getDateFrom().equals(actionAbsenceFilterFragmentToAbsenceHistory.getDateFrom())) {
                return false;
            }
            if (this.values.containsKey("dateTo") != actionAbsenceFilterFragmentToAbsenceHistory.values.containsKey("dateTo")) {
                return false;
            }
            if (getDateTo() == null ? actionAbsenceFilterFragmentToAbsenceHistory.getDateTo() != null : !getDateTo().equals(actionAbsenceFilterFragmentToAbsenceHistory.getDateTo())) {
                return false;
            }
            if (this.values.containsKey("absenceType") != actionAbsenceFilterFragmentToAbsenceHistory.values.containsKey("absenceType")) {
                return false;
            }
            if (getAbsenceType() == null ? actionAbsenceFilterFragmentToAbsenceHistory.getAbsenceType() != null : !getAbsenceType().equals(actionAbsenceFilterFragmentToAbsenceHistory.getAbsenceType())) {
                return false;
            }
            if (this.values.containsKey("insertMode") != actionAbsenceFilterFragmentToAbsenceHistory.values.containsKey("insertMode")) {
                return false;
            }
            if (getInsertMode() == null ? actionAbsenceFilterFragmentToAbsenceHistory.getInsertMode() != null : !getInsertMode().equals(actionAbsenceFilterFragmentToAbsenceHistory.getInsertMode())) {
                return false;
            }
            if (this.values.containsKey("order") != actionAbsenceFilterFragmentToAbsenceHistory.values.containsKey("order")) {
                return false;
            }
            // The last comparison returns directly: true only if both orders are null or the
            // strings are equal.
            return getOrder() == null ? actionAbsenceFilterFragmentToAbsenceHistory.getOrder() == null : getOrder().equals(actionAbsenceFilterFragmentToAbsenceHistory.getOrder());
        }
        return false;
    }

    public String getInsertMode() {
        return (String) this.values.get("insertMode");
    }

    public boolean getIsFilterApplied() {
        return (Boolean) this.values.get("isFilterApplied");
    }

    public String getOrder() {
        return (String) this.values.get("order");
    }

    /**
     * Same scheme as the filter-arguments hash, then one more multiply by 31 plus the action id.
     * With the flag true and every string null, that is 916132832 × 31 + the id, computed in int
     * arithmetic.
     */
    public int hashCode() {
        return (((((((getIsFilterApplied() ? 1 : 0) + 31) * 31 + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31 + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31 + (getAbsenceType() != null ? getAbsenceType().hashCode() : 0)) * 31 + (getInsertMode() != null ? getInsertMode().hashCode() : 0)) * 31 + (getOrder() != null ? getOrder().hashCode() : 0)) * 31 + R.id.action_absenceFilterFragment_to_absenceHistory;
    }

    /**
     * Prefixes the action id to the listed values; null strings print as "null".
     */
    public String toString() {
        return "ActionAbsenceFilterFragmentToAbsenceHistory(actionId=" + R.id.action_absenceFilterFragment_to_absenceHistory + "){isFilterApplied=" + getIsFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", absenceType=" + getAbsenceType() + ", insertMode=" + getInsertMode() + ", order=" + getOrder() + "}";
    }
}
