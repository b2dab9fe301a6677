/*
 * Handles both stages of the location-settings check for ClockingFragment. As the task listener,
 * it calls onLocationEnabled when the current settings already meet the request. On
 * RESOLUTION_REQUIRED, it instead opens the system dialog through the fragment's
 * resolutionLauncher, and any other status code is ignored. As the activity-result callback, it
 * gets that dialog's outcome.
 */
package com.almetor.common.ui.clocking

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.almetor.common.R
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import utils.AppUtils

class ClockingCallback(val fragment: ClockingFragment): OnCompleteListener<LocationSettingsResponse>, ActivityResultCallback<ActivityResult> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            // Throws ApiException when the settings do not meet the request, which moves control
            // to the status check below.
            task.getResult(ApiException::class.java)
            fragment.onLocationEnabled()
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    // The launch happens only while the fragment has an activity.
                    if (fragment.activity != null) {
                        val resolvable = exception as ResolvableApiException
                        fragment.resolutionLauncher.launch(
                            IntentSenderRequest.Builder(resolvable.resolution.intentSender).build()
                        )
                    }
                } catch (e: ClassCastException) {
                }
            }
        }
    }

    override fun onActivityResult(o: ActivityResult) {
        val result = o
        when (result.resultCode) {
            // The locationEnabled check stops onLocationEnabled from running a second time if it
            // has already run.
            Activity.RESULT_OK -> if (!fragment.locationEnabled) fragment.onLocationEnabled()
            Activity.RESULT_CANCELED -> AppUtils.showToast(fragment.activity, R.string.globalError, Toast.LENGTH_LONG)
        }
    }
}
