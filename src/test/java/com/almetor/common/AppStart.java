/*
 * Runs the app like a device would. A single test resolves the launcher activity through the
 * package manager and builds it. It then loops, advancing the main looper in 250 ms steps,
 * capturing each newly shown dialog, following same-package activity starts, and filling the login
 * form once when a username property is set. The loop ends after 8 seconds of wall-clock time with
 * no new dialog, activity or sign-in, and the last screen is captured. The start and shot helpers
 * share the shots counter, which numbers the captures in the order they are taken.
 */
package com.almetor.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.StandInServer;

/**
 * The app's start command (see README): starts the stand-in server, launches the launcher activity
 * and lets time pass as on a device, following each activity the app starts and writing a
 * screenshot of each screen and dialog under target/screenshots/start-*. With -Dapp.username and
 * -Dapp.password it signs in on the login screen as that user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Incremented before use, so captures are numbered from 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        try {
            // Restricting the launcher query to the app's own package makes resolveActivity return
            // the app's entry activity. The explicit class name is then set so start can load that
            // class from the intent's component.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity current = start(launcher);
            Dialog shownDialog = null;
            boolean signedIn = false;
            // Every event resets quietSince, so the 8_000 ms window counts from the last thing
            // that happened, not from launch.
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - quietSince < 8_000) {
                // idleFor moves the looper's clock on by 250 ms and runs whatever falls due. The
                // short real sleep gives work on other threads time to post its results back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(25);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog keeps returning a dialog for as long as it stays up, so
                // comparing with shownDialog captures each dialog only once.
                if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                    shownDialog = dialog;
                    shot(dialog.getWindow().getDecorView(), current.getClass().getSimpleName() + "-dialog");
                    quietSince = System.currentTimeMillis();
                }
                // getNextStartedActivity removes the intent it returns, so each start is followed
                // once. Intents without a component or aimed at another package are ignored.
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(current.getPackageName())) {
                    current = start(next);
                    quietSince = System.currentTimeMillis();
                } else if (!signedIn && current instanceof LoginActivity && !System.getProperty("app.username", "").isEmpty()) {
                    signedIn = true;
                    LoginActivity login = (LoginActivity) current;
                    ((TextInputEditText) login.binding.usernameInput).setText(System.getProperty("app.username"));
                    ((TextInputEditText) login.binding.passwordInput).setText(System.getProperty("app.password", ""));
                    shot(current.getWindow().getDecorView(), "LoginActivity-filled");
                    login.binding.loginButton.performClick();
                    quietSince = System.currentTimeMillis();
                }
            }
            shot(current.getWindow().getDecorView(), current.getClass().getSimpleName() + "-last");
        } finally {
            server.stop();
        }
    }

    /**
     * Loads the activity class named in the intent and drives it through a full setup. It runs
     * pending fragment transactions so the fragments are attached, idles the looper, and captures
     * the screen.
     */
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof FragmentActivity)
            ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        shot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        return activity;
    }

    /**
     * For example, the third capture, of a dialog over LoginActivity, is named
     * start-03-LoginActivity-dialog.
     */
    private void shot(android.view.View view, String name) throws Exception {
        TestSupport.screenshot(view, String.format("start-%02d-%s", ++shots, name));
    }
}
