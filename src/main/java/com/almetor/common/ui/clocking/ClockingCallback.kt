package com.almetor.common.ui.clocking

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.a_2
import androidx.activity.result.b_2
import androidx.activity.result.j_2
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.almetor.common.R
import X0.d_2
import x1.e_2
import utils.AppUtils

/**
 * Handles the location settings check and the result of the resolution dialog it launches.
 */
class ClockingCallback(val fragment: ClockingFragment): e_2<Any?>, b_2 {
    override fun onComplete(task: x1.k_2<Any?>) {
        try {
            // If this throws, location is not usable yet and onLocationEnabled is skipped.
            task.i(d_2::class.java)
            fragment.onLocationEnabled()
        } catch (exception: d_2) {
            when (exception.k.k) {
                // Only this status opens a resolution dialog. Other failures are ignored.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    if (fragment.activity != null) {
                        val resolvable = exception as X0.k_2
                        fragment.resolutionLauncher.a(
                            j_2(resolvable.k.m.intentSender, null, 0, 0)
                        )
                    }
                } catch (e: ClassCastException) {
                }
            }
        }
    }

    override fun a(o: Any?) {
        val result = o as a_2
        when (result.k) {
            // The flag check keeps onLocationEnabled from running twice.
            Activity.RESULT_OK -> if (!fragment.locationEnabled) fragment.onLocationEnabled()
            Activity.RESULT_CANCELED -> AppUtils.showToast(fragment.activity, R.string.globalError, Toast.LENGTH_LONG)
        }
    }
}
