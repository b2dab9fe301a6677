/*
 * Handles a request's success for two callers, chosen by mode, and never reads the result object.
 * target holds either an Activity or a SettingsFragment. The constructor used must match the mode,
 * because onResult casts target to the type that branch needs.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;

import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.models.common.FirebaseRegistrationInstance;
import com.almetor.c6.cmn.ui.SettingsFragment;
import com.almetor.common.LoginActivity;

import app.ui.PreferenceStore;
import session.SessionManager;
import utils.AppUtils;

/**
 * Mode 8: the push token is registered; the instance is stored as registered and login opens.
 * Mode 22: the session is closed; the user is back at the login screen.
 */
public final class ResponseHandler implements ResultCallback {

    public final Object target;
    public final FirebaseRegistrationInstance instance;
    public final PreferenceStore store;
    public final int mode;

    public ResponseHandler(Activity activity, FirebaseRegistrationInstance instance, PreferenceStore store, int mode) {
        this.target = activity;
        this.instance = instance;
        this.store = store;
        this.mode = mode;
    }

    public ResponseHandler(SettingsFragment fragment, int mode) {
        this.target = fragment;
        this.instance = null;
        this.store = null;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        // Any mode other than 8 takes the logout branch, not only 22.
        if (mode == 8) {
            Activity activity = (Activity) target;
            instance.setRegistrationSuccess(true);
            // Serialised after the success flag is set, so the stored JSON records the
            // registration as done.
            String json = AppUtils.getGson().toJson(instance);
            store.save(activity, "firebase_registration_instance", json);
            // Both pending fields are cleared before leaving, so the session keeps no leftover
            // token wait.
            SessionManager.getInstance().pendingCallback = null;
            SessionManager.getInstance().pendingToken = null;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        } else {
            SettingsFragment fragment = (SettingsFragment) target;
            // Drops the static singleton, so the next getInstance builds an empty session.
            SessionManager.instance = null;
            Activity activity = fragment.requireActivity();
            // CLEAR_TOP with NEW_TASK brings login to the top of the task and removes the
            // activities above it.
            activity.startActivity(new Intent(activity, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.finish();
        }
    }
}
