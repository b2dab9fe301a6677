/*
 * Shows a full-screen splash layout and runs DelayedNavigation three seconds later. onCreate first
 * confirms six required child views and throws, naming the first missing one, if any lookup fails.
 */
package com.almetor.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseActivity;
import androidx.viewbinding.ViewBindings;
import tasks.DelayedNavigation;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Hides the system bars in sticky immersive mode and lays the content out beneath them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // id tracks the view being checked, so the exception at the end names whichever lookup
        // failed.
        int id = R.id.headerSection;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.headerSection) != null) {
            id = R.id.splashTopSection;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.splashTopSection) != null) {
                id = R.id.splashBottomSection;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.splashBottomSection) != null) {
                    id = R.id.splashLogo;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.splashLogo) != null) {
                        id = R.id.appLogo;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.appLogo) != null) {
                            id = R.id.companyLogo;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.companyLogo) != null) {
                                setContentView((ConstraintLayout) view);

                                // The no-argument Handler posts to the looper of the thread
                                // running onCreate, which is the main thread. DelayedNavigation
                                // gets this activity and code 9 and runs after 3000 ms.
                                new Handler().postDelayed(new DelayedNavigation(this, 9), 3000L);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message carries that view's resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
