/*
 * Tests the login screen against the local server. Each test builds LoginActivity, types
 * credentials and presses the button, or calls onResult directly. It then waits for either the
 * intent that opens MainActivity or a titled dialog. Results are read from shared singletons:
 * SessionManager for the signed-in user and the attestation attempts, and PreferenceStore for the
 * saved integrity token and the remembered credentials. The server is therefore started and
 * stopped for each test, and the attestation failure switch is reset afterwards.
 */
package com.almetor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.almetor.c6.cmn.managers.network.response.LoginResponse;
import com.google.android.play.core.integrity.IntegrityManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ui.PreferenceStore;
import backend.StandInServer;
import commontypes.ResponseStatus;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // failingStatus is static and would carry into later tests, so it goes back to the 0 the
        // other tests run with.
        IntegrityManagerFactory.failingStatus = 0;
    }

    /**
     * Presses the button without waiting. The answer arrives later, so callers wait on opensMain
     * or on a dialog.
     */
    private static LoginActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.binding.usernameInput.setText(username);
        login.binding.passwordInput.setText(password);
        login.binding.loginButton.performClick();
        return login;
    }

    /**
     * Peeking leaves the intent in place, so waitFor can poll this repeatedly and later checks
     * still see the intent. Returns true only when the next start targets MainActivity.
     */
    private static boolean opensMain(LoginActivity login) {
        Intent next = shadowOf(login).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static AlertDialog waitForDialog() {
        TestSupport.waitFor(() -> TestSupport.latestTitledDialog() != null);
        return TestSupport.latestTitledDialog();
    }

    @Test
    public void aUserSignsInAndTheMainScreenOpens() {
        // Extra spaces in both fields are removed before the credentials are used: the sign-in
        // succeeds and the session holds the username without them.
        LoginActivity login = signIn(" mario. rossi ", " Password1 ");

        TestSupport.waitFor(() -> opensMain(login));
        assertEquals("mario.rossi", SessionManager.getInstance().user.getUsername());
        // The user id and the module flag come from the server's data for this user. A saved token
        // that begins with the factory's prefix shows attestation ran during the login.
        assertEquals(1042, SessionManager.getInstance().userId.intValue());
        assertEquals(Boolean.TRUE, SessionManager.getInstance().activeModules.get(101));
        assertTrue(PreferenceStore.getInstance().getString(login, "integritytoken").startsWith(IntegrityManagerFactory.TOKEN_PREFIX));
    }

    @Test
    public void emptyFieldsShowTheirErrorAndTypingClearsIt() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.binding.usernameInput.setText("mario.rossi");
        // The GO action on the password field submits like the button does. With only the username
        // filled, only the password layout shows the required error, and it takes the focus.
        login.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals(login.getString(R.string.error_field_required), login.binding.passwordLayout.getError().toString());
        assertFalse(login.binding.usernameLayout.isErrorEnabled());
        assertTrue(login.binding.passwordInput.hasFocus());

        login.binding.passwordInput.setText("x");
        assertFalse(login.binding.passwordLayout.isErrorEnabled());
        // The server has no push tokens and no dialog appeared, which shows the failed check
        // stopped the submit.
        assertTrue(server.pushTokens.isEmpty() && TestSupport.latestDialog() == null);
    }

    @Test
    public void wrongCredentialsShowTheServersDescription() {
        signIn("mario.rossi", "wrong");

        AlertDialog dialog = waitForDialog();
        // The dialog shows the server's own description text as given.
        assertEquals("Nome utente o password errati", TestSupport.dialogMessage(dialog));
        assertNull(SessionManager.getInstance().user);
    }

    @Test
    public void aUserWithoutModulesIsToldSo() {
        // This user passes the credentials check but the app refuses entry with its modules
        // message, and MainActivity is never started.
        LoginActivity login = signIn("luca.verdi", "Password3");

        AlertDialog dialog = waitForDialog();
        assertEquals(login.getString(R.string.wrong_modules_activation), TestSupport.dialogMessage(dialog));
        assertFalse(opensMain(login));
    }

    @Test
    public void aFailedAttestationShowsItsErrorAndSendsNoLogin() throws Exception {
        // A non-zero failingStatus makes the integrity factory fail. The dialog carries that
        // error, no token is saved and no user is set.
        IntegrityManagerFactory.failingStatus = 7;
        LoginActivity login = signIn("mario.rossi", "Password1");

        AlertDialog dialog = waitForDialog();
        TestSupport.screenshot(dialog.getWindow().getDecorView(), "login-attestation-failed");
        assertTrue(TestSupport.dialogMessage(dialog).contains("GooglePlay service"));
        assertFalse(PreferenceStore.getInstance().contains(login, "integritytoken"));
        assertNull(SessionManager.getInstance().user);
    }

    /**
     * The server refuses the saved token. The app drops it and attests again, so the login still
     * succeeds with a new token and the attempts counter is back at 0.
     */
    @Test
    public void aRefusedTokenIsDroppedAndTheDeviceAttestsAgain() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        PreferenceStore.getInstance().save(login, "integritytoken", "revoked");
        login.binding.usernameInput.setText("mario.rossi");
        login.binding.passwordInput.setText("Password1");
        login.binding.loginButton.performClick();

        TestSupport.waitFor(() -> opensMain(login));
        assertNotEquals("revoked", PreferenceStore.getInstance().getString(login, "integritytoken"));
        assertEquals(0, SessionManager.getInstance().attestationAttempts);
    }

    /**
     * onResult receives a refused answer directly while the attempts counter is already at 2. The
     * app stops retrying, shows the exhausted message and leaves the counter at 1.
     */
    @Test
    public void attestationIsRetriedAtMostTwiceInARow() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        LoginResponse refused = new LoginResponse();
        refused.setStatus(ResponseStatus.ERROR);
        refused.setErrorCode(410);
        SessionManager.getInstance().attestationAttempts = 2;

        login.onResult(refused);

        assertEquals(login.getString(R.string.attestation_attempts_exhausted), TestSupport.dialogMessage(waitForDialog()));
        assertEquals(1, SessionManager.getInstance().attestationAttempts);
    }

    /**
     * With the box ticked, the credentials are stored under accessmap with the password not in
     * plain text. A new LoginActivity still fills in both fields and the box.
     */
    @Test
    public void rememberedCredentialsAreFilledInOnTheNextStart() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.binding.rememberCheckBox.setChecked(true);
        login.binding.usernameInput.setText("mario.rossi");
        login.binding.passwordInput.setText("Password1");
        login.binding.loginButton.performClick();
        TestSupport.waitFor(() -> opensMain(login));
        assertFalse(PreferenceStore.getInstance().getString(login, "accessmap").contains("Password1"));

        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.screenshot(next, "login-remembered");
        assertEquals("mario.rossi", next.binding.usernameInput.getText().toString());
        assertEquals("Password1", next.binding.passwordInput.getText().toString());
        assertTrue(next.binding.rememberCheckBox.isChecked());
    }

    /**
     * Signing in without ticking the box leaves the next login screen's fields empty.
     */
    @Test
    public void withoutTheBoxTickedNothingIsFilledIn() {
        LoginActivity login = signIn("mario.rossi", "Password1");
        TestSupport.waitFor(() -> opensMain(login));

        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("", next.binding.usernameInput.getText().toString());
        assertEquals("", next.binding.passwordInput.getText().toString());
    }
}
