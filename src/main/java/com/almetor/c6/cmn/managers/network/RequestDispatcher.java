/*
 * Turns a numeric request code and a request object into a new ApiRequest, then shows the app's
 * alert dialogs for errors and reacts to the buttons pressed in them. sendRequest serializes the
 * request into one "json" form parameter, picks the response class and progress text, and passes
 * them with this dispatcher to ApiRequest. handleErrorResponse and showErrorMessage both go
 * through showDialog, which keeps at most one dialog open in the dialog field. On a button press
 * onActionWithValue clears that field, then relaunches the app after a 419 error code, starts an
 * APK download, opens MainActivity or finishes the version-check activity.
 */
package com.almetor.c6.cmn.managers.network;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.almetor.common.CheckAppVersionActivity;
import com.almetor.common.MainActivity;
import com.almetor.common.R;
import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.c6.cmn.managers.network.request.CheckAppVersionRequest;
import com.almetor.c6.cmn.managers.network.request.DeviceRegistrationRequest;
import com.almetor.c6.cmn.managers.network.request.GetRegistrationStatusRequest;
import com.almetor.c6.cmn.managers.network.request.InsertFirebaseTokenRequest;
import com.almetor.c6.cmn.managers.network.request.LoginRequest;
import com.almetor.c6.cmn.managers.network.request.absence.SendAbsenceRequest;
import com.almetor.c6.cmn.managers.network.request.clocking.GetClockingHistoryRequest;
import com.almetor.c6.cmn.managers.network.request.clocking.SendClockingRequest;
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
import com.almetor.c6.cmn.models.common.AppVersion;
import com.almetor.c6.cmn.models.common.ProjectData;

import androidx.appcompat.app.AlertDialog;

import dialogs.AlertDialogs;

import enums.DialogType;

import callbacks.DialogCallback;

import app.ui.DownloadProgressRunnable;

import utils.AppUtils;

import java.util.HashMap;

/**
 * Passes itself as the DialogCallback to AlertDialogs and acts on presses only in
 * onActionWithValue; its other three callbacks are empty.
 */
public final class RequestDispatcher implements DialogCallback {

    private static final String TAG = "f";
    public ResultCallback callback;
    public final Context context;
    /**
     * Only the branches that assign it change it, so a branch that doesn't keeps the text left by
     * the previous sendRequest call on this instance.
     */
    public String progressMessage;
    public final Gson gson = AppUtils.getGson();
    /**
     * Non-null while a dialog from showDialog is open; showDialog does nothing until
     * onActionWithValue sets it back to null.
     */
    public AlertDialog dialog;
    /**
     * Read by onActionWithValue for the download URL when the update button is pressed in
     * CheckAppVersionActivity, so it must be set before that dialog is answered; showDialog's
     * appVersion argument does not set it.
     */
    public AppVersion appVersion;
    /**
     * Set by handleErrorResponse on error code 419 and checked on the next button press, which
     * then relaunches the app whatever button it was; nothing shown clears it.
     */
    public boolean restartApp = false;

    public RequestDispatcher(Context context) {
        this.context =context;
    }

    public RequestDispatcher(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The object must be of the class its code expects, or returnedClass stays null and an error
     * dialog replaces the request; for example code 10001 with a LoginRequest yields a json
     * parameter, a Basic Authorization header and LoginResponse, while code 10001 with a plain
     * BaseRequest ends in the error dialog.
     */
    public final void sendRequest(int request, Object obj) {

        HashMap<String, String> params        = null;
        HashMap<String, String> headers       = null;
        Class                   returnedClass = null;

        switch (request) {

            // Codes 1 and 2 are handled identically, as are 4 and 6 below.
            case 1:
            case 2:

                if (obj instanceof CheckAppVersionRequest) {

                    CheckAppVersionRequest appVersionReq = (CheckAppVersionRequest) obj;

                    params = new HashMap<>();
                    // Every request is sent as a single form field named "json" holding the Gson
                    // serialization of the whole request object.
                    params.put("json", gson.toJson(appVersionReq));

                    returnedClass = CheckAppVersionResponse.class;
                    progressMessage = context.getResources().getString(R.string.check_app_version);
                }
                break;

            case 3:

                if (obj instanceof InsertFirebaseTokenRequest) {

                    InsertFirebaseTokenRequest insFbTknReq = (InsertFirebaseTokenRequest) obj;

                    params = new HashMap<>();
                    params.put("json", AppUtils.getGson().toJson(insFbTknReq));

                    returnedClass = BaseResponse.class;
                    progressMessage = "";
                }
                break;

            case 5:

                if (obj instanceof GetRegistrationStatusRequest) {

                    GetRegistrationStatusRequest getRegStatusRequest = (GetRegistrationStatusRequest) obj;

                    params = new HashMap<>();
                    params.put("json", gson.toJson(getRegStatusRequest));

                    returnedClass = GetRegistrationStatusResponse.class;
                    progressMessage = context.getResources().getString(R.string.get_registration_status);
                }
                break;

            case 4:
            case 6:

                if (obj instanceof DeviceRegistrationRequest) {

                    DeviceRegistrationRequest devRegReq = (DeviceRegistrationRequest) obj;
                    params = new HashMap<>();
                    params.put("json", gson.toJson(devRegReq));

                    returnedClass = BaseResponse.class;
                    progressMessage = context.getResources().getString(R.string.device_registration);
                }
                break;

            // Checks no object and sets no params, so ApiRequest receives null params and headers
            // with SyncDateTimeResponse as the response class.
            case 10003:

                returnedClass = SyncDateTimeResponse.class;
                break;

            case 10002:

                // Accepts any BaseRequest; codes 10004, 10102, 10202 and 10203 do the same and
                // differ only in response class and progress text.
                if (obj instanceof BaseRequest) {

                    BaseRequest bsRequest = (BaseRequest) obj;

                    params = new HashMap<>();
                    params.put("json", AppUtils.getGson().toJson(bsRequest));

                    returnedClass = GetInfoResponse.class;
                    progressMessage = "";
                }
                break;

            case 10004:

                if (obj instanceof BaseRequest) {

                    BaseRequest bsRequest = (BaseRequest) obj;

                    params = new HashMap<>();
                    params.put("json", AppUtils.getGson().toJson(bsRequest));

                    returnedClass = BaseResponse.class;
                    progressMessage = context.getString(R.string.logout_progress);
                }
                break;

            case 10001:

                if (obj instanceof LoginRequest) {

                    // Basic auth credentials come from ProjectData custom params, not from the
                    // LoginRequest; if a lookup returns null, string concatenation puts the text
                    // "null" in its place.
                    String username = ProjectData.getInstance().getCustomParam("username_authorization");
                    String password = ProjectData.getInstance().getCustomParam("password_authorization");
                    String userPass = username + ":" + password;
                    // NO_WRAP keeps the encoded value on one line, as a header value requires; for
                    // example username u and password p give "u:p", encoded as dTpw, so the header
                    // is "Basic dTpw".
                    String encodedAuth = Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP);

                    headers = new HashMap<>();
                    headers.put("Authorization", "Basic " + encodedAuth);

                    LoginRequest lRequest = (LoginRequest) obj;

                    params = new HashMap<>();
                    params.put("json", gson.toJson(lRequest));

                    returnedClass = LoginResponse.class;
                    progressMessage = context.getResources().getString(R.string.login);
                }
                break;

            case 10102:

                if (obj instanceof BaseRequest) {

                    BaseRequest bsRequest = (BaseRequest) obj;

                    params = new HashMap<>();
                    params.put("json", gson.toJson(bsRequest));

                    returnedClass = GetAbsenceHistoryResponse.class;
                }
                break;

            case 10101:

                if (obj instanceof SendAbsenceRequest) {

                    SendAbsenceRequest sar = (SendAbsenceRequest) obj;

                    params = new HashMap<>();
                    params.put("json", gson.toJson(sar));

                    returnedClass = SendAbsenceResponse.class;
                    progressMessage = context.getResources().getString(R.string.send_absence_request);
                }
                break;

            case 10202:

                if (obj instanceof BaseRequest) {

                    BaseRequest bsRequest = (BaseRequest) obj;

                    params = new HashMap<>();
                    params.put("json", gson.toJson(bsRequest));

                    returnedClass = GetAttendancesTypesResponse.class;
                    progressMessage = context.getResources().getString(R.string.get_attendances_data);
                }
                break;

            case 10203:

                if (obj instanceof BaseRequest) {

                    BaseRequest bsRequest = (BaseRequest) obj;

                    params = new HashMap<>();
                    params.put("json", gson.toJson(bsRequest));

                    returnedClass = GetGeoPointsResponse.class;
                    progressMessage = context.getResources().getString(R.string.get_locations);
                }
                break;

            case 10201:

                if (obj instanceof SendClockingRequest) {

                    SendClockingRequest sBargTakingRequest = (SendClockingRequest) obj;

                    params = new HashMap<>();
                    params.put("json", gson.toJson(sBargTakingRequest));

                    returnedClass = BaseResponse.class;
                }
                break;

            case 10214:

                if (obj instanceof GetClockingHistoryRequest) {

                    GetClockingHistoryRequest gBargTakingRequest = (GetClockingHistoryRequest) obj;

                    params = new HashMap<>();
                    params.put("json", AppUtils.getGson().toJson(gBargTakingRequest));

                    returnedClass = GetClockingHistoryResponse.class;
                    progressMessage = context.getString(R.string.get_punch_history);
                }
                break;

            default:
                // An unknown code also leaves returnedClass null, so it ends in the same error
                // dialog below.
                Log.e(TAG, "Request number: " + request + " non trovato");
                break;
        }

        // returnedClass is the only sign that a branch matched; params may still be null for code
        // 10003.
        if (returnedClass != null) {
            // The instance is not kept; this dispatcher is handed to it instead.
            new ApiRequest(context, this, returnedClass, request, params, headers, progressMessage);
        } else {
            // Shown as a CONFIRM dialog, so its button press also goes through onActionWithValue
            // and is dropped if another dialog is already open.
            showDialog(context, DialogType.CONFIRM, context.getResources().getString(R.string.error), context.getResources().getString(R.string.operation_error), null, null);
            Log.d(TAG, "La classe di ritorno non è stata instanziata");
        }
    }

    /**
     * A null response is ignored without a dialog. Error code 419 titles the dialog
     * session_expired and sets restartApp, so the press on it relaunches the app; any other code
     * shows the server's description under the generic error title.
     */
    public final void handleErrorResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.getErrorCode() == 419) {
                restartApp = true;
                showDialog(this.context, DialogType.CONFIRM, context.getResources().getString(R.string.session_expired), baseResponse.getResponseDescription(), null, null);
            } else {
                showDialog(this.context, DialogType.CONFIRM, context.getResources().getString(R.string.error), baseResponse.getResponseDescription(), null, null);
            }
        }
    }

    /**
     * Shows caller-supplied text under the generic error title, subject to the one-dialog rule of
     * showDialog.
     */
    public final void showErrorMessage(String message) {
        showDialog(this.context, DialogType.CONFIRM, context.getResources().getString(R.string.error), message, null, null);
    }

    /**
     * The button is identified by comparing its text to string resources, so changing one of those
     * strings changes which branch runs.
     */
    @Override
    public void onActionWithValue(AlertDialog dialog, String button) {

        // Clearing the field lets showDialog open the next dialog; without it every later dialog
        // would be suppressed.
        dialog.dismiss();
        this.dialog = null;
        // Nothing runs for a non-Activity context or one already finishing, so no activity is
        // started and no view is looked up while it is being torn down.
        if (this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
            if (restartApp) {
                try {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; the exception addFlags then throws is caught and logged below.
                    Intent i = ((Activity) this.context).getBaseContext().getPackageManager().getLaunchIntentForPackage(((Activity) this.context).getBaseContext().getPackageName());
                    // getLaunchIntentForPackage already sets NEW_TASK, so adding CLEAR_TASK clears
                    // the existing task before the launch activity starts.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ((Activity) this.context).startActivity(i);
                } catch (Exception e) {
                    Log.e("u0", "Errore durante il riavvio dell'applicazione.");
                }
            } else {

                if (this.context instanceof CheckAppVersionActivity) {
                    if (button.equals(this.context.getString(R.string.dialog_button_update))) {
                        // Needs the appVersion field set earlier; the URL is handed to
                        // DownloadManager as is.
                        String newVersionUrl = appVersion.getNewVersionUrl();
                        final long downloadReference;
                        // All three ids must exist in CheckAppVersionActivity's current layout.
                        RelativeLayout progressLayout = ((Activity) context).findViewById(R.id.relativeLayoutProgressLayout);
                        ProgressBar pb = ((Activity) context).findViewById(R.id.progressBarStatus);
                        TextView tv = ((Activity) context).findViewById(R.id.textViewProgressOutput);

                        final DownloadManager dManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri downloadUri = Uri.parse(newVersionUrl);
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        // Allows Wi-Fi or mobile data and writes to the app's own external
                        // Downloads directory as c6cmn.apk.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS, "c6cmn.apk");
                        // enqueue returns at once with an id while the system DownloadManager
                        // performs the download.
                        downloadReference = dManager.enqueue(request);

                        progressLayout.setVisibility(View.VISIBLE);
                        // DownloadProgressRunnable runs on a new thread, off the UI thread, and is
                        // given the download id, manager, activity, bar and text view.
                        Thread thread = new Thread(new DownloadProgressRunnable(downloadReference, dManager, ((Activity) context), pb, tv));
                        thread.start();
                    } else if (button.equals(this.context.getString(R.string.dialog_button_cancel_alt))) {
                        ((CheckAppVersionActivity) this.context).finish();

                    }
                } else {
                    // In any other activity only the agree button acts, bringing MainActivity
                    // forward with CLEAR_TOP so activities above an existing instance are
                    // finished.
                    if (button.equals(this.context.getResources().getString(R.string.agree_button_string))) {
                        this.context.startActivity(new Intent(this.context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
            }
        }
    }

    @Override
    public void onPrimaryAction(AlertDialog dialog) {}

    @Override
    public void onSecondaryAction(AlertDialog dialog) {}

    @Override
    public void onTertiaryAction(AlertDialog dialog) {}

    /**
     * Opens a dialog only when none is open, so a second error while one is showing is dropped,
     * not queued. YES_NO and OK_CANCEL dialogs get the appVersion argument and CONFIRM dialogs get
     * buttonAltText, each ignoring the other.
     */
    public final void showDialog(Context mContext, DialogType type, String title, String message, AppVersion appVersion, String buttonAltText) {
        if (dialog == null) {
            switch (type) {
                case YES_NO:
                case OK_CANCEL:
                    dialog = AlertDialogs.createDialog(mContext, type, title, message, appVersion, this);
                    break;
                case CONFIRM:
                    dialog = AlertDialogs.createMessageDialog(mContext, title, message, buttonAltText, this);
                    break;
            }
            AppUtils.showDialog(context, dialog);
        }
    }
}
