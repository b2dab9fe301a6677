package com.almetor.common.ui.clocking;

import android.view.View;

import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.clocking.SendClockingRequest;

import f.AppDialog;
import j3.SessionManager;
import n3.ClockingDirection;
import n3.ClockingType;

/**
 * Click handler that dismisses the dialog and sends a GPS clocking with the fragment's position,
 * accuracy and action.
 */
public final class ClockingGpsSendListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final ClockingGpsFragment fragment;
    public final ClockingDirection direction;
    public final int precision;

    public ClockingGpsSendListener(ClockingGpsFragment fragment, AppDialog dialog, ClockingDirection direction, int precision) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.direction = direction;
        this.precision = precision;
    }

    @Override
    public void onClick(View view) {
        // Coordinates and accuracy are read from the fragment at click time, not when the listener
        // was built.
        ClockingGpsFragment fragment = this.fragment;
        dialog.dismiss();
        SendClockingRequest request = new SendClockingRequest();
        // Requires SessionManager to hold a non-null session.
        request.setSid(SessionManager.getInstance().session.getIdSession());
        request.setPhoneId(SessionManager.getInstance().session.getPhoneNumber());
        request.setDirection(direction);
        request.setAction(fragment.clockingAction.getValue());
        request.setClockingType(ClockingType.GPS);
        request.setLatitude(fragment.latitude);
        // The same precision drives the hashing of both coordinates.
        request.setHashingLatitude(fragment.latitude, precision);
        request.setLongitude(fragment.longitude);
        request.setHashingLongitude(fragment.longitude, precision);
        request.setAccuracy(fragment.accuracy);
        // 10201 identifies the send-clocking request
        new RequestDispatcher(fragment.getActivity()).send(10201, request);
    }
}
