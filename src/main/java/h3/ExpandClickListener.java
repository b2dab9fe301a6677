/*
 * Toggles one absence row on each click, keeping its expanded or collapsed state in an array
 * shared with the bind that created the listener.
 */
package h3;

import android.view.View;

import com.almetor.common.R;

/**
 * Expands or collapses the protocol and address rows of an absence item.
 */
public final class ExpandClickListener implements View.OnClickListener {
    /**
     * state[0] is 0 when collapsed and 1 when expanded; any other value makes clicks do nothing.
     */
    public final int[] state;
    public final AbsenceViewHolder holder;
    public final boolean hasProtocol;
    public final boolean hasAddress;

    public ExpandClickListener(int[] state, AbsenceViewHolder absenceViewHolder, boolean hasProtocol, boolean hasAddress) {
        this.state = state;
        this.holder = absenceViewHolder;
        this.hasProtocol = hasProtocol;
        this.hasAddress = hasAddress;
    }

    @Override
    public final void onClick(View view) {
        int[] state = this.state;
        int i = state[0];
        AbsenceViewHolder absenceViewHolder = holder;
        // Expanding reveals only the rows that had content at bind; collapsing hides both,
        // matching how bind leaves them.
        if (i == 0) {
            state[0] = 1;
            absenceViewHolder.detailsButton.setImageResource(R.drawable.ic_arrow_expanded);
            if (this.hasProtocol) {
                absenceViewHolder.protocolText.setVisibility(View.VISIBLE);
            }
            if (this.hasAddress) {
                absenceViewHolder.addressText.setVisibility(View.VISIBLE);
            }
        } else if (i == 1) {
            state[0] = 0;
            absenceViewHolder.detailsButton.setImageResource(R.drawable.ic_arrow_collapsed);
            absenceViewHolder.addressText.setVisibility(View.GONE);
            absenceViewHolder.protocolText.setVisibility(View.GONE);
        }
    }
}
