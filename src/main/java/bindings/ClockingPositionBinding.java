/*
 * Holds the position screen's button and three texts. The class has no constructor, so every field
 * is null until assigned.
 */
package bindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The position screen's views. */
public final class ClockingPositionBinding {
    public MaterialButton positionButton;
    public MaterialTextView geopointText;
    public MaterialTextView subtitleText;
    public MaterialTextView titleText;
}
