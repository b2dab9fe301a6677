/*
 * Gets an integrity token and passes it to the login activity's sendLoginRequest.
 * requestAttestation reuses a token already stored under "integritytoken". Otherwise it requires
 * Play services, builds a random nonce, and shows a progress dialog that cannot be cancelled. It
 * then asks the integrity manager for a token, and AttestationListener instances handle the
 * result. The client and dialog fields are set here and read by those listeners.
 */
package app.ui;

import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.almetor.common.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.almetor.common.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Objects;

import base.BaseActivity;
import dialogs.AlertDialogs;
import listeners.DismissListener;

public final class SafetyNetAttestation {
    /**
     * One shared generator supplies the random part of every nonce.
     */
    public static final SecureRandom random = new SecureRandom();
    public final LoginActivity activity;
    /**
     * Stays null until requestAttestation runs; AttestationListener.onSuccess reads it.
     */
    public PreferenceStore client;
    public AlertDialog dialog;
    /**
     * Both listener objects handle both outcomes, but this one is registered only for success and
     * the other only for failure.
     */
    public final AttestationListener successListener = new AttestationListener(this);
    public final LoginActivity loginActivity;
    public final AttestationListener failureListener = new AttestationListener(this);

    /**
     * activity is used for resources, dialogs and the task; loginActivity only receives
     * sendLoginRequest.
     */
    public SafetyNetAttestation(LoginActivity activity, LoginActivity loginActivity) {
        this.activity = activity;
        this.loginActivity = loginActivity;
    }

    /**
     * Shows a message dialog titled and labelled with this activity's resource strings, closing
     * through DismissListener(1).
     */
    public final void showErrorDialog(String str) {
        BaseActivity baseActivity = this.activity;
        AlertDialogs.createMessageDialog(baseActivity, baseActivity.getResources().getString(R.string.dialog_title), str, baseActivity.getResources().getString(R.string.dialog_button_close), new DismissListener(1))
                .show();
    }

    public final void requestAttestation() {
        byte[] nonceBytes;
        PreferenceStore store = PreferenceStore.getInstance();
        this.client = store;
        if (store.contains(this.activity, "integritytoken")) {
            // A stored token skips the Play services check, the nonce and the network request
            // entirely.
            this.loginActivity.sendLoginRequest(this.client.getString(this.activity, "integritytoken"));
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity) == ConnectionResult.SUCCESS) {
            // The seed is the resource text followed by the current time in milliseconds, so text
            // "s" at time 123 gives "s123".
            String seed = this.activity.getResources().getString(R.string.nonce_seed) + System.currentTimeMillis();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The nonce is 24 random bytes followed by the seed bytes in the platform default
            // charset, making it 24 plus the seed's byte length.
            byte[] randomBytes = new byte[24];
            random.nextBytes(randomBytes);
            try {
                byteArrayOutputStream.write(randomBytes);
                byteArrayOutputStream.write(seed.getBytes());
                nonceBytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Log.d("h", "getNonce :: errore durante la creazione del nonce");
                // A null nonce leads to the nonce error dialog instead of a request.
                nonceBytes = null;
            }
            if (nonceBytes != null) {
                LoginActivity loginActivity = this.activity;
                String string = loginActivity.getResources().getString(R.string.attestation_progress);
                View progressView = loginActivity.getLayoutInflater().inflate(R.layout.progress_view, null);
                ((MaterialTextView) progressView.findViewById(R.id.progressText)).setText(string);
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setView(progressView);
                // The user cannot dismiss it; AttestationListener dismisses it through the stored
                // field.
                builder.setCancelable(false);
                AlertDialog progressDialog = builder.create();
                progressDialog.show();
                // Kept on the object so both listener instances can dismiss it.
                this.dialog = progressDialog;
                Window window = progressDialog.getWindow();
                Objects.requireNonNull(window);
                // Sizes the dialog to its content; requireNonNull throws if the dialog has no
                // window.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // The application context is used so that the manager does not keep the activity
                // alive.
                IntegrityTokenRequest request = IntegrityTokenRequest.builder()
                        .setNonce(Base64.encodeToString(nonceBytes, Base64.URL_SAFE | Base64.NO_WRAP))
                        .build();
                // Listeners run on the main thread and are tied to the activity's lifecycle.
                IntegrityManagerFactory.create(this.activity.getApplicationContext())
                        .requestIntegrityToken(request)
                        .addOnSuccessListener(this.activity, this.successListener)
                        .addOnFailureListener(this.activity, this.failureListener);
            } else {
                // Shown when the nonce could not be built.
                showErrorDialog(this.activity.getResources().getString(R.string.nonce_error));
            }
        } else {
            // Shown when Play services do not report ConnectionResult.SUCCESS.
            showErrorDialog(this.activity.getResources().getString(R.string.play_services_missing));
        }
    }
}
