/*
 * run executes on the Timer's thread, so all its UI work is moved to the activity's UI thread.
 * There it closes the progress dialog, clears the session's pending callback, starts login and
 * finishes the activity.
 */
package tasks;

import android.content.Intent;

import com.almetor.c6.cmn.notification.FirebaseTokenRegistrationActivity;
import com.almetor.common.LoginActivity;

import java.util.TimerTask;

import session.SessionManager;
import utils.AppUtils;

/** No push token came in time: the wait ends and login opens without one. */
public final class TokenTimeoutTask extends TimerTask {

    public final FirebaseTokenRegistrationActivity activity;

    public TokenTimeoutTask(FirebaseTokenRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            AppUtils.dismissDialog(activity, activity.progressDialog);
            SessionManager.getInstance().pendingCallback = null;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        });
    }
}
