/*
 * Implements two interfaces at once: an event listener that drops every Bundle it gets, and a
 * value supplier whose result is chosen by the kind fixed at construction. For each kind, get()
 * first calls get() on a static field of one class and then reads a value with a() from a static
 * field of a paired class. It returns that value cast to Boolean, Long or String, or narrowed from
 * Long to Integer. isMainThread is a static helper that needs no instance.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.J4;
import com.google.android.gms.internal.measurement.K4;
import com.google.android.gms.internal.measurement.T3;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.g3;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.r4;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t4;
import com.google.android.gms.internal.measurement.v3;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.x4;
import com.google.android.gms.internal.measurement.y3;
import com.google.android.gms.internal.measurement.z4;

import supplier.ValueSupplier;

public final class FlagSupplier
  implements AnalyticsListener, ValueSupplier
{
  public final int kind;

  public FlagSupplier(int kind)
  {
    this.kind = kind;
  }

  /**
   * Compares Looper identity; a thread without a Looper gets null from myLooper, so it returns
   * false.
   */
  public static boolean isMainThread()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * The bundle is never read; the only effect is one debug line, written when logging for that tag
   * is enabled at DEBUG.
   */
  public final void onEvent(Bundle bundle)
  {
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG))
      Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
  }

  /**
   * Every branch runs the same two steps: touch the first static field, then read the second. A
   * read that returns some other type fails the cast with ClassCastException.
   */
  public final Object get()
  {
    switch (this.kind)
    {
    // Any kind not listed below lands here, including 1, 0 and negatives, even though default is
    // written first.
    default:
      k3_2.l.get();
      // The narrowing cast keeps only the low 32 bits, so a Long of 4294967301 (2^32 + 5) comes
      // back as 5.
      return Integer.valueOf((int)((Long)m3_2.a0.a()).longValue());
    case 2:
      k3_2.l.get();
      return (Long)m3_2.a.a();
    case 3:
      w3_2.l.get();
      return (Boolean)y3.a.a();
    case 4:
      r4.l.get();
      return (Boolean)t4.d.a();
    case 5:
      r4.l.get();
      return (Boolean)t4.i.a();
    case 6:
      r4.l.get();
      return (Boolean)t4.g.a();
    case 7:
      k3_2.l.get();
      return Integer.valueOf((int)((Long)m3_2.Q.a()).longValue());
    case 8:
      x4.l.get();
      return (Boolean)z4.a.a();
    case 9:
      x4.l.get();
      return (Boolean)z4.b.a();
    case 10:
      B3_2.l.get();
      return (Boolean)D3_2.a.a();
    case 11:
      Z3_2.l.get();
      return (Boolean)b4_2.a.a();
    case 12:
      H3_2.l.get();
      return (Boolean)J3_2.b.a();
    case 13:
      k3_2.l.get();
      return Integer.valueOf((int)((Long)m3_2.U.a()).longValue());
    case 14:
      v3.l.get();
      return (Boolean)x3_2.a.a();
    case 15:
      T3.l.get();
      return (Boolean)V3_2.a.a();
    case 16:
      f3_2.l.get();
      return (Boolean)g3.a.a();
    case 17:
      r4.l.get();
      return (Boolean)t4.f.a();
    case 18:
      J4.l.get();
      return (Boolean)K4.a.a();
    case 19:
      k3_2.l.get();
      return Integer.valueOf((int)((Long)m3_2.W.a()).longValue());
    case 20:
      k3_2.l.get();
      return Integer.valueOf((int)((Long)m3_2.Y.a()).longValue());
    case 21:
      k3_2.l.get();
      return (String)m3_2.c0.a();
    case 22:
      k3_2.l.get();
      return (Long)m3_2.N.a();
    case 23:
      q3_2.l.get();
      return (Boolean)s3_2.b.a();
    case 24:
      k3_2.l.get();
      return (Long)m3_2.P.a();
    case 25:
      k3_2.l.get();
      return (Long)m3_2.h.a();
    case 26:
      k3_2.l.get();
      return (Long)m3_2.w.a();
    case 27:
      k3_2.l.get();
      return (Long)m3_2.C.a();
    // Kind 28 has no statements of its own, so it leaves the switch and returns the Long read
    // after it.
    case 28:
    }
    k3_2.l.get();
    return (Long)m3_2.b0.a();
  }
}
