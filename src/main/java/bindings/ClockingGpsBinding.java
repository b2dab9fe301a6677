/*
 * Holds the GPS clocking screen's root, action button, card and list. The constructor sets all
 * four once and they are final, so they never change afterwards.
 */
package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** The GPS clocking screen's views. */
public final class ClockingGpsBinding {
    public final ConstraintLayout root;
    public final MaterialButton actionButton;
    public final MaterialCardView card;
    public final RecyclerView listView;

    public ClockingGpsBinding(ConstraintLayout root, MaterialButton actionButton, MaterialCardView card, RecyclerView listView) {
        this.root = root;
        this.actionButton = actionButton;
        this.card = card;
        this.listView = listView;
    }
}
