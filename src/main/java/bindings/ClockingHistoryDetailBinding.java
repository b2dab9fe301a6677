/*
 * Holds the views of one clocking's detail: an icon for the direction and text views for
 * attendance, channel, type, date, direction, place and time. Every field is final and set once by
 * the constructor in the order of its parameters, so callers must pass the views in that same
 * order.
 */
package bindings;

import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textview.MaterialTextView;

/** The clocking detail screen's views. */
public final class ClockingHistoryDetailBinding {
    public final CoordinatorLayout root;
    /**
     * The only image here; every other field is a MaterialTextView.
     */
    public final ImageView directionIcon;
    public final MaterialTextView attendanceText;
    public final MaterialTextView channelText;
    public final MaterialTextView typeText;
    public final MaterialTextView dateText;
    public final MaterialTextView directionText;
    public final MaterialTextView placeText;
    public final MaterialTextView timeText;

    public ClockingHistoryDetailBinding(CoordinatorLayout root, ImageView directionIcon, MaterialTextView attendanceText,
                                        MaterialTextView channelText, MaterialTextView typeText, MaterialTextView dateText,
                                        MaterialTextView directionText, MaterialTextView placeText, MaterialTextView timeText) {
        this.root = root;
        this.directionIcon = directionIcon;
        this.attendanceText = attendanceText;
        this.channelText = channelText;
        this.typeText = typeText;
        this.dateText = dateText;
        this.directionText = directionText;
        this.placeText = placeText;
        this.timeText = timeText;
    }
}
