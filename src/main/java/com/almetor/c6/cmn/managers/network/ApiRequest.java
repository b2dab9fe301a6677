/*
 * Sends one JSON web-service call through Volley and routes its reply by request code. The
 * constructor shows a non-cancellable progress dialog when given an Activity, checks connectivity
 * and the URL for the code, then queues a GsonRequest with this object as both success and error
 * listener on the application's shared request queue. When the reply arrives, onResponse dismisses
 * the dialog and switches on requestCode. Each case checks the response type and status, then
 * hands a value to dispatcher.callback, shows a dialog, or calls dispatcher.handleErrorResponse,
 * and several cases also update SessionManager or PreferenceStore. onErrorResponse dismisses the
 * dialog and shows a message instead.
 */
package com.almetor.c6.cmn.managers.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.MainActivity;
import com.almetor.common.R;
import com.almetor.c6.cmn.application.AppController;
import com.almetor.c6.cmn.managers.network.client.GsonRequest;
import com.almetor.c6.cmn.managers.network.client.VolleyErrorHelper;
import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.c6.cmn.managers.network.response.BaseResponse;
import com.almetor.c6.cmn.managers.network.response.CheckAppVersionResponse;
import com.almetor.c6.cmn.managers.network.response.GetInfoResponse;
import com.almetor.c6.cmn.managers.network.response.GetRegistrationStatusResponse;
import com.almetor.c6.cmn.managers.network.response.LoginResponse;
import com.almetor.c6.cmn.managers.network.response.SyncDateTimeResponse;
import com.almetor.c6.cmn.managers.network.response.absence.GetAbsenceHistoryResponse;
import com.almetor.c6.cmn.managers.network.response.absence.SendAbsenceResponse;
import com.almetor.c6.cmn.managers.network.response.clocking.GetAttendancesTypesResponse;
import com.almetor.c6.cmn.managers.network.response.clocking.GetClockingHistoryResponse;
import com.almetor.c6.cmn.managers.network.response.clocking.GetGeoPointsResponse;
import com.almetor.c6.cmn.models.common.ProjectData;
import com.almetor.c6.cmn.models.common.UserRegistration;
import com.almetor.c6.cmn.models.session.User;

import enums.DialogType;
import types.RegistrationSource;
import commontypes.ResponseStatus;
import androidx.appcompat.app.AlertDialog;
import app.ui.PreferenceStore;
import session.SessionManager;
import utils.AppUtils;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * The raw Response.Listener lets one onResponse receive whatever type the GsonRequest parsed into,
 * which is why every case below tests the type with instanceof before casting.
 */
@SuppressWarnings("rawtypes")
public final class ApiRequest implements Response.Listener, Response.ErrorListener {
    /**
     * Selects both the URL, through ProjectData.generateUrlToCall, and the branch taken in
     * onResponse, so one code drives the whole round trip.
     */
    public final int requestCode;
    /**
     * Used for the progress dialog, string resources and the error paths, while result handling in
     * onResponse uses the dispatcher's own context instead.
     */
    public final Context context;
    /**
     * Stays null when the context is not an Activity, yet is still passed to
     * AppUtils.dismissDialog on every path that ends the call.
     */
    public AlertDialog progressDialog;
    public String message;

    /**
     * Supplies the callback, dialogs, error display and handleErrorResponse that each outcome is
     * routed to.
     */
    public final RequestDispatcher dispatcher;

    /**
     * Construction performs the whole send, with no separate method to call. clazz is the type
     * Gson parses the body into, and it must match the instanceof check of the case for
     * requestCode, or that case silently does nothing.
     */
    public ApiRequest(Context context, RequestDispatcher dispatcher, Class clazz, int requestCode, HashMap requestBody, HashMap headers, String message) {
        this.message = message;
        this.context = context;
        this.dispatcher = dispatcher;
        this.requestCode = requestCode;
        // A null message falls back to the generic process_text string.
        if (this.message == null)
            this.message = context.getResources().getString(R.string.process_text);
        // Only an Activity offers a layout inflater here, so other contexts run the request
        // without any progress dialog.
        if (context instanceof Activity) {
            View vw = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_progress, null);
            MaterialTextView txtProgress = vw.findViewById(R.id.txtProgress);
            txtProgress.setText(this.message);
            // Not cancellable, so the dialog stays up until a response, an error, or one of the
            // early failure branches below dismisses it.
            progressDialog = new MaterialAlertDialogBuilder(context)
                    .setView(vw)
                    .setCancelable(false)
                    .create();
            progressDialog.show();
            // Shrinks the dialog window to wrap its content instead of the default dialog size.
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // When offline, nothing is queued: the dialog is closed, the no-internet message shown,
        // and the dispatcher callback is never invoked.
        if (AppUtils.isNetworkAvailable(context)) {
            String url = ProjectData.generateUrlToCall(requestCode);
            // A null or empty URL means the code has no endpoint, which is reported with the
            // default error message.
            if (url != null && !url.equals("")) {
                // This object is passed twice, as success listener and as error listener, so
                // exactly one of onResponse or onErrorResponse handles the outcome.
                GsonRequest gsonRequest = new GsonRequest(url, clazz, requestBody, headers, this, this);
                // With a debugger attached, a request gets a three-minute timeout (3 * 60 * 1000 =
                // 180000 ms) and up to 60 retries. Otherwise it gets one attempt with a 60000 ms
                // timeout and no retry.
                if (Debug.isDebuggerConnected())
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 60, 1.0f));
                else
                    gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
                AppController appController;
                // The instance is read under the AppController class monitor and is not
                // null-checked, so the application object must already be set before any request
                // is built.
                synchronized (AppController.class) {
                    appController = AppController.instance;
                }
                // Every request gets the same tag, so a cancelAll with this tag on the queue would
                // cancel all pending calls at once.
                gsonRequest.setTag("AppController");
                // Create the request queue lazily on first use
                if (appController.requestQueue == null) {
                    // Built from the application context, so the shared queue does not keep the
                    // calling screen alive.
                    appController.requestQueue = Volley.newRequestQueue(appController.getApplicationContext());
                }
                // Only queues the request; the reply reaches the listener methods later.
                appController.requestQueue.add(gsonRequest);
            } else {
                // Same failure handling as the offline branch, with the default error message.
                AppUtils.dismissDialog(context, progressDialog);
                dispatcher.showErrorMessage(context.getResources().getString(R.string.error_default_message));
            }
        } else {
            AppUtils.dismissDialog(context, progressDialog);
            dispatcher.showErrorMessage(context.getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * This method is a callback of Volley library which return the response of web service as BaseResponse object
     *
     * @param response The response received from web service in this case is BaseResponse object
     */
    @Override
    public void onResponse(Object response) {
        // Holds the response once it has been narrowed to the type each case expects.
        BaseResponse result;

        // Dismissed first, so the dialog closes even for unknown codes or unexpected response
        // types that the switch ignores.
        AppUtils.dismissDialog(context, progressDialog);

        if (context != null) {
            //Check if a response was received
            if (response != null) {
                // All result dialogs, preferences and navigation below use the dispatcher's
                // context rather than the one this request was built with.
                Context dispatcherContext = dispatcher.context;
                // An unknown code, or a response of the wrong type for its case, is dropped with
                // no callback and no message.
                switch (requestCode) {

                    // App version check. A non-OK status still resolves the callback with null, so
                    // a failed check does not block the caller. This case calls
                    // dispatcher.callback without a null check, so a callback must be set for this
                    // code.
                    case 1:
                        if (response instanceof CheckAppVersionResponse) {
                            result = (CheckAppVersionResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                CheckAppVersionResponse checkAppVersionResponse = (CheckAppVersionResponse) result;
                                // Stored on the dispatcher for every OK reply and also passed as
                                // an argument to the YES_NO dialog below.
                                dispatcher.appVersion = checkAppVersionResponse.getNewAppVersion();
                                boolean newVersion = checkAppVersionResponse.isNewVersion();
                                boolean forceUpdate = checkAppVersionResponse.isForceUpdate();
                                // Forced update: a CONFIRM dialog with only an update button. An
                                // optional update gets a YES_NO prompt, and no update resolves the
                                // callback.
                                if (newVersion && forceUpdate) {
                                    dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM, dispatcherContext.getResources().getString(R.string.update),
                                            dispatcherContext.getResources().getString(R.string.new_version), null, dispatcherContext.getResources().getString(R.string.dialog_button_update));
                                } else {
                                    if (newVersion) {
                                        dispatcher.showDialog(dispatcherContext, DialogType.YES_NO, dispatcherContext.getResources().getString(R.string.update),
                                                dispatcherContext.getResources().getString(R.string.whould_you_like_to_update_new_version), dispatcher.appVersion, null);
                                    } else {
                                        dispatcher.callback.onResult(null);
                                    }
                                }
                            } else {
                                dispatcher.callback.onResult(null);
                            }
                        }
                        break;

                    // Parsed as a CheckAppVersionResponse but only its status is used: OK resolves
                    // the callback if set, and otherwise the server's description is shown.
                    case 2:
                        if (response instanceof CheckAppVersionResponse) {
                            result = (CheckAppVersionResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                if (dispatcher.callback != null)
                                    dispatcher.callback.onResult(null);
                            } else {
                                dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM, dispatcherContext.getResources().getString(R.string.error_title),
                                        result.getResponseDescription(), null, null);
                            }
                        }
                        break;

                    // OK hands the whole response object to the callback; any other status goes to
                    // the dispatcher's error handling.
                    case 3:
                        if (response instanceof BaseResponse) {
                            result = (BaseResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                dispatcher.callback.onResult(response);
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Records, under the preference key registrationmap, whether this user's
                    // registration succeeded, keyed by SessionManager.userId. For example, user 7
                    // with a failed status stores {"7":false}, and a later success for the same
                    // user overwrites it with true.
                    case 4:
                        if (response instanceof BaseResponse) {
                            result = (BaseResponse) response;
                            PreferenceStore preferenceStore = PreferenceStore.getInstance();
                            //Check if registrationmap is saved into preferences
                            if (preferenceStore.contains(dispatcherContext, "registrationmap")) {
                                // The TypeToken subclass makes Gson rebuild keys as BigInteger, so
                                // put() replaces the existing entry for the same user instead of
                                // adding a second one.
                                Type type = new RegistrationMapTypeToken().getType();
                                String registrationmap = preferenceStore.getString(dispatcherContext, "registrationmap");
                                HashMap<BigInteger, Boolean> registrationMap = AppUtils.getGson().fromJson(registrationmap, type);
                                registrationMap.put(SessionManager.getInstance().userId, (result.getStatus() == ResponseStatus.OK));
                                preferenceStore.update(dispatcherContext, "registrationmap", AppUtils.getGson().toJson(registrationMap));
                            } else {
                                HashMap<BigInteger, Boolean> registrationMap = new HashMap<>();
                                registrationMap.put(SessionManager.getInstance().userId, (result.getStatus() == ResponseStatus.OK));
                                preferenceStore.save(dispatcherContext, "registrationmap", AppUtils.getGson().toJson(registrationMap));
                            }
                            // A failed registration shows a toast and drops the stored
                            // firebase_registration_instance preference.
                            if (result.getStatus() != ResponseStatus.OK) {
                                AppUtils.showToast(dispatcherContext, R.string.mobile_activation_failed, Toast.LENGTH_LONG);
                                SessionManager.getInstance();
                                preferenceStore.remove(dispatcherContext, "firebase_registration_instance");
                            } else {
                                SessionManager.getInstance();
                            }
                            // The callback receives a Boolean, true only for an OK status, rather
                            // than the response.
                            if (dispatcher.callback != null)
                                dispatcher.callback.onResult(result.getStatus() == ResponseStatus.OK);
                        }
                        break;

                    // Updates the same registrationmap as case 4, but reports through
                    // callback(null) on success and handleErrorResponse on failure, with no toast
                    // or preference removal.
                    case 6:
                        if (response instanceof BaseResponse) {
                            result = (BaseResponse) response;
                            PreferenceStore preferenceStore = PreferenceStore.getInstance();
                            //Check if registrationmap is saved into preferences
                            if (preferenceStore.contains(dispatcherContext, "registrationmap")) {
                                Type type = new RegistrationMapTypeToken().getType();
                                String registrationmap = preferenceStore.getString(dispatcherContext, "registrationmap");
                                HashMap<BigInteger, Boolean> registrationMap = AppUtils.getGson().fromJson(registrationmap, type);
                                registrationMap.put(SessionManager.getInstance().userId, (result.getStatus() == ResponseStatus.OK));
                                preferenceStore.update(dispatcherContext, "registrationmap", AppUtils.getGson().toJson(registrationMap));
                            } else {
                                HashMap<BigInteger, Boolean> registrationMap = new HashMap<>();
                                registrationMap.put(SessionManager.getInstance().userId, (result.getStatus() == ResponseStatus.OK));
                                preferenceStore.save(dispatcherContext, "registrationmap", AppUtils.getGson().toJson(registrationMap));
                            }
                            result.getStatus();
                            SessionManager.getInstance();
                            if (result.getStatus() == ResponseStatus.OK) {
                                dispatcher.callback.onResult(null);
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Registration status lookup. A missing registration in an OK reply becomes an
                    // unregistered SYSTEM-source record, so the session never holds null after a
                    // successful call.
                    case 5:
                        if (response instanceof GetRegistrationStatusResponse) {
                            result = (GetRegistrationStatusResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                UserRegistration userRegistration = ((GetRegistrationStatusResponse) result).getUserRegistration();
                                if (userRegistration == null) {
                                    userRegistration = new UserRegistration(false, RegistrationSource.SYSTEM);
                                }
                                SessionManager.getInstance().userRegistration = userRegistration;
                                dispatcher.callback.onResult(null);
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Login. The callback gets the response before any status check and before the
                    // session is filled, so callers see failures too but cannot rely on
                    // SessionManager.user being set at that moment.
                    case 10001:
                        if (response instanceof LoginResponse) {
                            result = (LoginResponse) response;
                            if (dispatcher.callback != null)
                                dispatcher.callback.onResult(result);
                            if (result.getStatus() == ResponseStatus.OK) {
                                LoginResponse loginResponse = (LoginResponse) result;
                                User user = loginResponse.getUser();
                                if (user != null) {
                                    SessionManager.getInstance().user = user;
                                    // userId is kept as a BigInteger because cases 4 and 6 use it
                                    // as the registrationmap key.
                                    SessionManager.getInstance().userId = BigInteger.valueOf(user.getIdUser());
                                    BaseRequest baseRequest = new BaseRequest(user.getIdSession());
                                    // Chains the info call (10002) on a new dispatcher built from
                                    // the same context, passing the session id; its handler
                                    // navigates instead of using a callback.
                                    RequestDispatcher requestDispatcher = new RequestDispatcher(dispatcherContext);
                                    requestDispatcher.sendRequest(10002, baseRequest);
                                }
                            }
                        }
                        break;

                    // Info call after login. It decides whether to open the main screen from the
                    // active modules map.
                    case 10002:
                        if (response instanceof GetInfoResponse) {
                            result = (GetInfoResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                Map<Integer, Boolean> activeModules = ((GetInfoResponse) result).getActiveModules();
                                // Stored before the null check, so the session may end up holding
                                // null.
                                SessionManager.getInstance().activeModules = activeModules;
                                if (activeModules != null) {
                                    boolean basicFunctionality, clockingModule, geographicModule, photoModule, absenceModule;
                                    // Nothing happens, neither navigation nor dialog, unless all
                                    // four keys 101 to 104 are present.
                                    if (activeModules.containsKey(101) &&
                                            activeModules.containsKey(104) &&
                                            activeModules.containsKey(103) &&
                                                activeModules.containsKey(102)) {
                                        // Boolean.TRUE.equals treats a null map value as false.
                                        // Example: {101:false, 102:true, 103:false, 104:false}
                                        // opens MainActivity, while all four false shows the
                                        // wrong-modules dialog.
                                        clockingModule = Boolean.TRUE.equals(activeModules.get(102));
                                        photoModule = Boolean.TRUE.equals(activeModules.get(104));
                                        absenceModule = Boolean.TRUE.equals(activeModules.get(103));
                                        geographicModule = Boolean.TRUE.equals(activeModules.get(101));
                                        basicFunctionality = clockingModule || photoModule || absenceModule || geographicModule;
                                        if (basicFunctionality) {
                                            Intent launcherIntent = new Intent(dispatcherContext, MainActivity.class);
                                            dispatcherContext.startActivity(launcherIntent);
                                        } else {
                                            dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM,
                                                    dispatcherContext.getResources().getString(R.string.error_title),
                                                    dispatcherContext.getString(R.string.wrong_modules_activation),
                                                    null, null);
                                        }
                                    }
                                }
                            } else {
                                dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM, dispatcherContext.getResources().getString(R.string.error_title),
                                        result.getResponseDescription(), null, null);
                            }
                        }
                        break;

                    // Time sync: the callback receives the server's current time value, not the
                    // response.
                    case 10003:
                        if (response instanceof SyncDateTimeResponse) {
                            result = (SyncDateTimeResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                dispatcher.callback.onResult(((SyncDateTimeResponse) result).getNow());
                            } else {
                                dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM, dispatcherContext.getResources().getString(R.string.error_title),
                                        result.getResponseDescription(), null, null);
                            }
                        }
                        break;

                    // Resolves the callback with null whatever the response type or status, so a
                    // callback must be set for this code.
                    case 10004:
                        dispatcher.callback.onResult(null);
                        break;

                    case 10214:
                        if (response instanceof GetClockingHistoryResponse) {
                            result = (GetClockingHistoryResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                dispatcher.callback.onResult(result);
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Absence submission. The server's own message is shown when non-empty;
                    // otherwise a formatted success text with the absence code.
                    // getAbsenceMessage() is dereferenced directly, so an OK reply must carry a
                    // message, even an empty one.
                    case 10101:
                        if (response instanceof SendAbsenceResponse) {
                            result = (SendAbsenceResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                String abMessage = ((SendAbsenceResponse) result).getAbsenceMessage();
                                if (!abMessage.isEmpty()) {
                                    dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM,
                                            dispatcherContext.getResources().getString(R.string.success),
                                            abMessage, null, dispatcherContext.getResources().getString(R.string.ok));
                                } else {
                                    dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM,
                                        dispatcherContext.getResources().getString(R.string.success),
                                        dispatcherContext.getResources().getString(R.string.ok_send_absence, ((SendAbsenceResponse) result).getAbsenceCode()),
                                        null, dispatcherContext.getResources().getString(R.string.ok));
                                }

                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Geo point submission only shows a success dialog and never calls the
                    // callback.
                    case 10201:
                        if (response instanceof BaseResponse) {
                            result = (BaseResponse)response;

                            if (result.getStatus() == ResponseStatus.OK) {
                                dispatcher.showDialog(dispatcherContext, DialogType.CONFIRM,
                                        dispatcherContext.getResources().getString(R.string.title_success),
                                        dispatcherContext.getResources().getString(R.string.ok_send_geo_point),
                                        null,
                                        dispatcherContext.getResources().getString(R.string.ok));
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Absence history is passed through whole, only when a callback is set.
                    case 10102:
                        if (response instanceof GetAbsenceHistoryResponse) {
                            result = (GetAbsenceHistoryResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                if (dispatcher.callback != null)
                                    dispatcher.callback.onResult(result);
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Attendance types are passed through whole, only when a callback is set.
                    case 10202:
                        if (response instanceof GetAttendancesTypesResponse) {
                            result = (GetAttendancesTypesResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                if (dispatcher.callback != null)
                                    dispatcher.callback.onResult(result);
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    // Geo points are stored on the session user, so a logged-in user must already
                    // be in SessionManager; the callback then gets null.
                    case 10203:
                        if (response instanceof GetGeoPointsResponse) {
                            result = (GetGeoPointsResponse) response;
                            if (result.getStatus() == ResponseStatus.OK) {
                                GetGeoPointsResponse geoPointsResponse = (GetGeoPointsResponse) result;
                                SessionManager.getInstance().user.setListGeoPoint(geoPointsResponse.getClockingGeoPoints());
                                if (dispatcher.callback != null)
                                    dispatcher.callback.onResult(null);
                            } else {
                                dispatcher.handleErrorResponse(result);
                            }
                        }
                        break;

                    default:
                        break;
                }
            } else {
                // A null body is reported with the default message from this request's own
                // context.
                dispatcher.showErrorMessage(this.context.getResources().getString(R.string.error_default_message));
            }
        }
    }

    /**
     * This method is a callback of Volley library which return the error of web service call
     *
     * @param error The error received from web service
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Turns the Volley failure into display text, falling back to the default message when
        // none is produced.
        String errorMessage = VolleyErrorHelper.getErrorMessage(error, this.context);
        if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = this.context.getResources().getString(R.string.error_default_message);
        }
        // On a transport failure the dispatcher callback is never invoked; the caller only learns
        // of it through showErrorMessage.
        AppUtils.dismissDialog(this.context, progressDialog);
        //Display the error received from web service
        dispatcher.showErrorMessage(errorMessage);
        Log.d("a", errorMessage);
    }
}
