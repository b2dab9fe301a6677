/*
 * Implementers must write onActionWithValue; each of the three defaults can be kept or overridden
 * separately.
 */
package callbacks;

import androidx.appcompat.app.AlertDialog;

/**
 * What a dialog's buttons report to: a button with its text, or one of three plain actions. The
 * plain actions only close the dialog unless an implementer does more.
 */
public interface DialogCallback {

    void onActionWithValue(AlertDialog dialog, String value);

    default void onPrimaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }

    default void onSecondaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }

    default void onTertiaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }
}
