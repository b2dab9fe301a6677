package app.ui;

import alerts.AlertDialogs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import availability.ServicesAvailability;
import availability.ServicesVersion;

import binding.BindTask;
import binding.ServiceBinder;
import binding.ServiceLogger;
import binding.StoreSignatures;

import builders.DialogBuilder;

import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.LoginActivity;

import compat.AppDialog;
import compat.BaseActivity;
import compat.DialogParams;

import concurrent.HandlerExecutor;

import integrity.IntegrityComponent;
import integrity.IntegrityException;
import integrity.IntegrityManagerHolder;
import integrity.IntegrityManagerImpl;
import integrity.IntegrityRequest;
import integrity.IntegrityRequestTask;
import integrity.IntegrityService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.Executor;

import listeners.IndexedClickListener;

import results.TaskResults;

import tasks.FailureListener;
import tasks.LifecycleListeners;
import tasks.MainExecutors;
import tasks.PendingTask;
import tasks.QueuedListener;
import tasks.SuccessListener;
import tasks.TaskSource;

/**
 * Obtains an integrity token for login. It reuses a stored token, or else requests a new one and
 * hands the result to AttestationListener.
 */
public final class SafetyNetAttestation {
    /**
     * Shared by all instances; it supplies the random part of every nonce.
     */
    public static final SecureRandom random = new SecureRandom();
    public final LoginActivity activity;
    public PreferenceStore client;
    public AppDialog dialog;
    public final AttestationListener successListener = new AttestationListener(this);
    public final LoginActivity loginActivity;
    public final AttestationListener failureListener = new AttestationListener(this);

    public SafetyNetAttestation(LoginActivity activity, LoginActivity loginActivity) {
        this.activity = activity;
        this.loginActivity = loginActivity;
    }

    public final void showErrorDialog(String str) {
        BaseActivity baseActivity = this.activity;
        AlertDialogs.createMessageDialog(baseActivity, baseActivity.getResources().getString(2131951959), str, baseActivity.getResources().getString(2131951891), new IndexedClickListener(1))
                .show();
    }

    /**
     * Checks run in order: stored token, service availability, then nonce creation. Each failing
     * step shows its own error dialog and stops there.
     */
    public final void requestAttestation() {
        byte[] nonceBytes;
        PreferenceStore store = PreferenceStore.getInstance();
        this.client = store;
        // A stored token skips both the request and the progress dialog.
        if (store.contains(this.activity, "integritytoken")) {
            this.loginActivity.sendLoginRequest(this.client.get(this.activity, "integritytoken"));
        } else if (ServicesAvailability.instance.check(this.activity, ServicesVersion.required) == 0) {
            // The nonce is 24 random bytes followed by a resource string and the current time in
            // ms. Requests made within the same millisecond still differ in their random part.
            String seed = this.activity.getResources().getString(2131951649) + System.currentTimeMillis();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] randomBytes = new byte[24];
            random.nextBytes(randomBytes);
            try {
                byteArrayOutputStream.write(randomBytes);
                byteArrayOutputStream.write(seed.getBytes());
                nonceBytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Log.d("h", "getNonce :: errore durante la creazione del nonce");
                nonceBytes = null;
            }
            if (nonceBytes != null) {
                LoginActivity loginActivity = this.activity;
                String string = loginActivity.getResources().getString(2131951912);
                ((MaterialTextView) loginActivity.getLayoutInflater().inflate(2131558439, null).findViewById(2131362283))
                        .setText(string);
                // Stays 0 unless the Play Store package is found, enabled and carries accepted
                // signatures. A value of 0 then fails the version check below.
                int versionCode = 0;
                DialogBuilder builder = new DialogBuilder(loginActivity, 0);
                DialogParams params = (DialogParams) builder.params;
                params.view = null;
                params.viewLayoutResId = 2131558439;
                // Not cancelable, so the dialog stays until a listener dismisses it.
                params.cancelable = false;
                AppDialog progressDialog = builder.create();
                progressDialog.show();
                this.dialog = progressDialog;
                Window window = progressDialog.getWindow();
                Objects.requireNonNull(window);
                window.setLayout(-2, -2);
                Context context = this.activity;
                IntegrityComponent component;
                // Creates one shared component on first use. The application context is preferred
                // so that the holder does not keep the activity alive.
                synchronized (IntegrityManagerHolder.class) {
                    if (IntegrityManagerHolder.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            context = applicationContext;
                        }
                        IntegrityManagerHolder.instance = new IntegrityComponent(context);
                    }
                    component = IntegrityManagerHolder.instance;
                }
                IntegrityManagerImpl manager = (IntegrityManagerImpl) component.managerProvider.get();
                // Uses the same flags as the decode below, so the request carries the original
                // bytes.
                String encodedNonce = Base64.encodeToString(nonceBytes, 10);
                if (encodedNonce == null) {
                    throw new NullPointerException("Null nonce");
                }
                IntegrityRequest request = new IntegrityRequest(encodedNonce);
                IntegrityService service = manager.service;
                ServiceBinder binder = service.connection;
                PendingTask task;
                requestToken: {
                    // Every failure path still produces a task, so the listeners below are
                    // attached in the same way on all paths.
                    if (binder == null) {
                        task = TaskResults.forFailure(new IntegrityException(-2, null));
                    } else {
                        Context serviceContext = service.context;
                        ServiceLogger logger = StoreSignatures.logger;
                        PackageInfo packageInfo;
                        try {
                            packageInfo = serviceContext.getPackageManager().getPackageInfo("com.android.vending", 64);
                        } catch (PackageManager.NameNotFoundException e) {
                            packageInfo = null;
                        }
                        if (packageInfo != null) {
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            if (applicationInfo != null && applicationInfo.enabled && StoreSignatures.isTrusted(packageInfo.signatures)) {
                                versionCode = packageInfo.versionCode;
                            }
                        }
                        // Play Store builds below this version code get error -14 and no request
                        // is sent.
                        if (versionCode < 82380000) {
                            task = TaskResults.forFailure(new IntegrityException(-14, null));
                        } else {
                            byte[] decoded;
                            try {
                                decoded = Base64.decode(request.nonce, 10);
                            } catch (IllegalArgumentException e) {
                                task = TaskResults.forFailure(new IntegrityException(-13, e));
                                break requestToken;
                            }
                            Object[] args = {request};
                            service.logger.log("requestIntegrityToken(%s)", args);
                            TaskSource source = new TaskSource();
                            IntegrityRequestTask requestTask = new IntegrityRequestTask(service, source, decoded, source, request);
                            BindTask bindTask = new BindTask(binder, source, source, requestTask);
                            // The request runs on the binder's handler, and its result completes
                            // the source's task.
                            binder.getHandler().post(bindTask);
                            task = source.task;
                        }
                    }
                }
                // Listeners run on the main executor and are tied to the activity's lifecycle.
                HandlerExecutor executor = MainExecutors.main;
                QueuedListener successEntry = new QueuedListener((Executor) executor, (SuccessListener) this.successListener);
                task.listeners.add(successEntry);
                LifecycleListeners.forActivity(this.activity).register(successEntry);
                // Flushing after each add delivers a result that is already set, such as the
                // immediate failures above.
                task.flushIfComplete();
                QueuedListener failureEntry = new QueuedListener((Executor) executor, (FailureListener) this.failureListener);
                task.listeners.add(failureEntry);
                LifecycleListeners.forActivity(this.activity).register(failureEntry);
                task.flushIfComplete();
            } else {
                showErrorDialog(this.activity.getResources().getString(2131951736));
            }
        } else {
            showErrorDialog(this.activity.getResources().getString(2131951953));
        }
    }
}
