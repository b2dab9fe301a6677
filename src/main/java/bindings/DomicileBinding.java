/*
 * Holds the domicile form's views: a checkbox, an action button, five address inputs and the
 * layouts of four of them. Only mode is fixed by the constructor; the views are public, not final,
 * and null until assigned after the object exists.
 */
package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The domicile screen's views. */
public final class DomicileBinding {
    public final int mode;
    public ConstraintLayout root;
    public MaterialButton action;
    public MaterialCheckBox domicileCheckbox;
    public TextInputEditText inputAddress;
    public TextInputEditText inputCity;
    public TextInputEditText inputProvince;
    /**
     * inputCountry is the one input without a matching layout field.
     */
    public TextInputEditText inputCountry;
    public TextInputEditText inputCap;
    public TextInputLayout tilAddress;
    public TextInputLayout tilCity;
    public TextInputLayout tilProvince;
    public TextInputLayout tilCap;

    public DomicileBinding(int mode) {
        this.mode = mode;
    }
}
