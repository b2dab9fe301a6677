/*
 * Keeps the main screen's root layout and its bottom navigation bar, both final and fixed at
 * construction.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The main screen's views. */
public final class MainBinding {
    public final ConstraintLayout root;
    public final BottomNavigationView buttonsNavigation;

    public MainBinding(ConstraintLayout root, BottomNavigationView buttonsNavigation) {
        this.root = root;
        this.buttonsNavigation = buttonsNavigation;
    }
}
