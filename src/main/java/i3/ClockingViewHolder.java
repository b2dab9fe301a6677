/*
 * Finds a clocking history row's views by id once, when the holder is created, so binding a row
 * only sets texts. The holder keeps its adapter so a tap can read the adapter's filteredItems at
 * that moment.
 */
package i3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.R;

import h3.AbsenceHistoryAdapter;
import utils.AppUtils;

/** A row of the clocking history. */
public final class ClockingViewHolder extends RecyclerView.ViewHolder {

    public final AbsenceHistoryAdapter adapter;
    public final ImageView directionIcon;
    public final MaterialTextView dateTimeText;
    public final MaterialTextView dateText;
    public final MaterialTextView directionText;
    public final MaterialTextView typeText;
    public final MaterialTextView labelText;

    public ClockingViewHolder(AbsenceHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.directionIcon = view.findViewById(R.id.clockingDirectionIcon);
        this.dateTimeText = view.findViewById(R.id.clockingDateTimeText);
        this.dateText = view.findViewById(R.id.clockingDateText);
        this.directionText = view.findViewById(R.id.clockingDirectionText);
        this.typeText = view.findViewById(R.id.clockingTypeText);
        this.labelText = view.findViewById(R.id.clockingLabelText);
        // A tap on the row opens the clocking's detail.
        view.setOnClickListener(row -> {
            Bundle arguments = new Bundle();
            // The item is looked up at tap time by the current position in filteredItems, not
            // captured when the row was bound, so it follows the list as filtered now.
            arguments.putString("clocking", AppUtils.getGson().toJson(adapter.filteredItems.get(getAdapterPosition())));
            // The clocking travels as JSON written by the shared Gson with the server date
            // pattern, so the detail screen must parse it with the same pattern.
            Navigation.findNavController(row).navigate(R.id.action_clockingHistoryFragment_to_clockingHistoryDetailFragment, arguments);
        });
    }
}
