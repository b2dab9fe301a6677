/*
 * Closes the dialog on any button; the button text it receives makes no difference.
 */
package listeners;

import androidx.appcompat.app.AlertDialog;

import callbacks.DialogCallback;

/** A dialog callback for message dialogs: whatever the button, the dialog closes. */
public final class DismissListener implements DialogCallback {

    public final int mode;

    public DismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onActionWithValue(AlertDialog dialog, String value) {
        dialog.dismiss();
    }
}
