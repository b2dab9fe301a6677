/*
 * Holds one navigation argument, absenceRequest, as a String in a map, and bases equality, hashing
 * and printing on that value.
 */
package absence;

import java.util.HashMap;

public final class DomicileFragmentArgs {
    /**
     * Nothing here fills the map; callers put the absenceRequest entry, and a non-String value
     * makes the getter throw ClassCastException.
     */
    public final HashMap values = new HashMap();

    public final String getAbsenceRequest() {
        return (String) this.values.get("absenceRequest");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj == null || getClass() != obj.getClass())) {
            DomicileFragmentArgs domicileFragmentArgs = (DomicileFragmentArgs) obj;
            // A missing key and a key mapped to null are unequal here, yet both give hashCode 31.
            if (this.values.containsKey("absenceRequest") != domicileFragmentArgs.values.containsKey("absenceRequest")) {
                return false;
            }
            return getAbsenceRequest() != null ? getAbsenceRequest().equals(domicileFragmentArgs.getAbsenceRequest()) : domicileFragmentArgs.getAbsenceRequest() == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 31 + (getAbsenceRequest() != null ? getAbsenceRequest().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DomicileFragmentArgs{absenceRequest=" + getAbsenceRequest() + "}";
    }
}
