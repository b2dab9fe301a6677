/*
 * Handles a dialog click by action code. Codes 0 and 1 only dismiss the stored dialog. Code 2
 * dismisses the clicked dialog and sends a request carrying the current session id, with responses
 * going to a handler built from the settings fragment.
 */
package app.ui;

import android.content.DialogInterface;

import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.c6.cmn.ui.SettingsFragment;

import androidx.appcompat.app.AlertDialog;
import callbacks.CipherAndClockingCallback;
import handlers.ResponseHandler;
import listeners.DismissListener;
import session.SessionManager;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The callback is not kept; only the dialog is stored.
     */
    public DismissClickListener(CipherAndClockingCallback callback, AlertDialog appDialog) {
        this.action = 0;
        this.target = appDialog;
    }

    /**
     * The host and text arguments are not stored; this behaves like action 0.
     */
    public DismissClickListener(DismissListener host, AlertDialog appDialog, String text) {
        this.action = 1;
        this.target = appDialog;
    }

    public DismissClickListener(SettingsFragment settingsFragment) {
        this.action = 2;
        this.target = settingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            case 1:
                ((AlertDialog) this.target).dismiss();
                return;
            // Reached only through the SettingsFragment constructor, which stores action 2.
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                // Throws NullPointerException here if the fragment is null, before anything is
                // dismissed or sent.
                settingsFragment.getClass();
                dialogInterface.dismiss();
                // Reads the session id from the singleton's current user when the click happens,
                // not when the listener is built.
                BaseRequest request = new BaseRequest(SessionManager.getInstance().user.getIdSession());
                // Sends request code 10004 through the fragment's context; the response goes to a
                // ResponseHandler built from the fragment and 22.
                new RequestDispatcher(settingsFragment.context, new ResponseHandler(settingsFragment, 22)).sendRequest(10004, request);
                return;
        }
    }
}
