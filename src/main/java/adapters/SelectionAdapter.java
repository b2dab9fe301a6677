/*
 * Shows attendance types as checkable rows and keeps a single selected position. Clicking a row
 * replaces the whole selection with that position and rebinds every row, and getAttendance maps
 * the selected position back to its item. setItems replaces the contents in place, so the list
 * passed to the constructor is the one that changes.
 */
package adapters;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almetor.c6.cmn.models.clocking.AttendanceType;
import com.almetor.common.R;

import java.util.ArrayList;
import java.util.List;

/** The attendance types to clock with; one row is selected at a time. */
public final class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Row> {

    public final ArrayList<AttendanceType> items;
    /**
     * Keyed by adapter position; select leaves at most one true entry.
     */
    public final SparseBooleanArray selectPos = new SparseBooleanArray();

    public SelectionAdapter(ArrayList<AttendanceType> items) {
        this.items = items;
    }

    public void setItems(List<AttendanceType> attendanceTypes) {
        items.clear();
        items.addAll(attendanceTypes);
        notifyDataSetChanged();
    }

    /** The selected attendance type, or null with none. */
    public AttendanceType getAttendance() {
        // Scans positions in order and returns the first selected one: with three items and
        // position 2 selected it returns items.get(2). If the selected position is at or past the
        // list size, nothing matches and null is returned.
        for (int i = 0; i < items.size(); i++) {
            if (selectPos.get(i))
                return items.get(i);
        }
        return null;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.name.setText(items.get(position).getDescAttendance());
        row.name.setChecked(selectPos.get(position));
        // The position is read with getAdapterPosition at click time rather than captured at bind
        // time, so a row that has moved since binding selects the place it now holds.
        row.itemView.setOnClickListener(view -> select(row.getAdapterPosition()));
    }

    private void select(int position) {
        // NO_POSITION comes back when the clicked row is being removed or is not yet laid out;
        // returning early keeps -1 from being stored as a selection.
        if (position == RecyclerView.NO_POSITION)
            return;
        selectPos.clear();
        selectPos.put(position, true);
        // Rebinding every row is what unchecks the row that was checked before.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final CheckedTextView name;

        public Row(View view) {
            super(view);
            // The item layout's root must be a CheckedTextView, or this cast throws
            // ClassCastException.
            name = (CheckedTextView) view;
        }
    }
}
