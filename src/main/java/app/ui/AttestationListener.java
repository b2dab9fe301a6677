/*
 * Handles the result of an integrity token request made by SafetyNetAttestation, which registers
 * one instance for success and another for failure. Both paths first dismiss the owner's progress
 * dialog. Success saves the token under "integritytoken" and hands it to the login activity's
 * sendLoginRequest. Failure turns the exception into a user-facing message and shows it in an
 * error dialog. The owner's client and dialog fields must already be set by requestAttestation
 * before either callback runs.
 */
package app.ui;

import android.util.Log;

import com.almetor.common.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.almetor.common.LoginActivity;

import java.util.Objects;

import utils.AppUtils;

public final class AttestationListener implements OnSuccessListener<IntegrityTokenResponse>, OnFailureListener {
    public final SafetyNetAttestation owner;

    public AttestationListener(SafetyNetAttestation safetyNetAttestation) {
        this.owner = safetyNetAttestation;
    }

    @Override
    public final void onFailure(Exception exc) {
        String str;
        SafetyNetAttestation safetyNetAttestation = this.owner;
        AppUtils.dismissDialog(safetyNetAttestation.activity, safetyNetAttestation.dialog);
        // An ApiException status code picks a fixed Italian message. Code 4 means an unregistered
        // user, 5 an invalid account, 7 and 17 share the connection text, 10 is a configuration
        // error, and 14 or 16 mean an interrupted connection. Any other code, such as 8, gets the
        // generic message.
        if (exc instanceof ApiException) {
            ApiException statusException = (ApiException) exc;
            int i = statusException.getStatusCode();
            if (i == 4) {
                str = "Utente non registrato.";
            } else if (i != 5) {
                if (i != 7) {
                    if (i == 10) {
                        str = "Errore durante la configurazione di SafetyNet";
                    } else if (i == 14 || i == 16) {
                        str = "Connessione interrotta dal client.";
                    } else if (i != 17) {
                        str = "Si è verificato un errore generico.";
                    } else {
                        str = "Si è verificato un errore durante la connessione con i GooglePlay service. Controllare che lo smartphone abbia la rete dati attivata.";
                    }
                } else {
                    str = "Si è verificato un errore durante la connessione con i GooglePlay service. Controllare che lo smartphone abbia la rete dati attivata.";
                }
            } else {
                str = "Account invalido.";
            }
            String statusMessage = statusException.getMessage();
            // Throws NullPointerException when the ApiException carries no message, so the error
            // dialog is then never shown.
            Objects.requireNonNull(statusMessage);
            Log.d("h", statusMessage);
        } else {
            // For any other exception, its own message becomes the shown text, and a null message
            // becomes empty.
            String message = exc.getMessage() != null ? exc.getMessage() : "";
            Log.d("h", message);
            str = message;
        }
        // Every string in the ApiException branch is non-empty, so the fallback resource applies
        // only to other exceptions.
        if (str.isEmpty()) {
            str = safetyNetAttestation.activity.getResources().getString(R.string.attestation_error);
        }
        safetyNetAttestation.showErrorDialog(str);
    }

    @Override
    public final void onSuccess(IntegrityTokenResponse obj) {
        String str = obj.token();
        SafetyNetAttestation safetyNetAttestation = this.owner;
        PreferenceStore preferenceStore = safetyNetAttestation.client;
        LoginActivity loginActivity = safetyNetAttestation.activity;
        // Checking first decides between update and save, so the key ends up holding the newest
        // token either way.
        if (preferenceStore.contains(loginActivity, "integritytoken")) {
            safetyNetAttestation.client.update(loginActivity, "integritytoken", str);
        } else {
            safetyNetAttestation.client.save(loginActivity, "integritytoken", str);
        }
        AppUtils.dismissDialog(loginActivity, safetyNetAttestation.dialog);
        // Runs after the dialog is dismissed, with the same token that was just stored.
        safetyNetAttestation.loginActivity.sendLoginRequest(str);
    }
}
