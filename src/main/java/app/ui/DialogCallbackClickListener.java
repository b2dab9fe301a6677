/*
 * Forwards any click on the dialog to the callback's onActionWithValue, with the stored dialog and
 * string.
 */
package app.ui;

import android.content.DialogInterface;

import callbacks.DialogCallback;
import androidx.appcompat.app.AlertDialog;

public final class DialogCallbackClickListener implements DialogInterface.OnClickListener {
    public final DialogCallback callback;
    public final AlertDialog dialog;
    public final String value;

    public DialogCallbackClickListener(DialogCallback callback, AlertDialog dialog, String value) {
        this.callback = callback;
        this.dialog = dialog;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button wired to this listener sends the same
        // value.
        this.callback.onActionWithValue(this.dialog, this.value);
    }
}
