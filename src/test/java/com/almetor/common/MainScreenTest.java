/*
 * Checks the main activity after sign-in. Tests sign in through TestSupport with a known user,
 * then drive the bottom bar and the nav controller and read views, analytics and crash reporting,
 * and the SessionManager singleton. destination() idles the main looper before reading the current
 * destination id, so a navigation just requested has been applied. The local server is started
 * before each test and stopped after it.
 */
package com.almetor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.StandInServer;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int destination(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getNavController().getCurrentDestination().getId();
    }

    /**
     * This user's modules grant all three entries, and the app lands on the project entry. The
     * crash reporter's user id is the session's user id as text.
     */
    @Test
    public void theBarShowsTheEntriesTheModulesGrantAndOpensTheFirst() throws Exception {
        MainActivity main = TestSupport.signIn("mario.rossi", "Password1");
        TestSupport.screenshot(main, "main-clocking-home");

        Menu menu = main.binding.buttonsNavigation.getMenu();
        assertTrue(menu.findItem(R.id.projectFragment).isVisible());
        assertTrue(menu.findItem(R.id.photoFragment).isVisible());
        assertTrue(menu.findItem(R.id.laboralProfileFragment).isVisible());
        assertEquals(R.id.projectFragment, destination(main));
        assertEquals("1042", FirebaseCrashlytics.getInstance().userId);
        // The login event is the last one logged, so it is read from the end of the events list.
        FirebaseAnalytics.LoggedEvent login = FirebaseAnalytics.getInstance(main).events.get(FirebaseAnalytics.getInstance(main).events.size() - 1);
        assertEquals(FirebaseAnalytics.Event.LOGIN, login.name);
        assertEquals("mario.rossi", login.params.getString(FirebaseAnalytics.Param.ITEM_NAME));
    }

    /**
     * Without the project entry this user lands on the photo entry, the first one still visible.
     */
    @Test
    public void anEntryNotGrantedStaysHidden() {
        MainActivity main = TestSupport.signIn("anna.bianchi", "Password2");

        Menu menu = main.binding.buttonsNavigation.getMenu();
        assertFalse(menu.findItem(R.id.projectFragment).isVisible());
        assertTrue(menu.findItem(R.id.photoFragment).isVisible());
        assertEquals(R.id.photoFragment, destination(main));
    }

    @Test
    public void withoutASignedInUserTheAppStartsAgain() {
        // An activity that finishes in onCreate goes no further, as Android skips its start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        // The splash intent was queued during create, and the activity is already finishing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * Clearing the singleton after saving makes the new activity rely on the bundle alone.
     * setup(saved) passes the bundle to onCreate, and the restored session keeps the activity from
     * finishing as it does when no user is signed in.
     */
    @Test
    public void theSessionIsSavedWithTheScreenAndRestoredWithIt() {
        MainActivity main = TestSupport.signIn("mario.rossi", "Password1");
        Bundle saved = new Bundle();
        main.onSaveInstanceState(saved);
        SessionManager.instance = null;

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup(saved);

        assertEquals("mario.rossi", SessionManager.getInstance().user.getUsername());
        assertFalse(again.get().isFinishing());
    }

    @Test
    public void theProfileShowsTheUserAndLogoutClosesTheSession() throws Exception {
        MainActivity main = TestSupport.signIn("mario.rossi", "Password1");
        main.binding.buttonsNavigation.setSelectedItemId(R.id.laboralProfileFragment);
        assertEquals(R.id.laboralProfileFragment, destination(main));
        // The profile texts are looked up from the root view of the logout button.
        View profile = main.findViewById(R.id.logoutButton).getRootView();
        assertEquals("mario.rossi", ((MaterialTextView) profile.findViewById(R.id.usernameText)).getText().toString());
        assertEquals("Mario Rossi", ((MaterialTextView) profile.findViewById(R.id.fullNameText)).getText().toString());
        assertEquals("C6 Mobile 1.0", ((MaterialTextView) profile.findViewById(R.id.versionText)).getText().toString());
        TestSupport.screenshot(main, "main-profile");

        // Logout asks for confirmation. Yes starts LoginActivity and sets SessionManager.instance
        // back to null.
        main.findViewById(R.id.logoutButton).performClick();
        AlertDialog confirm = TestSupport.latestTitledDialog();
        assertEquals(main.getString(R.string.logout_message), TestSupport.dialogMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls with peek, so that getNextStartedActivity on the next line can still take the
        // intent.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(null, SessionManager.instance);
        TestSupport.screenshot(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), "main-after-logout");
    }

    /**
     * The absence form hides the bar, and navigating back up to the start destination shows it
     * again.
     */
    @Test
    public void theBarHidesOnFilterAndFormScreensAndShowsOnTheOthers() {
        MainActivity main = TestSupport.signIn("mario.rossi", "Password1");

        main.getNavController().navigate(R.id.absence);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.binding.buttonsNavigation.getVisibility());

        main.getNavController().navigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.binding.buttonsNavigation.getVisibility());
    }

    /**
     * The errorTitle and errorDescription arguments are shown exactly as given. The button leads
     * back to the start destination, which for this user is the project entry.
     */
    @Test
    public void theErrorScreenShowsItsTextsAndItsButtonGoesBack() throws Exception {
        MainActivity main = TestSupport.signIn("mario.rossi", "Password1");
        Bundle arguments = new Bundle();
        arguments.putString("errorTitle", "Servizio non disponibile");
        arguments.putString("errorDescription", "Riprova tra qualche minuto.");
        main.getNavController().navigate(R.id.errorFragment, arguments);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Servizio non disponibile", ((MaterialTextView) main.findViewById(R.id.errorTitleText)).getText().toString());
        assertEquals("Riprova tra qualche minuto.", ((MaterialTextView) main.findViewById(R.id.errorDescriptionText)).getText().toString());
        TestSupport.screenshot(main, "main-error");

        main.findViewById(R.id.errorButton).performClick();
        assertEquals(R.id.projectFragment, destination(main));
    }
}
