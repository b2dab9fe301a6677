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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558433, null, false);
        int id = 2131361964;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361964) != null) {
            id = 2131361965;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361965) != null) {
                id = 2131361977;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361977) != null) {
                    id = 2131362162;
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131362162) != null) {
                        id = 2131362163;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131362163) != null) {
                            id = 2131362164;
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362164) != null) {
                                setContentView((ConstraintLayout) view);

                                new Handler().postDelayed(new DelayedNavigation(this, 9), 3000L);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
