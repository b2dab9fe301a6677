/*
 * Drives a clock that ticks once a second using fields shared with the position fragment: its
 * handler, binding, clockDate and clockTime. clockTime must be the elapsedRealtime reading taken
 * when clockDate was set.
 */
package tasks;

import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.almetor.common.ui.clocking.ClockingGetPositionFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mode 11: the position screen's clock. It shows the server's time (request 10003) moved on by
 * the time passed since it came, or the device's time before it comes. It ticks every second
 * while the fragment lives, and writes the texts only while the fragment has its view.
 */
public final class IndexedRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public IndexedRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ClockingGetPositionFragment fragment = (ClockingGetPositionFragment) target;
        // Checked first, because a destroyed fragment must stop rescheduling; this is what ends
        // the loop.
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
            return;
        // Reposted before the binding check, so ticking goes on while the view is torn down and
        // recreated.
        fragment.handler.postDelayed(this, 1000L);
        if (fragment.binding == null)
            return;
        // Suppose the server time 10:00:00 arrived when elapsedRealtime read 5000 ms. At 8000 ms
        // the clock shows 10:00:03, and changes to the device clock do not shift it.
        Date now = fragment.clockDate == null ? new Date()
                : new Date(fragment.clockDate.getTime() + SystemClock.elapsedRealtime() - fragment.clockTime);
        fragment.titleText.setText(new SimpleDateFormat("HH:mm:ss", Locale.ITALIAN).format(now));
        fragment.subtitleText.setText(new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.ITALIAN).format(now));
    }
}
