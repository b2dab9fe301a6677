/*
 * Turns a Volley error into a message for the user, choosing a string resource by error class and,
 * for some HTTP statuses, using the server's own error text.
 */
package com.almetor.c6.cmn.managers.network.client;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.almetor.common.R;

import java.util.Map;

import utils.AppUtils;

public abstract class VolleyErrorHelper {

    public static String getErrorMessage(VolleyError error, Context context) {

        String message;

        // Checks run in order; NoConnectionError must come before NetworkError, since it is a
        // subclass and would otherwise get the generic network message.
        if (error instanceof TimeoutError) {
            message = context.getResources().getString(R.string.timeout_error_string);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {

            if (error.networkResponse != null) {
                switch (error.networkResponse.statusCode) {

                    // For these statuses a JSON body such as {"error":"Bad input"} returns "Bad
                    // input" directly; an unparsable body or a missing error key falls back to the
                    // exception's message, which may be null.
                    case 401:
                    case 404:
                    case 422:
                        try {
                            String responseBody = new String(error.networkResponse.data);
                            Map<String, String> error_map = AppUtils.getGson().fromJson(responseBody, new StringMapTypeToken().getType());
                            if (error_map != null && error_map.containsKey("error")) {
                                return error_map.get("error");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        message = error.getMessage();
                        break;
                    default:
                        // Any other status, such as 500, gets the generic server message.
                        message = context.getResources().getString(R.string.server_error_string);
                        break;
                }
            } else {
                message = context.getResources().getString(R.string.operation_error);
            }

        } else if (error instanceof NoConnectionError) {
            // A failed connection while a network is reported available is treated as a timeout.
            if (AppUtils.isNetworkAvailable(context)) {
                message = context.getResources().getString(R.string.timeout_error_string);
            } else {
                message = context.getResources().getString(R.string.no_connection_error_string);
            }
        } else if (error instanceof NetworkError) {
            message = context.getResources().getString(R.string.network_error_string);
        } else {
            message = context.getResources().getString(R.string.operation_error);
        }
        return message;
    }
}
