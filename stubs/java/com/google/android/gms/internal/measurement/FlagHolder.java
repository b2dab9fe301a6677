/* Stand-in for a Google Analytics measurement flag holder that the bundled app/analytics/FlagSupplier reads. */
package com.google.android.gms.internal.measurement;

/** Loads its flags; get() gives the loaded flags' owner. */
public final class FlagHolder {
    private final Object flags;

    public FlagHolder(Object flags) {
        this.flags = flags;
    }

    public Object get() {
        return flags;
    }
}
