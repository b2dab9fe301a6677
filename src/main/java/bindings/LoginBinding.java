/*
 * Holds the login screen's username and password inputs with their layouts, the remember checkbox
 * and the login button. The class has no constructor, so each field is null until assigned.
 */
package bindings;

import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The login screen's views. */
public final class LoginBinding {
    public ConstraintLayout root;
    public MaterialButton loginButton;
    public CheckBox rememberCheckBox;
    public TextInputEditText passwordInput;
    public TextInputEditText usernameInput;
    public TextInputLayout passwordLayout;
    public TextInputLayout usernameLayout;
}
