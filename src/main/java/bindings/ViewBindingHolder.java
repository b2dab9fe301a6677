/*
 * Holds a root, one button and up to three text views for simple one-action screens. Both
 * constructors end in the same body, and the four-argument form passes null for the version text.
 */
package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** A screen with one button and up to three texts: the error screen and the profile. */
public final class ViewBindingHolder {
    public final ConstraintLayout root;
    public final MaterialButton actionButton;
    public final MaterialTextView primaryText;
    public final MaterialTextView secondaryText;
    public final MaterialTextView versionText;

    public ViewBindingHolder(ConstraintLayout root, MaterialButton actionButton, MaterialTextView primaryText,
                             MaterialTextView secondaryText) {
        // Delegating leaves versionText null, so screens built this way must check it for null
        // before using it.
        this(root, actionButton, primaryText, secondaryText, null);
    }

    public ViewBindingHolder(ConstraintLayout root, MaterialButton actionButton, MaterialTextView primaryText,
                             MaterialTextView secondaryText, MaterialTextView versionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.versionText = versionText;
    }
}
