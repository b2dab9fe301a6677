/*
 * Sends the device's Firebase messaging token to the server through a registration request.
 * onCreate takes one of three paths. If a token is already parked in SessionManager.pendingToken,
 * it is sent at once. Otherwise a stored registration record either opens LoginActivity when it
 * succeeded or is sent again. With neither, the activity parks itself in
 * SessionManager.pendingCallback, shows a blocking progress dialog, arms a timeout and asks
 * Firebase for a token. MFirebaseMessagingService.onNewToken later reads progressDialog and
 * timeoutTimer from this activity and calls registerToken.
 */
package com.almetor.c6.cmn.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import base.BaseActivity;


import callbacks.ResultCallback;

import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.almetor.common.LoginActivity;
import com.almetor.common.R;
import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.InsertFirebaseTokenRequest;
import com.almetor.c6.cmn.models.common.FirebaseRegistrationInstance;

import app.core.TokenRegistrationCallback;
import handlers.ResponseHandler;

import app.ui.PreferenceStore;

import session.SessionManager;

import tasks.TokenTimeoutTask;

import utils.AppUtils;

import java.util.Timer;

public class FirebaseTokenRegistrationActivity extends BaseActivity {

    /**
     * Set only on the path that waits for a token; onNewToken dismisses it from the main thread.
     */
    public AlertDialog progressDialog;

    /**
     * Holds the 8000 ms timeout; onNewToken cancels it when the token arrives first and skips the
     * cancel while it is still null.
     */
    public Timer timeoutTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_firebase);

        // Filled by onNewToken when a token arrived while no activity was waiting for one.
        String token = SessionManager.getInstance().pendingToken;

        PreferenceStore preferenceStore = PreferenceStore.getInstance();

        String androidId = AppUtils.getDeviceId(this);

        if (token != null && !token.isEmpty()){
            FirebaseRegistrationInstance registrationInstance;

            if (preferenceStore.contains(this, "firebase_registration_instance")){
                String preferenced = preferenceStore.getString(this, "firebase_registration_instance");
                Gson gson = AppUtils.getGson();
                registrationInstance = gson.fromJson(preferenced, FirebaseRegistrationInstance.class);

                // Only the token is replaced; the device id saved with the record is kept instead
                // of androidId.
                registrationInstance.setToken(token);
            } else {
                registrationInstance = new FirebaseRegistrationInstance(token, androidId);
            }

            registerToken(registrationInstance);
            // Returning stops the stored-record and token-request paths below from also running.
            return;
        }

        if (preferenceStore.contains(this, "firebase_registration_instance")) {
            String loggedOnceBefore = preferenceStore.getString(this, "firebase_registration_instance");
            Gson gson = AppUtils.getGson();
            FirebaseRegistrationInstance registrationInstance = gson.fromJson(loggedOnceBefore, FirebaseRegistrationInstance.class);

            // A record flagged as successful skips the request and goes straight to LoginActivity.
            if (registrationInstance.isRegistrationSuccess()){
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                registerToken(registrationInstance);
            }
        } else {
            // No token yet: wait for the messaging service to deliver one, with a timeout
            SessionManager.getInstance().pendingCallback =
                    new ResultCallback(this, 0x15);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.progress_view, null);
            MaterialTextView materialTextView = view.findViewById(R.id.progressText);
            materialTextView.setText(getString(R.string.getToken));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // Stored in the field so onNewToken can dismiss it.
            progressDialog = alertDialog;

            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            timeoutTimer = new Timer();
            // If nothing cancels it within 8000 ms, TokenTimeoutTask runs on the Timer's own
            // background thread.
            timeoutTimer.schedule(new TokenTimeoutTask(this), 8000);
            // The messaging library hands the device's token to TokenRegistrationCallback.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenRegistrationCallback(0));
        }
    }

    /**
     * Sends the record's device id and token in an InsertFirebaseTokenRequest; the reply goes to a
     * ResponseHandler built with the same record and the PreferenceStore.
     */
    public final void registerToken(FirebaseRegistrationInstance instance){
        PreferenceStore store = PreferenceStore.getInstance();
        new RequestDispatcher(this, new ResponseHandler(this, instance, store, 8))
                .sendRequest(3, new InsertFirebaseTokenRequest(instance.getDeviceId(), instance.getToken()));
    }
}
