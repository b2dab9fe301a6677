/*
 * Runs once when the process starts, before any activity is created. It records itself as the
 * static instance and copies the server settings from string resources into the shared
 * ProjectData.
 */
package com.almetor.c6.cmn.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.almetor.common.R;
import com.almetor.c6.cmn.models.common.ProjectData;

/**
 * The application: holds the shared instance and the Volley queue, and sets up the backend's
 * address and the login's Basic authorization from the resources (values/server.xml).
 */
public class AppController extends Application {

    /**
     * Null until onCreate runs, so code that reads it earlier gets null.
     */
    public static AppController instance;

    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (AppController.class) {
            instance = this;
        }
        ProjectData projectData = ProjectData.getInstance();
        projectData.setUrl(getString(R.string.server_url));
        projectData.setServletName(getString(R.string.server_servlet_name));
        projectData.setTypereq(getString(R.string.server_typereq));
        projectData.setClassname(getString(R.string.server_classname));
        projectData.setVersionClassname(getString(R.string.server_version_classname));
        // The two authorization values are stored as custom parameters under fixed keys, and
        // readers must use those exact keys.
        projectData.addCustomParam("username_authorization", getString(R.string.server_username_authorization));
        projectData.addCustomParam("password_authorization", getString(R.string.server_password_authorization));
    }
}
