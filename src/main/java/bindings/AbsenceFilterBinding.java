/*
 * Groups the views of the absence filter so code can reach them by field. They are two dropdown
 * fields, a date range as two text inputs, apply, order and reset buttons, and a close image, with
 * each input next to its surrounding layout. The constructor sets the thirteen final fields in the
 * order of its parameters. The two views for the empty and filled states are not set there and are
 * assigned afterwards.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The absence filter's views. */
public final class AbsenceFilterBinding {
    /**
     * The root layout that contains every other view held here.
     */
    public final ConstraintLayout root;
    /**
     * The dropdowns for absence type and insert mode; absenceTypeLayout and insertModeLayout wrap
     * them.
     */
    public final MaterialAutoCompleteTextView absenceTypeView;
    public final MaterialAutoCompleteTextView insertModeView;
    public final MaterialButton applyButton;
    public final MaterialButton orderButton;
    public final MaterialButton resetButton;
    /**
     * The two ends of the date range, wrapped by fromLayout and toLayout.
     */
    public final TextInputEditText dateFromText;
    public final TextInputEditText dateToText;
    public final ImageView closeImage;
    public final TextInputLayout absenceTypeLayout;
    public final TextInputLayout fromLayout;
    public final TextInputLayout insertModeLayout;
    public final TextInputLayout toLayout;
    /** Shown while no filter value is set, and the other while one is. */
    public View noFiltersView;
    /**
     * Neither field is final and the constructor sets neither, so both stay null until assigned.
     */
    public View resetFiltersView;

    public AbsenceFilterBinding(ConstraintLayout root, MaterialAutoCompleteTextView absenceTypeView,
                                MaterialAutoCompleteTextView insertModeView, MaterialButton applyButton,
                                MaterialButton orderButton, MaterialButton resetButton, TextInputEditText dateFromText,
                                TextInputEditText dateToText, ImageView closeImage, TextInputLayout absenceTypeLayout,
                                TextInputLayout fromLayout, TextInputLayout insertModeLayout, TextInputLayout toLayout) {
        this.root = root;
        this.absenceTypeView = absenceTypeView;
        this.insertModeView = insertModeView;
        this.applyButton = applyButton;
        this.orderButton = orderButton;
        this.resetButton = resetButton;
        this.dateFromText = dateFromText;
        this.dateToText = dateToText;
        this.closeImage = closeImage;
        this.absenceTypeLayout = absenceTypeLayout;
        this.fromLayout = fromLayout;
        this.insertModeLayout = insertModeLayout;
        this.toLayout = toLayout;
    }
}
