/*
 * Handles a button click in a dialog on the GPS screen. It closes the dialog and fills a
 * send-clocking request from the session user, the given direction, the adapter's attendance
 * value, and the fragment's current coordinates and accuracy. It then hands the request to a
 * RequestDispatcher bound to the fragment's activity.
 */
package com.almetor.common.ui.clocking;

import android.view.View;

import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.clocking.SendClockingRequest;

import androidx.appcompat.app.AlertDialog;
import session.SessionManager;
import clocking.ClockingDirection;
import clocking.ClockingType;

public final class ClockingGpsSendListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ClockingGpsFragment fragment;
    public final ClockingDirection direction;
    /**
     * Passed unchanged to both hashing setters, so latitude and longitude are hashed at the same
     * precision.
     */
    public final int precision;

    public ClockingGpsSendListener(ClockingGpsFragment fragment, AlertDialog dialog, ClockingDirection direction, int precision) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.direction = direction;
        this.precision = precision;
    }

    @Override
    public void onClick(View view) {
        ClockingGpsFragment fragment = this.fragment;
        // Dismissed before anything else, so the dialog closes even if building or sending the
        // request throws.
        dialog.dismiss();
        SendClockingRequest request = new SendClockingRequest();
        request.setSid(SessionManager.getInstance().user.getIdSession());
        request.setPhoneId(SessionManager.getInstance().user.getPhoneNumber());
        request.setDirection(direction);
        request.setAction(fragment.adapter.getAttendance());
        request.setClockingType(ClockingType.GPS);
        request.setLatitude(fragment.latitude);
        request.setHashingLatitude(fragment.latitude, precision);
        request.setLongitude(fragment.longitude);
        request.setHashingLongitude(fragment.longitude, precision);
        request.setAccuracy(fragment.accuracy);
        // 10201 identifies the send-clocking request
        new RequestDispatcher(fragment.getActivity()).sendRequest(10201, request);
    }
}
