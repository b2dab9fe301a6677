/*
 * Keeps a root layout and two buttons, all final and set in constructor order, so a binding never
 * changes which views it refers to.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** A screen with two buttons: the clocking home and the report hub. */
public final class ClockingMainBinding {
    public final ConstraintLayout root;
    public final MaterialButton historyButton;
    public final MaterialButton settingsButton;

    public ClockingMainBinding(ConstraintLayout root, MaterialButton historyButton, MaterialButton settingsButton) {
        this.root = root;
        this.historyButton = historyButton;
        this.settingsButton = settingsButton;
    }
}
