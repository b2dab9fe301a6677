/*
 * Handles the answer to an absence confirmation dialog. The dialog always closes first, and only
 * an answer whose text equals the fragment's "yes" string sends the held request, through a new
 * RequestDispatcher with code 10101.
 */
package absence;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.almetor.common.R;
import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.absence.SendAbsenceRequest;

import callbacks.DialogCallback;

/**
 * The confirmation of an absence request. Its "Yes" sends the request (10101); any other answer
 * only closes the dialog.
 */
public final class AbsenceConfirmCallback implements DialogCallback {

    public final int mode;
    public final Fragment fragment;
    public final SendAbsenceRequest request;

    public AbsenceConfirmCallback(int mode, Fragment fragment, SendAbsenceRequest request) {
        this.mode = mode;
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onActionWithValue(AlertDialog dialog, String value) {
        dialog.dismiss();
        // The answer is compared with the localized resource string, so it matches the button text
        // in any language. A null value throws NullPointerException here, after the dialog is
        // already closed.
        if (value.equals(fragment.getString(R.string.yes)))
            new RequestDispatcher(fragment.requireContext()).sendRequest(10101, request);
    }
}
