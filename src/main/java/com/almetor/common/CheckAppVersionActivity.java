/*
 * Gates app start-up on a root check and a server-side version check, behind a full-screen
 * progress layout. onCreate inflates the layout, confirms three required child views, then calls
 * isRooted. A rooted device gets a message dialog whose RootDetectionDialogListener carries code
 * 0. A clean device with an unreadable version name gets one with code 1. Otherwise the major and
 * minor version go out in a CheckAppVersionRequest, whose result reaches an ActivityCallback
 * carrying code 11. isRooted returns true on the first check that hits, so the shell commands and
 * the native library run only when every earlier check passes.
 */
package com.almetor.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.CheckAppVersionRequest;
import com.almetor.c6.cmn.models.common.AppVersion;
import com.scottyab.rootbeer.RootBeerNative;

import base.BaseActivity;
import androidx.viewbinding.ViewBindings;
import dialogs.AlertDialogs;
import callbacks.ActivityCallback;
import platform.Platform;
import strings.StringFormat;
import logging.Logger;
import rootcheck.RootPaths;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class CheckAppVersionActivity extends BaseActivity {

    public static final int NO_FLAG = 0;

    /**
     * Set to this in onCreate before the root check; it is the Context for the package lookup, the
     * request dispatcher and the dialogs.
     */
    public CheckAppVersionActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Hides the status and navigation bars in sticky immersive mode and lays the content out
        // under them, so the progress screen fills the display.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_check_app_version, null, false);
        // id always names the view being looked up, so when a lookup returns null the exception at
        // the end reports that view; for example, if only textViewProgressOutput is missing, id
        // already holds its id.
        int id = R.id.progressBarStatus;
        if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarStatus) != null) {
            id = R.id.relativeLayoutProgressLayout;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.relativeLayoutProgressLayout) != null) {
                id = R.id.textViewProgressOutput;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.textViewProgressOutput) != null) {
                    // The layout root is cast to ConstraintLayout, so a different root type would
                    // throw ClassCastException here.
                    setContentView((ConstraintLayout) view);

                    activity = this;

                    // isRooted runs synchronously, including the shell commands it spawns, so
                    // onCreate does not return until every check it reaches has finished.
                    boolean isRooted = isRooted();
                    if (!isRooted) {
                        Context context = activity;
                        String versionName = null;
                        try {
                            // Flags 0 asks for no extra package details; only versionName is read,
                            // and a NameNotFoundException leaves it null so the error dialog below
                            // is shown.
                            versionName = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            // The version name stays unknown
                        }
                        if (versionName != null && !versionName.isEmpty()) {
                            String androidVersion = Build.VERSION.RELEASE;
                            // split takes a regex, so the dot is escaped. For "3.12.1" the parts
                            // are ["3","12","1"], giving major 3 and minor 12; any third part is
                            // ignored. The name needs at least two numeric parts: "3" throws
                            // ArrayIndexOutOfBoundsException on versionParts[1], and "3.1-beta"
                            // throws NumberFormatException.
                            String[] versionParts = versionName.split("\\.");
                            String packageName = activity.getApplicationContext().getPackageName();
                            int major = Integer.parseInt(versionParts[0]);
                            int minor = Integer.parseInt(versionParts[1]);
                            AppVersion appVersion = new AppVersion(packageName, "c6_cmn", major, minor,
                                    Platform.ANDROID);
                            CheckAppVersionRequest request = new CheckAppVersionRequest(appVersion, androidVersion);
                            // The request goes out with code 1, and its result is delivered to an
                            // ActivityCallback holding this activity and the code 11.
                            new RequestDispatcher(activity, new ActivityCallback(this, 11)).sendRequest(1, request);
                        } else {
                            // An unreadable version name is never sent; the dialog gets null as
                            // its third text argument and a listener built with code 1.
                            AlertDialogs.createMessageDialog(activity, getResources().getString(R.string.error_reading_title),
                                    getResources().getString(R.string.version_unreadable), null,
                                    new RootDetectionDialogListener(this, 1)).show();
                        }
                    } else {
                        // On a rooted device no version request is made, and the dialog's listener
                        // carries code 0.
                        AlertDialogs.createMessageDialog(activity, getResources().getString(R.string.dialog_title),
                                getResources().getString(R.string.root_detected), null,
                                new RootDetectionDialogListener(this, 0)).show();
                    }
                    // Returning here skips the exception, which is reached only when a required
                    // view is missing.
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns true as soon as one check finds a sign of root, in this order: listed management
     * apps, listed root apps, an su binary, dangerous system properties, read-write system mounts,
     * test-keys build tags, su found by which, the native su scan and finally a magisk binary. A
     * check that fails to run counts as finding nothing.
     */
    private boolean isRooted() {
        // This listener, built with code 2, is used here only for its package checks and is never
        // shown.
        RootDetectionDialogListener rootDetectionDialogListener = new RootDetectionDialogListener(this, 2);
        List<String> rootPackages = new ArrayList<>(Arrays.asList(RootPaths.MANAGEMENT_APPS));
        if (rootDetectionDialogListener.hasRootManagementApp(rootPackages)) {
            return true;
        }
        // A fresh list is built for the second package set, so the first set is not searched
        // again.
        rootPackages = new ArrayList<>();
        rootPackages.addAll(Arrays.asList(RootPaths.ROOT_APPS));
        if (rootDetectionDialogListener.hasRootManagementApp(rootPackages)) {
            return true;
        }
        if (RootDetectionDialogListener.hasBinary("su")) {
            return true;
        }

        // System properties that reveal a debuggable or insecure build
        HashMap<String, String> dangerousProps = new HashMap<>();
        dangerousProps.put("ro.debuggable", "1");
        dangerousProps.put("ro.secure", "0");
        String[] propLines;
        try {
            InputStream inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
            if (inputStream != null) {
                // The \A delimiter makes next() return the whole output as one token. Empty output
                // makes next() throw NoSuchElementException, which is caught below, and then the
                // property check is skipped.
                propLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
            } else {
                propLines = null;
            }
        } catch (IOException | NoSuchElementException e) {
            // Failure to run or read getprop means no property is flagged.
            e.printStackTrace();
            propLines = null;
        }
        boolean dangerousPropFound = false;
        if (propLines != null) {
            for (String line : propLines) {
                for (String key : dangerousProps.keySet()) {
                    // getprop lines look like "[ro.secure]: [0]". That line contains the key and
                    // "[0]", so it is flagged. Matching is by substring, and the loops finish,
                    // logging every hit, before the single return below.
                    if (line.contains(key)) {
                        String badValue = StringFormat.concat("[", dangerousProps.get(key), "]");
                        if (line.contains(badValue)) {
                            Logger.verbose(key + " = " + badValue + " detected!");
                            dangerousPropFound = true;
                        }
                    }
                }
            }
        }
        if (dangerousPropFound) {
            return true;
        }

        // System paths that should never be mounted read-write
        String[] mountLines;
        try {
            InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
            if (inputStream != null) {
                mountLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
            } else {
                mountLines = null;
            }
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
            mountLines = null;
        }
        boolean rwPathFound = false;
        if (mountLines != null) {
            for (String line : mountLines) {
                // mount lines are split on single spaces. For "/dev/block/dm-0 on /system type
                // ext4 (rw,seclabel)", field 2 is "/system" and field 5 is "(rw,seclabel)". Lines
                // with fewer than six fields are logged and skipped.
                String[] args = line.split(" ");
                if (args.length < 6) {
                    Logger.error("Error formatting mount line: ".concat(line));
                } else {
                    String mountPoint = args[2];
                    String mountOptions = args[5];
                    String[] pathsToCheck = RootPaths.READ_ONLY_PATHS;
                    // Only the first seven entries of RootPaths.READ_ONLY_PATHS are compared, so
                    // the array must hold at least seven.
                    for (int i = 0; i < 7; i++) {
                        String path = pathsToCheck[i];
                        if (mountPoint.equalsIgnoreCase(path)) {
                            // Parentheses are stripped so "(rw,seclabel)" splits into "rw" and
                            // "seclabel". The break ends only the option loop; later paths and
                            // lines are still scanned.
                            mountOptions = mountOptions.replace("(", "").replace(")", "");
                            String[] options = mountOptions.split(",");
                            for (String option : options) {
                                if (option.equalsIgnoreCase("rw")) {
                                    Logger.verbose(path + " path is mounted with rw permissions! " + line);
                                    rwPathFound = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (rwPathFound) {
            return true;
        }

        // Build signed with test keys
        String buildTags = Build.TAGS;
        // Build.TAGS may be null, which counts as no test keys.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        // su reachable through the shell
        Process process = null;
        boolean suFound;
        try {
            // Any output line from which means su is on the PATH. Every Throwable counts as not
            // found, and finally destroys the process whether or not reading succeeded.
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            InputStream inputStream = process.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream);
            suFound = new BufferedReader(reader).readLine() != null;
        } catch (Throwable e) {
            suFound = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        if (suFound) {
            return true;
        }

        // Native check for su binaries
        boolean nativeRootFound;
        // If the native library did not load, the native scan is skipped and only the magisk check
        // can still report root.
        if (!new RootBeerNative().wasNativeLibraryLoaded()) {
            Logger.error("We could not load the native library to test for root");
            nativeRootFound = false;
        } else {
            String[] paths = RootPaths.getBinaryPaths();
            int length = paths.length;
            String[] suBinaries = new String[length];
            for (int i = 0; i < length; i++) {
                // Each entry of RootPaths.getBinaryPaths() gets "su" appended, giving the file
                // paths the native scan checks.
                suBinaries[i] = StringFormat.append(new StringBuilder(), paths[i], "su");
            }
            RootBeerNative rootBeerNative = new RootBeerNative();
            try {
                rootBeerNative.setLogDebugMessages(true);
                // checkForRoot returns a count, and any value above zero means an su binary was
                // found; an UnsatisfiedLinkError from the native call counts as none.
                nativeRootFound = rootBeerNative.checkForRoot(suBinaries) > 0;
            } catch (UnsatisfiedLinkError e) {
                nativeRootFound = false;
            }
        }
        // The magisk binary check runs only when the native scan found nothing.
        return nativeRootFound || RootDetectionDialogListener.hasBinary("magisk");
    }

}
