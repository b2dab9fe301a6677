/*
 * Moves on once the version check has called back. It starts the token registration activity from
 * the held activity and then finishes that activity, so Back cannot return to it. The result
 * passed in has no effect on this.
 */
package callbacks;

import android.content.Intent;

import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.notification.FirebaseTokenRegistrationActivity;
import com.almetor.common.CheckAppVersionActivity;

/** Mode 11: the version check found no update to offer, so the start goes on to push registration. */
public final class ActivityCallback implements ResultCallback {

    public final CheckAppVersionActivity activity;
    public final int mode;

    public ActivityCallback(CheckAppVersionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        activity.startActivity(new Intent(activity, FirebaseTokenRegistrationActivity.class));
        activity.finish();
    }
}
