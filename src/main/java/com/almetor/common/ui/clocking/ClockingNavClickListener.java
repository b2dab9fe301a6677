package com.almetor.common.ui.clocking;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import m0.D_2;

import session.SessionManager;

import utils.AppUtils;

import absence.ActionToAbsenceHistory;

/**
 * The target chooses the destination: 0, 1 and 2 each have their own branch, and any other value,
 * including negatives, falls to the absence history action.
 */
public final class ClockingNavClickListener implements View.OnClickListener {
    public final int target;

    public ClockingNavClickListener(int target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.target;
        if (i == 0) {
            h2.b_2.r(view).n(new ActionClockingMainFragmentToClockingHistoryFragment());
        } else if (i == 1) {
            D_2 findNavController = h2.b_2.r(view);
            // The session's geo points are passed as JSON.
            String json = AppUtils.getGson().toJson(SessionManager.getInstance().sessionData.getListGeoPoint());
            HashMap hashMap = new HashMap();
            if (json != null) {
                hashMap.put("geopoints", json);
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("geopoints")) {
                    bundle.putString("geopoints", (String) hashMap.get("geopoints"));
                }
                findNavController.l(2131361869, bundle, null);
                return;
            }
            throw new IllegalArgumentException("Argument \"geopoints\" is marked as non-null but was passed a null value.");
        } else if (i == 2) {
            D_2 findNavController2 = h2.b_2.r(view);
            Bundle bundle2 = new Bundle();
            // This destination gets an empty bundle, with no arguments.
            findNavController2.l(2131361881, bundle2, null);
        } else {
            // Reached for every target other than 0, 1 and 2.
            h2.b_2.r(view).n(new ActionToAbsenceHistory());
        }
    }
}
