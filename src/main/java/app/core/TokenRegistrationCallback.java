/*
 * Callbacks for Firebase component setup and for a token fetch, with kind choosing the component.
 * On a successful fetch, onComplete hands the token to the activity held by SessionManager's
 * pending callback. It clears that callback, closes the activity's progress dialog and cancels its
 * timeout timer. When no activity waits, it stores the token in SessionManager's pendingToken.
 */
package app.core;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.almetor.c6.cmn.models.common.FirebaseRegistrationInstance;
import com.almetor.c6.cmn.notification.FirebaseTokenRegistrationActivity;

import java.nio.charset.StandardCharsets;
import java.util.Timer;

import utils.AppUtils;

/**
 * One class serves several roles. Kind picks the component that create returns, and
 * DeferredProvider uses kind 0 as its empty listener.
 */
public final class TokenRegistrationCallback
    implements Deferred.DeferredHandler, ComponentFactory, OnFailureListener, OnCompleteListener<String> {
  public final int kind;

  public TokenRegistrationCallback(int i) {
    this.kind = i;
  }

  @Override
  public void onFailure(Exception e) {
    // Only logs the exception, and no state changes.
    Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
  }

  @Override
  public void handle(Provider provider) {}

  @Override
  public Object create(ComponentContainer ctx) {
    // The container is not read, so kind alone picks the result.
    switch (this.kind) {
      case 1:
        return ExecutorsRegistrar.BACKGROUND_EXECUTOR.get();
      case 2:
        return ExecutorsRegistrar.LITE_EXECUTOR.get();
      case 3:
        return ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
      default:
        // Kind 0 and any unlisted kind return the empty default value.
        return defaults.EmptyValue.INSTANCE;
    }
  }

  @Override
  public void onComplete(Task<String> task) {
    // A failed fetch is logged and leaves SessionManager untouched.
    if (!task.isSuccessful()) {
      Log.d("FirebaseTokenRegistrationActivity", "Get new token failed", task.getException());
    } else {
      // Re-decode the token as UTF-8
      String token = new String(task.getResult().getBytes(), StandardCharsets.UTF_8);
      Log.d("FirebaseTokenRegistrationActivity", "Refreshed token received");
      if (session.SessionManager.getInstance().pendingCallback != null) {
        FirebaseTokenRegistrationActivity activity =
            (FirebaseTokenRegistrationActivity) session.SessionManager.getInstance().pendingCallback.target;
        // Cleared before registering, so a later token with no new waiter goes to pendingToken
        // instead.
        session.SessionManager.getInstance().pendingCallback = null;
        AppUtils.dismissDialog(activity, activity.progressDialog);
        Timer timeoutTimer = activity.timeoutTimer;
        if (timeoutTimer != null) {
          timeoutTimer.cancel();
        }
        // Registers the re-decoded token paired with this device's id.
        activity.registerToken(new FirebaseRegistrationInstance(token, AppUtils.getDeviceId(activity)));
      } else {
        // No activity waiting: keep the token for later registration
        session.SessionManager.getInstance().pendingToken = token;
      }
    }
  }
}
