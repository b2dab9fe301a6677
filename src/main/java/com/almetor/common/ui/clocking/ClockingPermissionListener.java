package com.almetor.common.ui.clocking;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.ui.DismissClickListener;
import app.ui.MessageType;

import actions.ActionCode;

import utils.AppUtils;

public final class ClockingPermissionListener implements MultiplePermissionsListener {
    public final ClockingFragment fragment;

    public ClockingPermissionListener(ClockingFragment clockingFragment) {
        this.fragment = clockingFragment;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // A single denied permission is enough to show the error dialog instead of continuing.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.fragment.onPermissionGranted();
        } else {
            // Shows an error dialog with a single neutral button.
            FragmentActivity activity = this.fragment.requireActivity();
            Context context = this.fragment.requireActivity();
            MessageType messageType = MessageType.ERROR;
            String title = this.fragment.getString(2131951946);
            String message = this.fragment.getString(2131951654);
            String buttonText = this.fragment.getString(2131951891);
            ActionCode actionCode = new ActionCode(15);
            f.g dialog = new K1.b_2(context, 2132017740).d();
            // The dialog cannot be cancelled, so only the neutral button closes it.
            dialog.setCancelable(false);
            dialog.setTitle(title);
            f.f_2 alert = dialog.p;
            alert.e_3 = message;
            TextView messageView = alert.x;
            if (messageView != null) {
                messageView.setText(message);
            }
            // Icon depending on the message type.
            int iconId;
            // The switch relies on enum ordinals. Reordering MessageType changes which icon each
            // type gets, and ordinal 2 or any unlisted one gets the system info icon.
            switch (messageType.ordinal()) {
                case 0:
                    iconId = 2131230909;
                    break;
                case 1:
                    iconId = 2131230882;
                    break;
                case 3:
                    iconId = 2131230854;
                    break;
                default:
                    iconId = android.R.drawable.ic_dialog_info;
                    break;
            }
            alert.u = null;
            alert.t = iconId;
            ImageView iconView = alert.v;
            if (iconView != null) {
                if (iconId != 0) {
                    iconView.setVisibility(View.VISIBLE);
                    alert.v.setImageResource(alert.t);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
            // Falls back to the same string resource, read through the context, if the lookup
            // above gave an empty string.
            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = context.getResources().getString(2131951891);
            }
            dialog.h(DialogInterface.BUTTON_NEUTRAL, buttonText, new DismissClickListener(actionCode, dialog, buttonText));
            AppUtils.showDialog(activity, dialog);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // No rationale is shown, and the request goes straight on to the system prompt.
        permissionToken.continuePermissionRequest();
    }
}
