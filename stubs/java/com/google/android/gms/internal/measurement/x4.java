/* Stand-in for a Google Analytics measurement flag holder that the bundled app/analytics/FlagSupplier reads. */
package com.google.android.gms.internal.measurement;

public final class x4 {
    public static final FlagHolder l = new FlagHolder(new x4());
}
