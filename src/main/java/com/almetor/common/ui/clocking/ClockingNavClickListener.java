/*
 * Sends a click to one of four navigation targets, chosen by an integer fixed at construction, so
 * one listener class serves several buttons. onClick finds the NavController through the clicked
 * view, so that view must sit inside a navigation host.
 */
package com.almetor.common.ui.clocking;

import androidx.navigation.Navigation;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import androidx.navigation.NavController;

import session.SessionManager;

import utils.AppUtils;

import absence.ActionToAbsenceHistory;

import com.almetor.common.R;

public final class ClockingNavClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 opens history with default arguments, 1 the position screen
     * with geo points, and 2 the absence screen with no arguments. Any other value falls through
     * to the absence history action.
     */
    public final int target;

    public ClockingNavClickListener(int target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.target;
        if (i == 0) {
            Navigation.findNavController(view).navigate(new ActionClockingMainFragmentToClockingHistoryFragment());
        } else if (i == 1) {
            NavController navController = Navigation.findNavController(view);
            // The session's geo points are passed as JSON.
            String json = AppUtils.getGson().toJson(SessionManager.getInstance().user.getListGeoPoint());
            HashMap hashMap = new HashMap();
            // A null JSON string is rejected with IllegalArgumentException instead of navigating.
            // Otherwise the temporary map is copied into a Bundle under the geopoints key and
            // passed to navigate with no NavOptions.
            if (json != null) {
                hashMap.put("geopoints", json);
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("geopoints")) {
                    bundle.putString("geopoints", (String) hashMap.get("geopoints"));
                }
                navController.navigate(R.id.action_clockingMainFragment_to_clockingGetPositionFragment, bundle, null);
                return;
            }
            throw new IllegalArgumentException("Argument \"geopoints\" is marked as non-null but was passed a null value.");
        } else if (i == 2) {
            NavController navController = Navigation.findNavController(view);
            Bundle bundle = new Bundle();
            // Navigates by raw action id with an empty Bundle and null NavOptions.
            navController.navigate(R.id.action_reportFragment_to_absenceFragment, bundle, null);
        } else {
            Navigation.findNavController(view).navigate(new ActionToAbsenceHistory());
        }
    }
}
