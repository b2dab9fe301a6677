/*
 * Signs a user in. onCreate binds the form and prefills a remembered user's name and decrypted
 * password. attemptLogin validates the input and starts a SafetyNet attestation. sendLoginRequest
 * sends the credentials with hardware details and the attestation token, and onResult handles the
 * server's answer. The username, password and userId fields carry state between these steps.
 * settings reads and writes the "LocalSettings" preferences, which hold the remember flag, the
 * last user and a JSON map from user id to stored credentials. The attestation retry count lives
 * in the shared SessionManager, so it persists across calls to onResult.
 */
package com.almetor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.managers.network.request.LoginRequest;
import com.almetor.c6.cmn.managers.network.response.LoginResponse;
import com.almetor.c6.cmn.models.common.Credentials;
import com.almetor.c6.cmn.models.common.HardwareInfoWrapper;
import com.almetor.c6.cmn.models.session.User;

import base.BaseActivity;
import androidx.viewbinding.ViewBindings;
import dialogs.AlertDialogs;
import callbacks.CipherAndClockingCallback;
import crypto.CipherParams;
import listeners.DismissListener;
import session.SessionManager;
import bindings.LoginBinding;
import platform.Platform;
import commontypes.ResponseStatus;
import app.ui.PreferenceStore;
import app.ui.SafetyNetAttestation;
import utils.AppUtils;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity extends BaseActivity implements ResultCallback {

    public static final int DEFAULT_CODE = 0;

    /**
     * Set to this in onCreate; it is the Context for preferences, attestation, requests and
     * dialogs, so the other methods assume onCreate has run.
     */
    public LoginActivity context;

    /**
     * Holds only the views the other methods use; the header, footer, logo and title views are
     * checked for presence but not kept.
     */
    public LoginBinding binding;

    /**
     * Starts as the stored "lastuser" value and is replaced by the server's user id after a
     * successful login; it is the key into the stored credentials map.
     */
    public int userId;

    /**
     * Filled from a remembered account in onCreate and overwritten by attemptLogin with the
     * cleaned form input; sendLoginRequest sends these values and onResult stores them.
     */
    public String username;
    public String password;

    public PreferenceStore settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_login, null, false);
        // id follows the view being looked up, so the exception at the end names the first missing
        // view.
        int id = R.id.loginButton;
        MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.loginButton);
        if (loginButton != null) {
            id = R.id.rememberCheckBox;
            CheckBox rememberCheckBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.rememberCheckBox);
            if (rememberCheckBox != null) {
                id = R.id.headerSection;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.headerSection) != null) {
                    id = R.id.loginFormSection;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loginFormSection) != null) {
                        id = R.id.loginFooterSection;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loginFooterSection) != null) {
                            id = R.id.passwordInput;
                            TextInputEditText passwordInput =
                                    (TextInputEditText) ViewBindings.findChildViewById(view, R.id.passwordInput);
                            if (passwordInput != null) {
                                id = R.id.usernameInput;
                                TextInputEditText usernameInput =
                                        (TextInputEditText) ViewBindings.findChildViewById(view, R.id.usernameInput);
                                if (usernameInput != null) {
                                    id = R.id.appLogo;
                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.appLogo) != null) {
                                        id = R.id.passwordLayout;
                                        TextInputLayout passwordLayout =
                                                (TextInputLayout) ViewBindings.findChildViewById(view, R.id.passwordLayout);
                                        if (passwordLayout != null) {
                                            id = R.id.usernameLayout;
                                            TextInputLayout usernameLayout =
                                                    (TextInputLayout) ViewBindings.findChildViewById(view, R.id.usernameLayout);
                                            if (usernameLayout != null) {
                                                id = R.id.loginTitleText;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.loginTitleText) != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    LoginBinding loginBinding = new LoginBinding();
                                                    loginBinding.root = root;
                                                    loginBinding.loginButton = loginButton;
                                                    loginBinding.rememberCheckBox = rememberCheckBox;
                                                    loginBinding.passwordInput = passwordInput;
                                                    loginBinding.usernameInput = usernameInput;
                                                    loginBinding.passwordLayout = passwordLayout;
                                                    loginBinding.usernameLayout = usernameLayout;
                                                    binding = loginBinding;
                                                    setContentView(root);
                                                    context = this;

                                                    // settings is a shared instance whose preferences
                                                    // and editor fields are reassigned below; several
                                                    // steps first point them at the "LocalSettings" file
                                                    // before reading or writing.
                                                    settings = PreferenceStore.getInstance();

                                                    // If exit boolean is true, close the app
                                                    if (getIntent().getBooleanExtra("EXIT", false)) {
                                                        // With the EXIT extra the activity finishes, but the
                                                        // listeners below are still attached before onCreate
                                                        // returns.
                                                        finish();
                                                    } else if (settings.contains(context, "accessmap")
                                                            && settings.contains(context, "lastuser")) {
                                                        // Prefilling needs both a stored credentials map and
                                                        // a last user; without either, the form starts
                                                        // empty.
                                                        SharedPreferences lastUserPreferences =
                                                                context.getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
                                                        settings.preferences = lastUserPreferences;
                                                        // 0 is returned only if the key is absent from this
                                                        // file.
                                                        userId = lastUserPreferences.getInt("lastuser", 0);
                                                        // The token's type lets Gson rebuild the map as
                                                        // HashMap<Integer, Credentials>, turning the JSON
                                                        // object's string keys back into integer user ids.
                                                        final Type accessMapType =
                                                                new CredentialsMapTypeToken().getType();

                                                        // Load the check to remember credentials
                                                        if (settings.contains(context, "remember_credentials")) {
                                                            SharedPreferences rememberPreferences =
                                                                    context.getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
                                                            settings.preferences = rememberPreferences;
                                                            boolean rememberCrd = rememberPreferences
                                                                    .getBoolean("remember_credentials", false);
                                                            // The checkbox mirrors the stored flag even when it
                                                            // is false; credentials are prefilled only when it
                                                            // is true.
                                                            binding.rememberCheckBox.setChecked(rememberCrd);
                                                            if (rememberCrd) {
                                                                HashMap<Integer, Credentials> accessMap =
                                                                        AppUtils.getGson().fromJson(
                                                                                settings.getString(context, "accessmap"),
                                                                                accessMapType);
                                                                // Only the last user's entry is used: with map {5:
                                                                // alice, 7: bob} and lastuser 7, bob's name and
                                                                // password are filled in.
                                                                if (accessMap.get(userId) != null) {
                                                                    Credentials credentials = accessMap.get(userId);

                                                                    if (credentials != null) {
                                                                        username = Objects.requireNonNull(
                                                                                accessMap.get(userId)).getUsername();
                                                                        binding.usernameInput
                                                                                .setText(username);

                                                                        // The helper supplies the cipher parameters and key
                                                                        // derivation; onResult encrypts stored passwords
                                                                        // with a helper built by the same forIv call. If it
                                                                        // is null, the password field is left unchanged.
                                                                        CipherAndClockingCallback h = CipherAndClockingCallback.forIv(new byte[16]);
                                                                        String storedPassword = credentials.getPassword();
                                                                        String passwd = null;
                                                                        if (h != null) {
                                                                            if (storedPassword != null) {
                                                                                // Decrypt the stored password
                                                                                try {
                                                                                    CipherParams cipherParams =
                                                                                            h.cipherParams;
                                                                                    // Decryption Base64-decodes the stored text and
                                                                                    // hashes the fixed passphrase with SHA-1. The digest
                                                                                    // is Base64-encoded without padding, and its
                                                                                    // characters go to deriveKey for the AES key. The
                                                                                    // text is then decrypted in CBC mode with PKCS5
                                                                                    // padding, using the helper's IV and SecureRandom.
                                                                                    byte[] encrypted = Base64.decode(
                                                                                            storedPassword, Base64.DEFAULT);
                                                                                    MessageDigest digest =
                                                                                            MessageDigest.getInstance("SHA1");
                                                                                    digest.update("ENCRYPTION_PASSPHRASE_PLACEHOLDER"
                                                                                            .getBytes("UTF8"));
                                                                                    SecretKeySpec keySpec = h.deriveKey(
                                                                                            Base64.encodeToString(digest.digest(),
                                                                                                    Base64.NO_PADDING).toCharArray());
                                                                                    Cipher cipher = Cipher
                                                                                            .getInstance("AES/CBC/PKCS5Padding");
                                                                                    cipher.init(Cipher.DECRYPT_MODE, keySpec,
                                                                                            cipherParams.ivSpec,
                                                                                            cipherParams.secureRandom);
                                                                                    // new String uses the platform default charset,
                                                                                    // which is UTF-8 on Android.
                                                                                    byte[] decrypted = cipher.doFinal(encrypted);
                                                                                    passwd = new String(decrypted);
                                                                                } catch (Exception e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                            // Assigned even when decryption failed or no
                                                                            // password was stored, so password becomes null in
                                                                            // those cases.
                                                                            password = passwd;
                                                                        }

                                                                        // A null or empty password leaves the field blank.
                                                                        if (password != null && !password.isEmpty()) {
                                                                            binding.passwordInput
                                                                                    .setText(password);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    TextView usernameView = binding.usernameInput;
                                                    // Both fields get an InputErrorWatcher with their
                                                    // view and code 0; the EXIT path reaches this too.
                                                    usernameView.addTextChangedListener(
                                                            new InputErrorWatcher(this, usernameView, 0));
                                                    TextView passwordView = binding.passwordInput;
                                                    passwordView.addTextChangedListener(
                                                            new InputErrorWatcher(this, passwordView, 0));
                                                    // The keyboard's Go action runs the same
                                                    // attemptLogin as the button. Returning true
                                                    // consumes it, and any other action falls through to
                                                    // default handling.
                                                    binding.passwordInput.setOnEditorActionListener(
                                                            (v, actionId, event) -> {
                                                                if (actionId == EditorInfo.IME_ACTION_GO) {
                                                                    attemptLogin();
                                                                    return true;
                                                                }
                                                                return false;
                                                            }
                                                    );

                                                    binding.loginButton
                                                            .setOnClickListener(v -> attemptLogin());
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; id names it.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Validates the form and, if both fields are filled, starts attestation instead of logging in
     * directly. Old errors are switched off first, so a corrected field stops showing its error.
     */
    public final void attemptLogin() {
        binding.usernameLayout.setErrorEnabled(false);
        binding.passwordLayout.setErrorEnabled(false);

        Editable usernameEditable = binding.usernameInput.getText();
        Editable passwordEditable = binding.passwordInput.getText();

        // requireNonNull throws NullPointerException if a field returns no Editable.
        Objects.requireNonNull(usernameEditable);
        username = usernameEditable.toString();
        // All whitespace is removed from the username, while the password is only trimmed at its
        // ends: " jo hn " becomes "john", but " pa ss " becomes "pa ss".
        username = username.replaceAll("\\s+", "");
        Objects.requireNonNull(passwordEditable);
        password = passwordEditable.toString();
        password = password.trim();

        boolean procceed = true;
        View focusView = null;

        // Check for a valid username
        if (TextUtils.isEmpty(username)) {
            binding.usernameLayout.setError(getString(R.string.error_field_required));
            procceed = false;
            focusView = binding.usernameInput;
        }

        // Check for a valid password
        if (TextUtils.isEmpty(password)) {
            binding.passwordLayout.setError(getString(R.string.error_field_required));
            procceed = false;
            focusView = binding.passwordInput;
        }

        // focusView is set whenever procceed is false, so requestFocus never sees null. Both
        // checks always run, so with both fields empty both errors show and focus lands on the
        // password field, which is checked last.
        if (!procceed) {
            focusView.requestFocus();
        } else {
            // Focus is cleared before attestation starts; the login request itself is made by
            // sendLoginRequest with the token.
            binding.root.clearFocus();

            // Request safetynet attestation
            new SafetyNetAttestation(context, this)
                    .requestAttestation();
        }
    }

    // Sends the login request to the server.
    public final void sendLoginRequest(String resultJWSToken) {
        // Generates an object containing info about the hardware of the phone.
        HardwareInfoWrapper hardwareInfo = new HardwareInfoWrapper(android.os.Build.BRAND,
                android.os.Build.DEVICE, android.os.Build.FINGERPRINT,
                android.os.Build.HARDWARE, android.os.Build.MODEL, android.os.Build.MANUFACTURER,
                android.os.Build.PRODUCT, null, resultJWSToken, false);

        // Sends the username and password held in the fields, so attemptLogin must have set them
        // first. The token travels inside the hardware info, next to the Build brand, device,
        // fingerprint, hardware, model, manufacturer and product, with null and false in the
        // remaining slots.
        LoginRequest loginRequest = new LoginRequest(username, password, hardwareInfo,
                                        Platform.ANDROID);
        // The request goes out with code 10001, and its response comes back to onResult through
        // this activity's ResultCallback.
        new RequestDispatcher(context, this)
                .sendRequest(10001, loginRequest);
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast to LoginResponse, so any other type throws ClassCastException.
        LoginResponse loginResponse = (LoginResponse) result;
        if (loginResponse.getStatus() == ResponseStatus.OK) {
            User user = loginResponse.getUser();
            if (user != null) {
                // Everything in this block is best-effort: any exception while saving preferences
                // or encrypting is swallowed, and the login itself is unaffected. userId becomes
                // the server's id first, and the attestation retry count is reset to 0.
                try {
                    userId = user.getIdUser();
                    // A successful login ends the run of attestation retries.
                    SessionManager.getInstance().attestationAttempts = 0;

                    // Remeber credentials preferences
                    if (settings.contains(context, "remember_credentials")) {
                        settings.setRememberCredentials(context,
                                binding.rememberCheckBox.isChecked());
                    } else {
                        // When the key is missing, the current checkbox state is written straight
                        // to "LocalSettings" with commit, which writes synchronously.
                        boolean checked = binding.rememberCheckBox.isChecked();
                        SharedPreferences sharedPreferences = context.getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
                        settings.preferences = sharedPreferences;
                        if (!sharedPreferences.contains("remember_credentials")) {
                            SharedPreferences.Editor editor = settings.preferences.edit();
                            settings.editor = editor;
                            editor.putBoolean("remember_credentials", checked);
                            settings.editor.commit();
                        }
                    }

                    // Generate an encrypted password
                    CipherAndClockingCallback h = CipherAndClockingCallback.forIv(new byte[16]);
                    // Encryption runs before the checkbox is read; with no helper, encryptedPasswd
                    // stays null and nothing is stored.
                    String encryptedPasswd;
                    if (h != null) {
                        encryptedPasswd = h.encrypt(password);
                    } else {
                        encryptedPasswd = null;
                    }

                    // Credentials are stored only when the box is checked and encryption gave a
                    // non-empty result; nothing in this method removes an entry when it is
                    // unchecked.
                    if (binding.rememberCheckBox.isChecked()) {
                        // Save the credentials preferences
                        if (encryptedPasswd != null && !encryptedPasswd.isEmpty()) {

                            // Add the last valid user credentials into the access map
                            // If there is already an accessMap saved update the password
                            if (settings.contains(context, "accessmap")) {
                                final Type accessMapType =
                                        new CredentialsMapTypeToken().getType();
                                // put replaces the entry for the same user id and keeps the
                                // others: {5: alice} plus user 7 bob gives {5: alice, 7: bob}, and
                                // a later login of 7 replaces only bob's password.
                                HashMap<Integer, Credentials> accessMap =
                                        AppUtils.getGson().fromJson(settings.getString(context,
                                                "accessmap"), accessMapType);

                                // Put the encrypted password into the map
                                accessMap.put(userId, new Credentials(username, encryptedPasswd));
                                settings.update(context, "accessmap",
                                        AppUtils.getGson().toJson(accessMap));
                            } else {
                                // Create a new accessMap and store the encrypted password
                                HashMap<Integer, Credentials> accessMap = new HashMap<>();

                                // Put the encrypted password into the map
                                accessMap.put(userId, new Credentials(username, encryptedPasswd));
                                // A first save creates a map holding only this user's entry.
                                settings.save(context, "accessmap",
                                        AppUtils.getGson().toJson(accessMap));
                            }

                            // Save the last valid user
                            if (settings.contains(context, "lastuser")) {
                                // The last user is saved only together with credentials, so with
                                // the box unchecked the stored last user stays as it was.
                                settings.updateLastUser(context, userId);
                            } else {
                                int lastUser = userId;
                                SharedPreferences sharedPreferences =
                                        context.getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
                                settings.preferences = sharedPreferences;
                                // Written only if still absent, then committed synchronously.
                                if (!sharedPreferences.contains("lastuser")) {
                                    SharedPreferences.Editor editor =
                                            settings.preferences.edit();
                                    settings.editor = editor;
                                    editor.putInt("lastuser", lastUser);
                                    settings.editor.commit();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Failures while storing the credentials are ignored
                }

            } else {
                // An OK status without a user is shown as an error and stores nothing.
                showError(getResources().getString(R.string.login_user_missing));
            }
        } else {
            // Error 410 triggers a new attestation at most twice in a row. With a count of 0 or 1
            // it retries and increments it. At 2 it shows an error and resets the count to 1, so
            // after exhaustion the next 410 allows just one more retry before the error returns. A
            // successful login resets the count to 0.
            if (loginResponse.getErrorCode() == 410) {
                // Retry the attestation at most twice in a row
                SessionManager sessionManager = SessionManager.getInstance();
                int attempts = sessionManager.attestationAttempts;
                boolean performAttestation = attempts < 2;
                if (performAttestation) {
                    sessionManager.attestationAttempts = attempts + 1;
                } else {
                    sessionManager.attestationAttempts = 1;
                }
                if (performAttestation) {
                    // Clear integrity token
                    settings.remove(context, "integritytoken");

                    new SafetyNetAttestation(context, this)
                            .requestAttestation();
                } else {
                    showError(getString(R.string.attestation_attempts_exhausted));
                }
            } else {
                // Any other failure shows the server's description.
                showError(loginResponse.getResponseDescription());
            }
        }
    }

    /**
     * Shows a message dialog titled with dialog_title, with a close button and a DismissListener
     * coded 15; it relies on context having been set in onCreate.
     */
    public final void showError(String message) {
        BaseActivity activity = this.context;
        AlertDialogs.createMessageDialog(activity,
                activity.getResources().getString(R.string.dialog_title), message,
                context.getResources().getString(R.string.dialog_button_close),
                new DismissListener(15)).show();
    }

}
