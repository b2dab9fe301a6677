/*
 * Builds Material alert dialogs with a title, a message and an icon, leaving showing to the
 * caller; AppUtils.showDialog does this while the activity is not finishing. createDialog chooses
 * its two button texts from string resources and always uses the warning icon. createMessageDialog
 * has a single neutral button and the error icon. Each button's listener receives the callback,
 * the dialog and that button's own text, so one callback tells the buttons apart by comparing the
 * text it is given.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.almetor.common.R;
import com.almetor.c6.cmn.models.common.AppVersion;

import app.ui.DialogCallbackClickListener;
import app.ui.MessageType;
import callbacks.DialogCallback;
import enums.DialogType;

/**
 * Builds the app's alert dialogs, not yet shown. Every button hands its own text to the callback.
 */
public final class AlertDialogs {

    private AlertDialogs() {}

    /**
     * A dialog with two buttons: Yes/No or OK/Cancel. With an app version it offers that update:
     * its buttons read "update" and "cancel".
     */
    public static AlertDialog createDialog(Context context, DialogType type, String title, String message,
                                           AppVersion appVersion, DialogCallback callback) {
        String positive;
        String negative;
        // An app version takes priority: when one is given, the type is ignored. Otherwise only
        // OK_CANCEL changes the texts, and YES_NO and CONFIRM both get yes and no.
        if (appVersion != null) {
            positive = context.getString(R.string.dialog_button_update);
            negative = context.getString(R.string.dialog_button_cancel_alt);
        } else if (type == DialogType.OK_CANCEL) {
            positive = context.getString(R.string.dialog_button_close);
            negative = context.getString(R.string.dialog_button_cancel);
        } else {
            positive = context.getString(R.string.yes);
            negative = context.getString(R.string.no);
        }
        // The message type is fixed at WARNING here, whatever DialogType was passed.
        AlertDialog dialog = create(context, title, message, MessageType.WARNING);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, new DialogCallbackClickListener(callback, dialog, positive));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, new DialogCallbackClickListener(callback, dialog, negative));
        return dialog;
    }

    /** A dialog with one button; a null or empty button text reads as the default button. */
    public static AlertDialog createMessageDialog(Context context, String title, String message, String button,
                                                  DialogCallback callback) {
        // Only null or empty falls back to the default text; a string of spaces is kept as the
        // label.
        if (button == null || button.isEmpty())
            button = context.getString(R.string.dialog_button_close);
        AlertDialog dialog = create(context, title, message, MessageType.ERROR);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, button, new DialogCallbackClickListener(callback, dialog, button));
        return dialog;
    }

    private static AlertDialog create(Context context, String title, String message, MessageType type) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog).create();
        // With cancelable off, the back key and outside taps do not close the dialog, so a button
        // press through the callback is the only way out.
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(iconOf(type));
        return dialog;
    }

    /** The icon of each kind of message. */
    public static int iconOf(MessageType type) {
        // Any message type not listed gets the platform's info icon.
        switch (type) {
            case SUCCESS:
                return R.drawable.ic_success;
            case ERROR:
                return R.drawable.ic_error;
            case WARNING:
                return R.drawable.ic_warning;
            default:
                return android.R.drawable.ic_dialog_info;
        }
    }
}
