/*
 * Checks for root indicators and reacts to the buttons of a dialog for CheckAppVersionActivity.
 * hasBinary looks for a named file under each path from RootPaths, and hasRootManagementApp asks
 * the package manager about each listed package; both log every hit. As a DialogCallback, every
 * button dismisses the dialog, and the value action also finishes the activity. The mode does not
 * change what happens.
 */
package com.almetor.common;

import android.content.pm.PackageManager;

import callbacks.DialogCallback;
import androidx.appcompat.app.AlertDialog;
import logging.Logger;
import rootcheck.RootPaths;
import strings.StringFormat;

import java.io.File;
import java.util.List;

public final class RootDetectionDialogListener implements DialogCallback {

    public final int mode;
    public final CheckAppVersionActivity activity;

    public RootDetectionDialogListener(CheckAppVersionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public static boolean hasBinary(String binary) {
        // All paths are checked even after a hit, so every copy found is logged. The result is
        // true if any file exists and false for an empty path list.
        boolean hasBinary = false;
        String format;
        File f;
        for (String path : RootPaths.getPaths()) {
            format = StringFormat.format(path, binary);
            f = new File(path, binary);
            if (f.exists()) {
                Logger.warn(format + " binary detected!");
                hasBinary = true;
            }
        }
        return hasBinary;
    }

    public boolean hasRootManagementApp(List<String> rootManagementApps) {
        PackageManager pm = activity.getPackageManager();
        boolean hasRootManagementApp = false;
        for (String tmp : rootManagementApps) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so only a normal return counts as a hit. Every listed package is tried.
                pm.getPackageInfo(tmp, 0);
                Logger.error(tmp + " ROOT management app detected!");
                hasRootManagementApp = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Exception thrown, package is not available - the check have been done
            }
        }
        return hasRootManagementApp;
    }

    @Override
    public void onActionWithValue(AlertDialog dialog, String value) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                activity.finish();
                break;
            default:
                dialog.dismiss();
                activity.finish();
        }
    }

    @Override
    public void onPrimaryAction(AlertDialog dialog) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public void onSecondaryAction(AlertDialog dialog) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public void onTertiaryAction(AlertDialog dialog) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
