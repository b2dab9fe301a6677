/* Stand-in for a Google Analytics measurement flag set that the bundled app/analytics/FlagSupplier reads. */
package com.google.android.gms.internal.measurement;

public final class g3 {
    public static final Flag a = new Flag(true);
}
