/*
 * When run, opens the version check activity and finishes the current one, so back does not return
 * to the splash screen.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;

import com.almetor.common.CheckAppVersionActivity;

/** Mode 9: the splash screen's time is up; the version check opens in its place. */
public final class DelayedNavigation implements Runnable {

    public final Activity activity;
    public final int mode;

    public DelayedNavigation(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, CheckAppVersionActivity.class));
        activity.finish();
    }
}
