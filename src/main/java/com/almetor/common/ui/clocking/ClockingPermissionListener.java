/*
 * Receives the result of a multiple-permission request and either hands control back to the
 * clocking fragment or shows an error dialog. When every permission is granted, it calls
 * onPermissionGranted on the fragment. Otherwise it builds a Material alert dialog with the
 * location-permission title and message and a close button, and shows it through AppUtils.
 * Rationale callbacks just let the request go on.
 */
package com.almetor.common.ui.clocking;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.almetor.common.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.ui.DismissClickListener;
import app.ui.MessageType;

import listeners.DismissListener;

import utils.AppUtils;

public final class ClockingPermissionListener implements MultiplePermissionsListener {
    /**
     * Fragment that owns the request; it supplies the activity, the strings and the granted
     * callback.
     */
    public final ClockingFragment fragment;

    public ClockingPermissionListener(ClockingFragment clockingFragment) {
        this.fragment = clockingFragment;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.fragment.onPermissionGranted();
        } else {
            // Shows an error dialog with a single neutral button.
            FragmentActivity activity = this.fragment.requireActivity();
            Context context = this.fragment.requireActivity();
            MessageType messageType = MessageType.ERROR;
            String title = this.fragment.getString(R.string.location_permission_title);
            String message = this.fragment.getString(R.string.location_permission_denied);
            String buttonText = this.fragment.getString(R.string.dialog_button_close);
            // Action code passed to the close button's click listener together with the dialog.
            DismissListener actionCode = new DismissListener(15);
            AlertDialog dialog = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog).create();
            // Not cancelable, so back press and touches outside do not close it; closing goes
            // through the neutral button.
            dialog.setCancelable(false);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // Icon depending on the message type.
            int iconId;
            // The icon is chosen by the enum's position: 0 success, 1 error, 3 warning, and
            // anything else, including 2, the platform info icon. messageType is fixed to ERROR
            // here, so its ordinal alone decides the branch. Reordering MessageType's constants
            // would change the icon.
            switch (messageType.ordinal()) {
                case 0:
                    iconId = R.drawable.ic_success;
                    break;
                case 1:
                    iconId = R.drawable.ic_error;
                    break;
                case 3:
                    iconId = R.drawable.ic_warning;
                    break;
                default:
                    iconId = android.R.drawable.ic_dialog_info;
                    break;
            }
            dialog.setIcon(iconId);
            // Falls back to the close string when the text is null or empty. Here the text was
            // read from that same resource, so the fallback would give the same label.
            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = context.getResources().getString(R.string.dialog_button_close);
            }
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonText, new DismissClickListener(actionCode, dialog, buttonText));
            AppUtils.showDialog(activity, dialog);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Lets the request go straight on to the system prompt without showing any explanation of
        // its own.
        permissionToken.continuePermissionRequest();
    }
}
