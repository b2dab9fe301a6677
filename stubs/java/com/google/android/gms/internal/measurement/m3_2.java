/* Stand-in for a Google Analytics measurement flag set that the bundled app/analytics/FlagSupplier reads. */
package com.google.android.gms.internal.measurement;

public final class m3_2 {
    public static final Flag a0 = new Flag(1000L);
    public static final Flag a = new Flag(3600000L);
    public static final Flag Q = new Flag(25L);
    public static final Flag U = new Flag(100L);
    public static final Flag W = new Flag(500L);
    public static final Flag Y = new Flag(40L);
    public static final Flag c0 = new Flag("");
    public static final Flag N = new Flag(86400000L);
    public static final Flag P = new Flag(60000L);
    public static final Flag h = new Flag(3L);
    public static final Flag w = new Flag(30000L);
    public static final Flag C = new Flag(1000L);
    public static final Flag b0 = new Flag(10000L);
}
