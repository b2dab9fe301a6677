/*
 * Stand-in for androidx.viewbinding.ViewBindings.findChildViewById (the viewbinding library is
 * not served here): the same lookup, over the root's direct children.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {

    private ViewFinder() {}

    /** The first view with this id under one of the root's children, or null. */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup))
            return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null)
                return view;
        }
        return null;
    }
}
