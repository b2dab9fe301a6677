package com.google.android.material.datepicker;

import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textview.MaterialTextView;

/** The clocking detail screen's views (the app's own class, under this package name). */
public final class c_2 {
    public final CoordinatorLayout root;
    public final ImageView a;
    public final MaterialTextView b;
    public final MaterialTextView c;
    public final MaterialTextView d;
    public final MaterialTextView e;
    public final MaterialTextView f;
    public final MaterialTextView g_2;
    public final MaterialTextView h;

    public c_2(CoordinatorLayout root, ImageView directionIcon, MaterialTextView attendanceText, MaterialTextView channelText,
               MaterialTextView typeText, MaterialTextView dateText, MaterialTextView directionText,
               MaterialTextView placeText, MaterialTextView timeText) {
        this.root = root;
        this.a = directionIcon;
        this.b = attendanceText;
        this.c = channelText;
        this.d = typeText;
        this.e = dateText;
        this.f = directionText;
        this.g_2 = placeText;
        this.h = timeText;
    }
}
