/*
 * Dispatches view clicks for several screens through one listener class: the integer mode picks
 * the action, and target is cast to the screen or dialog that action needs. Mode 0 starts a login,
 * and 1 checks the last GPS fix against the allowed geo points, then either submits or warns. Mode
 * 2 builds a clocking confirmation dialog, 3 dismisses a dialog, 4 goes back from an error screen,
 * and any other value asks the user to confirm logout. Mode 2 creates a second instance in mode 3
 * for its deny button, so the class also closes the dialogs it opens.
 */
package com.almetor.common;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import app.ui.ActionClickListener;
import app.ui.DismissClickListener;
import app.ui.MessageType;
import callbacks.CipherAndClockingCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.almetor.c6.cmn.models.clocking.GeoPoint;
import com.almetor.c6.cmn.models.session.User;
import com.almetor.c6.cmn.ui.ErrorFragment;
import com.almetor.c6.cmn.ui.SettingsFragment;
import com.almetor.common.ui.clocking.ClockingGetPositionFragment;
import com.almetor.common.ui.clocking.ClockingGpsFragment;
import com.almetor.common.ui.clocking.ClockingGpsSendListener;

import enums.DialogType;
import clocking.ClockingDirection;
import session.SessionManager;
import settings.NegativeButtonListener;

import java.util.Objects;

import utils.AppUtils;

public final class ClickHandler implements View.OnClickListener {

  /**
   * Selects the branch in onClick, and each value expects a particular target type; a mismatched
   * pair fails with ClassCastException when the view is clicked.
   */
  public final int mode;
  public final Object target;

  public ClickHandler(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        ((LoginActivity) this.target).attemptLogin();
        break;
      case 1: {
        ClockingGetPositionFragment getPositionFragment = (ClockingGetPositionFragment) this.target;
        // Without an enabled GPS provider no location check is attempted: the fragment is asked to
        // prompt the user and the click ends.
        if (!getPositionFragment.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
          getPositionFragment.promptEnableGps();
          break;
        }
        // The first geo point whose radius contains the last fix submits the location and returns.
        // With no fix, no point list or no point in range, control falls through to the
        // out-of-range warning. Example: for a point with distance 100, a fix 80 m away submits,
        // while one 120 m away moves on to the next point.
        if (getPositionFragment.lastLocation != null && getPositionFragment.geoPoints != null) {
          for (GeoPoint geoPoint : getPositionFragment.geoPoints) {
            Location location = new Location("");
            location.setLatitude(geoPoint.getLatitude());
            location.setLongitude(geoPoint.getLongitude());
            float distanceInMeters = getPositionFragment.lastLocation.distanceTo(location);
            // The comparison is negated, so a NaN distance also counts as out of range.
            if (!(distanceInMeters <= geoPoint.getDistance())) {
              continue;
            }
            getPositionFragment.submitCurrentLocation();
            return;
          }
        }
        Context context = getPositionFragment.getActivity();
        DialogType dialogType = DialogType.YES_NO;
        MessageType messageType = MessageType.WARNING;
        String title = getPositionFragment.getString(R.string.out_of_range_title);
        String message = getPositionFragment.getString(R.string.out_of_range_message);
        // The positive button hands this callback to ActionClickListener with argument 3, while
        // the negative button only dismisses through DismissClickListener.
        CipherAndClockingCallback dialogCallback = new CipherAndClockingCallback(getPositionFragment, 1);
        // create the alert dialog
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog).create();
        // The dialog is not cancelable, so the user must answer with one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // pick the icon for the message type
        int ordinal = messageType.ordinal();
        // Ordinal 0 gives the success icon, 1 the error icon, 3 the warning icon, and every other
        // value the info icon.
        int icon;
        if (ordinal != 0) {
          if (ordinal != 1) {
            icon = android.R.drawable.ic_dialog_info;
            if (ordinal != 2 && ordinal == 3) {
              icon = R.drawable.ic_warning;
            }
          } else {
            icon = R.drawable.ic_error;
          }
        } else {
          icon = R.drawable.ic_success;
        }
        alertDialog.setIcon(icon);
        // add the buttons
        String positiveText;
        String negativeText;
        // YES_NO uses the yes/no labels, OK_CANCEL the close/cancel labels, and any other type
        // leaves both labels empty; here the type is always YES_NO.
        switch (dialogType) {
          case YES_NO:
            positiveText = context.getResources().getString(R.string.yes);
            negativeText = context.getResources().getString(R.string.no);
            break;
          case OK_CANCEL:
            positiveText = context.getResources().getString(R.string.dialog_button_close);
            negativeText = context.getResources().getString(R.string.dialog_button_cancel);
            break;
          default:
            positiveText = "";
            negativeText = "";
        }
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new ActionClickListener(dialogCallback, alertDialog, 3));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DismissClickListener(dialogCallback, alertDialog));
        alertDialog.show();
        break;
      }
      case 2: {
        ClockingGpsFragment clockingGpsFragment = (ClockingGpsFragment) this.target;
        // code derived from the user's id, username and tax code
        User user = SessionManager.getInstance().user;
        // The product uses int arithmetic, so it wraps on overflow instead of failing. For id 7
        // and hash codes 3 and 5 the code is 105, and a zero in any factor makes it 0.
        int code = user.getIdUser();
        int index = user.getUsername().hashCode();
        code *= index;
        index = user.getTaxCode().hashCode();
        code *= index;
        // The direction is the one checked on the screen's enter/exit radio buttons.
        RadioButton enterButton = clockingGpsFragment.requireView().findViewById(R.id.filter_clocking_entrance);
        // Any state other than the entrance button being checked, including neither button
        // checked, counts as EXIT.
        ClockingDirection direction = enterButton.isChecked() ? ClockingDirection.ENTER : ClockingDirection.EXIT;
        // The fragment's context must be an Activity for this cast to succeed.
        LayoutInflater inflater = ((Activity) clockingGpsFragment.context).getLayoutInflater();
        // The view is inflated without a parent because it is handed to the dialog below.
        View bottomSheetView = inflater.inflate(R.layout.dialog_clocking_confirm, null);
        MaterialTextView name = bottomSheetView.findViewById(R.id.name);
        MaterialTextView clockingType = bottomSheetView.findViewById(R.id.clocking_type);
        MaterialTextView clockingDirection = bottomSheetView.findViewById(R.id.clocking_direction);
        MaterialButton denyButton = bottomSheetView.findViewById(R.id.deny_button);
        MaterialButton confirmButton = bottomSheetView.findViewById(R.id.confirm_button);
        // Shows the name and surname joined with a single space.
        name.setText(SessionManager.getInstance().user.getName().concat(" ").concat(SessionManager.getInstance().user.getSurname()));
        clockingType.setText(clockingGpsFragment.adapter.getAttendance().getDescAttendance());
        clockingDirection.setText(direction.getLabel().toUpperCase());
        AlertDialog dialog = new MaterialAlertDialogBuilder(clockingGpsFragment.context)
            .setView(bottomSheetView)
            .setCancelable(false)
            .create();
        // The window is resized after show so the dialog wraps its content; requireNonNull throws
        // if the dialog has no window.
        dialog.show();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A new handler in mode 3 dismisses this dialog when deny is tapped.
        denyButton.setOnClickListener(new ClickHandler(dialog, 3));
        // The confirm listener receives the derived code together with the chosen direction.
        confirmButton.setOnClickListener(new ClockingGpsSendListener(clockingGpsFragment, dialog, direction, code));
        break;
      }
      case 3:
        ((AlertDialog) this.target).dismiss();
        break;
      // Delegates to the activity's back handling, so the error screen is left as if the user had
      // pressed back.
      case 4:
        ((ErrorFragment) this.target).requireActivity().onBackPressed();
        break;
      // Every mode outside 0 to 4 lands here and treats target as the settings screen.
      default: {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(settingsFragment.context, R.style.ThemeOverlay_App_MaterialAlertDialog);
        // configure the alert dialog
        Context dialogContext = alertDialogBuilder.getContext();
        alertDialogBuilder.setTitle(dialogContext.getText(R.string.logout_title));
        alertDialogBuilder.setMessage(dialogContext.getText(R.string.logout_message));
        NegativeButtonListener negativeListener = new NegativeButtonListener();
        alertDialogBuilder.setNegativeButton(dialogContext.getText(R.string.no), negativeListener);
        // The yes button passes the settings fragment to DismissClickListener, while no goes to
        // NegativeButtonListener.
        DismissClickListener positiveListener = new DismissClickListener(settingsFragment);
        alertDialogBuilder.setPositiveButton(dialogContext.getText(R.string.yes), positiveListener);
        alertDialogBuilder.setCancelable(false);
        // create the alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog is displayed through AppUtils.showDialog with the fragment's context rather
        // than by calling show directly.
        AppUtils.showDialog(settingsFragment.context, alertDialog);
      }
    }
  }
}
