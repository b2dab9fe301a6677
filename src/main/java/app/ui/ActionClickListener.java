/*
 * Routes a dialog button click to one of the callback's methods, picked by the action code given
 * at construction. The stored dialog is always passed along, and the arguments of the click itself
 * are never read.
 */
package app.ui;

import android.content.DialogInterface;

import callbacks.CipherAndClockingCallback;
import callbacks.DialogCallback;
import com.almetor.c6.cmn.models.common.AppVersion;
import androidx.appcompat.app.AlertDialog;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DialogCallback callback;
    public final AlertDialog dialog;

    /**
     * Ignores the app version and sets action 0, so clicks go to the primary action.
     */
    public ActionClickListener(DialogCallback callback, AlertDialog dialog, AppVersion appVersion) {
        this.action = 0;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                this.callback.onPrimaryAction(this.dialog);
                return;
            case 1:
                this.callback.onSecondaryAction(this.dialog);
                return;
            case 2:
                this.callback.onTertiaryAction(this.dialog);
                return;
            // Any other number requires the callback to also be that callback type, or the cast
            // throws.
            default:
                ((CipherAndClockingCallback) this.callback).clockAnyway(this.dialog);
                return;
        }
    }

    /**
     * Actions 0, 1 and 2 map to the primary, secondary and tertiary methods; any other value takes
     * the default branch.
     */
    public ActionClickListener(DialogCallback callback, AlertDialog dialog, int action) {
        this.action = action;
        this.callback = callback;
        this.dialog = dialog;
    }
}
