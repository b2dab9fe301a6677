/*
 * Stand-in for androidx.viewbinding.ViewBinding, the interface that the data-binding runtime's
 * ViewDataBinding implements (the viewbinding library is not served here).
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
