/*
 * Reads the absence-filter screen's navigation arguments out of a Bundle into a key-to-value map.
 * Typed getters, equals, hashCode and toString all read from that map. Instances built by
 * fromBundle always hold all six keys. The no-arg constructor leaves the map empty, and reading
 * isFilterApplied from such an instance unboxes a missing value.
 */
package absence;

import android.os.Bundle;

import java.util.HashMap;

public final class AbsenceFilterFragmentArgs {
    /**
     * Maps argument names to values: a Boolean for isFilterApplied and Strings, possibly null, for
     * the other five.
     */
    public final HashMap values = new HashMap();

    public AbsenceFilterFragmentArgs() {
    }

    /**
     * All six keys are required and are checked in a fixed order: isFilterApplied, dateFrom,
     * dateTo, absenceType, insertMode, order. The first absent key throws IllegalArgumentException
     * naming it. A key that is present but holds a null string is accepted and stored as null.
     */
    public static AbsenceFilterFragmentArgs fromBundle(Bundle bundle) {
        AbsenceFilterFragmentArgs absenceFilterFragmentArgs = new AbsenceFilterFragmentArgs();
        // Sets the bundle's class loader to this class's loader before any values are read from
        // it.
        bundle.setClassLoader(AbsenceFilterFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isFilterApplied")) {
            absenceFilterFragmentArgs.values.put("isFilterApplied", Boolean.valueOf(bundle.getBoolean("isFilterApplied")));
            if (bundle.containsKey("dateFrom")) {
                absenceFilterFragmentArgs.values.put("dateFrom", bundle.getString("dateFrom"));
                if (bundle.containsKey("dateTo")) {
                    absenceFilterFragmentArgs.values.put("dateTo", bundle.getString("dateTo"));
                    if (bundle.containsKey("absenceType")) {
                        absenceFilterFragmentArgs.values.put("absenceType", bundle.getString("absenceType"));
                        if (bundle.containsKey("insertMode")) {
                            absenceFilterFragmentArgs.values.put("insertMode", bundle.getString("insertMode"));
                            if (bundle.containsKey("order")) {
                                absenceFilterFragmentArgs.values.put("order", bundle.getString("order"));
                                return absenceFilterFragmentArgs;
                            }
                            throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
                        }
                        throw new IllegalArgumentException("Required argument \"insertMode\" is missing and does not have an android:defaultValue");
                    }
                    throw new IllegalArgumentException("Required argument \"absenceType\" is missing and does not have an android:defaultValue");
                }
                throw new IllegalArgumentException("Required argument \"dateTo\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Required argument \"dateFrom\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"isFilterApplied\" is missing and does not have an android:defaultValue");
    }

    /**
     * Returns null both when the stored string is null and when the key is absent.
     */
    public String getAbsenceType() {
        return (String)this.values.get("absenceType");
    }

    public String getDateFrom() {
        return (String)this.values.get("dateFrom");
    }

    public String getDateTo() {
        return (String)this.values.get("dateTo");
    }

    public String getInsertMode() {
        return (String)this.values.get("insertMode");
    }

    /**
     * Two instances are equal only if each key is present in both or absent in both and the values
     * match. Strings are compared null-safely, so two nulls count as equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (AbsenceFilterFragmentArgs.class != object.getClass()) {
                return false;
            }
            AbsenceFilterFragmentArgs absenceFilterFragmentArgs = (AbsenceFilterFragmentArgs)object;
            if (this.values.containsKey("isFilterApplied") != absenceFilterFragmentArgs.values.containsKey("isFilterApplied")) {
                return false;
            }

            // Unboxes isFilterApplied from both instances, so both must hold that key.
            if (getIsFilterApplied() != absenceFilterFragmentArgs.getIsFilterApplied()) {
                return false;
            }

            if (this.values.containsKey("dateFrom") != absenceFilterFragmentArgs.values.containsKey("dateFrom")) {
                return false;
            }

            if (this.getDateFrom() != null ? !this.getDateFrom().equals(absenceFilterFragmentArgs.getDateFrom()) : absenceFilterFragmentArgs.getDateFrom() != null) {
                return false;
            }

            if (this.values.containsKey("dateTo") != absenceFilterFragmentArgs.values.containsKey("dateTo")) {
                return false;
            }

            if (getDateTo() != null ? !getDateTo().equals(absenceFilterFragmentArgs.getDateTo()) : absenceFilterFragmentArgs.getDateTo() != null) {
                return false;
            }

            if (this.values.containsKey("absenceType") != absenceFilterFragmentArgs.values.containsKey("absenceType")) {
                return false;
            }

            if (getAbsenceType() != null ? !getAbsenceType().equals(absenceFilterFragmentArgs.getAbsenceType()) : absenceFilterFragmentArgs.getAbsenceType() != null) {
                return false;
            }

            if (this.values.containsKey("insertMode") != absenceFilterFragmentArgs.values.containsKey("insertMode")) {
                return false;
            }
            if (getInsertMode() != null ? !getInsertMode().equals(absenceFilterFragmentArgs.getInsertMode()) : absenceFilterFragmentArgs.getInsertMode() != null) {
                return false;
            }

            if (this.values.containsKey("order") != absenceFilterFragmentArgs.values.containsKey("order")) {
                return false;
            }
            if (getOrder() != null ? !getOrder().equals(absenceFilterFragmentArgs.getOrder()) : absenceFilterFragmentArgs.getOrder() != null) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Casts and unboxes the stored Boolean, so it relies on the key being present, as fromBundle
     * ensures.
     */
    public boolean getIsFilterApplied() {
        return (Boolean)this.values.get("isFilterApplied");
    }

    public String getOrder() {
        return (String)this.values.get("order");
    }

    /**
     * Seeds with 31 plus 1 or 0 for the flag, then multiplies by 31 and adds each string's hash,
     * using 0 for null. With the flag true and all strings null, the result is 32 × 31^5 =
     * 916132832. With the flag false, it is 31^6 = 887503681.
     */
    public int hashCode() {
        return ((((((getIsFilterApplied() ? 1 : 0) + 31) * 31 + (getDateFrom() != null ? getDateFrom().hashCode() : 0)) * 31 + (getDateTo() != null ? getDateTo().hashCode() : 0)) * 31 + (getAbsenceType() != null ? getAbsenceType().hashCode() : 0)) * 31 + (getInsertMode() != null ? getInsertMode().hashCode() : 0)) * 31 + (getOrder() != null ? getOrder().hashCode() : 0);
    }

    /**
     * Renders null strings as "null" and unboxes the flag, so it also needs isFilterApplied
     * present.
     */
    public String toString() {
        return "AbsenceFilterFragmentArgs{isFilterApplied=" + getIsFilterApplied() + ", dateFrom=" + getDateFrom() + ", dateTo=" + getDateTo() + ", absenceType=" + getAbsenceType() + ", insertMode=" + getInsertMode() + ", order=" + getOrder() + "}";
    }
}
