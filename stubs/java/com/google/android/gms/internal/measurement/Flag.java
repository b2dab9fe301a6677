/* Stand-in for a Google Analytics measurement flag that the bundled app/analytics/FlagSupplier reads. */
package com.google.android.gms.internal.measurement;

/** A flag and its configured value. */
public final class Flag {
    private final Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
