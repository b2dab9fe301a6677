/*
 * Holds the clocking filter panel's views: an action dropdown with its layout, from and to date
 * inputs with hour-minute inputs, an entries/exits radio pair inside a custom radio group, and
 * apply, order, clear and close controls. The fourteen constructor views are final and fixed at
 * construction. The two state views are not constructor parameters, so they stay null until other
 * code assigns them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.almetor.c6.cmn.widget.RadioGroupCostraint;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The clocking filter's views. */
public final class ClockingFilterBinding {
    public final ConstraintLayout root;
    public final MaterialAutoCompleteTextView action;
    public final MaterialButton apply;
    public final MaterialButton orderButton;
    public final MaterialButton clear;
    public final TextInputEditText from;
    public final TextInputEditText hmFrom;
    public final TextInputEditText to;
    public final TextInputEditText hmTo;
    public final ImageView close;
    public final RadioButton rbEntries;
    public final RadioButton rbExiting;
    public final RadioGroupCostraint radioGroup;
    public final TextInputLayout tilAction;
    /** Shown while no filter value is set, and the other while one is. */
    public View defaultStateView;
    /**
     * Neither state view is final or set by the constructor, so both are null until assigned and
     * must be checked before use.
     */
    public View filledStateView;

    /**
     * Each argument goes to the field of the same position. from, hmFrom, to and hmTo are all
     * TextInputEditText, so mixing them up compiles but reads the wrong bounds.
     */
    public ClockingFilterBinding(ConstraintLayout root, MaterialAutoCompleteTextView action, MaterialButton apply,
                                 MaterialButton orderButton, MaterialButton clear, TextInputEditText from,
                                 TextInputEditText hmFrom, TextInputEditText to, TextInputEditText hmTo, ImageView close,
                                 RadioButton rbEntries, RadioButton rbExiting, RadioGroupCostraint radioGroup,
                                 TextInputLayout tilAction) {
        this.root = root;
        this.action = action;
        this.apply = apply;
        this.orderButton = orderButton;
        this.clear = clear;
        this.from = from;
        this.hmFrom = hmFrom;
        this.to = to;
        this.hmTo = hmTo;
        this.close = close;
        this.rbEntries = rbEntries;
        this.rbExiting = rbExiting;
        this.radioGroup = radioGroup;
        this.tilAction = tilAction;
    }
}
