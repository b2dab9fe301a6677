/* Stand-in for a Google Analytics measurement flag set that the bundled app/analytics/FlagSupplier reads. */
package com.google.android.gms.internal.measurement;

public final class t4 {
    public static final Flag d = new Flag(true);
    public static final Flag i = new Flag(false);
    public static final Flag g = new Flag(true);
    public static final Flag f = new Flag(false);
}
