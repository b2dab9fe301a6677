/*
 * Carries six arguments as navigation directions from the absence history screen to the filter
 * screen. The constructor stores each one under a fixed key in args, getArguments copies them into
 * a Bundle for the navigation component, and the getters read them back. equals, hashCode and
 * toString work from the same six values plus the fixed action id.
 */
package absence;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.almetor.common.R;

import java.util.HashMap;

public final class ActionAbsenceHistoryToFilter implements NavDirections {
    /**
     * Keys are the argument names; isFilterApplied holds a Boolean and the rest hold Strings,
     * possibly null. The constructor writes all six keys, so each containsKey check below is true
     * for instances it builds.
     */
    public final HashMap args = new HashMap();

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Null strings are still copied into the Bundle, since the key is present even when its
        // value is null.
        if (this.args.containsKey("isFilterApplied")) {
            result.putBoolean("isFilterApplied", ((Boolean)this.args.get("isFilterApplied")).booleanValue());
        }
        if (this.args.containsKey("dateFrom")) {
            result.putString("dateFrom", (String)this.args.get("dateFrom"));
        }
        if (this.args.containsKey("dateTo")) {
            result.putString("dateTo", (String)this.args.get("dateTo"));
        }
        if (this.args.containsKey("absenceType")) {
            result.putString("absenceType", (String)this.args.get("absenceType"));
        }
        if (this.args.containsKey("insertMode")) {
            result.putString("insertMode", (String)this.args.get("insertMode"));
        }
        if (this.args.containsKey("order")) {
            result.putString("order", (String)this.args.get("order"));
        }
        return result;
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_absenceHistoryFragment_to_absenceFilterFragment;
    }

    public String getAbsenceType() {
        return (String)this.args.get("absenceType");
    }

    public String getDateFrom() {
        return (String)this.args.get("dateFrom");
    }

    public String getDateTo() {
        return (String)this.args.get("dateTo");
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionAbsenceHistoryToFilter that = (ActionAbsenceHistoryToFilter) object;
        // getFilterApplied unboxes the stored Boolean, so it relies on isFilterApplied being
        // present, which the constructor ensures.
        if (this.args.containsKey("isFilterApplied") != that.args.containsKey("isFilterApplied") || getFilterApplied() != that.getFilterApplied()) {
            return false;
        }
        if (this.args.containsKey("dateFrom") != that.args.containsKey("dateFrom")) {
            return false;
        }
        if (getDateFrom() == null ? that.getDateFrom() != null : !getDateFrom().equals(that.getDateFrom())) {
            return false;
        }
        if (this.args.containsKey("dateTo") != that.args.containsKey("dateTo")) {
            return false;
        }
        if (getDateTo() == null ? that.getDateTo() != null : !getDateTo().equals(that.getDateTo())) {
            return false;
        }
        if (this.args.containsKey("absenceType") != that.args.containsKey("absenceType")) {
            return false;
        }
        if (getAbsenceType() == null ? that.getAbsenceType() != null : !getAbsenceType().equals(that.getAbsenceType())) {
            return false;
        }
        if (this.args.containsKey("insertMode") != that.args.containsKey("insertMode")) {
            return false;
        }
        if (getInsertMode() == null ? that.getInsertMode() != null : !getInsertMode().equals(that.getInsertMode())) {
            return false;
        }
        if (this.args.containsKey("order") != that.args.containsKey("order")) {
            return false;
        }
        // The last key's result is kept in equal rather than returned early, which gives the same
        // outcome.
        if (getOrder() != null) {
            equal = getOrder().equals(that.getOrder());
        } else if (that.getOrder() != null) {
            equal = false;
        }
        return equal;
    }

    public String getInsertMode() {
        return (String)this.args.get("insertMode");
    }

    public boolean getFilterApplied() {
        return ((Boolean)this.args.get("isFilterApplied")).booleanValue();
    }

    public String getOrder() {
        return (String)this.args.get("order");
    }

    @Override
    public int hashCode() {
        // Folds the six values in order with a multiplier of 31, counting null as 0 and true as 1,
        // then adds the action id; objects that equals accepts therefore get the same hash.
        int result = 1;
        result = 31 * result + (getFilterApplied() ? 1 : 0);
        result = 31 * result + (getDateFrom() != null ? getDateFrom().hashCode() : 0);
        result = 31 * result + (getDateTo() != null ? getDateTo().hashCode() : 0);
        result = 31 * result + (getAbsenceType() != null ? getAbsenceType().hashCode() : 0);
        result = 31 * result + (getInsertMode() != null ? getInsertMode().hashCode() : 0);
        result = 31 * result + (getOrder() != null ? getOrder().hashCode() : 0);
        result = 31 * result + R.id.action_absenceHistoryFragment_to_absenceFilterFragment;
        return result;
    }

    @Override
    public String toString() {
        return "ActionAbsenceHistoryToAbsenceFilterFragment(actionId="+R.id.action_absenceHistoryFragment_to_absenceFilterFragment+"){isFilterApplied="+getFilterApplied()+", dateFrom="+getDateFrom()+", dateTo="+getDateTo()+", absenceType="+getAbsenceType()+", insertMode="+getInsertMode()+", order="+getOrder()+"}";
    }

    /**
     * All six keys are written even when their values are null, which the presence checks in
     * getArguments and equals depend on.
     */
    public ActionAbsenceHistoryToFilter(boolean isFilterApplied, String dateFrom, String dateTo, String absenceType, String insertMode, String order) {
        this.args.put("isFilterApplied", Boolean.valueOf(isFilterApplied));
        this.args.put("dateFrom", dateFrom);
        this.args.put("dateTo", dateTo);
        this.args.put("absenceType", absenceType);
        this.args.put("insertMode", insertMode);
        this.args.put("order", order);
    }
}
