/*
 * Holds the views of one absence row, looked up once by id from the inflated layout so binding can
 * fill them directly, along with the adapter that created it. The holder registers itself as the
 * click listener for the whole row, while the details arrow gets its own ExpandClickListener
 * during binding.
 */
package h3;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.almetor.common.R;
import com.google.android.material.textview.MaterialTextView;

public final class AbsenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AbsenceHistoryAdapter adapter;
    public final MaterialTextView addressText;
    public final MaterialTextView callDateText;
    public final MaterialTextView dateText;
    public final ImageView detailsButton;
    public final MaterialTextView idText;
    public final MaterialTextView insertModeText;
    public final MaterialTextView protocolText;
    public final MaterialTextView timeText;
    public final ImageView typeIcon;
    public final MaterialTextView typeText;

    /**
     * Called from onCreateViewHolder with the inflated item_absence view; every id looked up must
     * exist in that layout, or findViewById gives null and binding fails when it touches that
     * field.
     */
    public AbsenceViewHolder(AbsenceHistoryAdapter absenceHistoryAdapter, View view) {
        super(view);
        this.adapter = absenceHistoryAdapter;
        this.typeText = (MaterialTextView) view.findViewById(R.id.typeText);
        this.idText = (MaterialTextView) view.findViewById(R.id.idText);
        this.insertModeText = (MaterialTextView) view.findViewById(R.id.insertModeText);
        this.dateText = (MaterialTextView) view.findViewById(R.id.dateText);
        this.timeText = (MaterialTextView) view.findViewById(R.id.timeText);
        this.addressText = (MaterialTextView) view.findViewById(R.id.addressText);
        this.protocolText = (MaterialTextView) view.findViewById(R.id.protocolText);
        this.callDateText = (MaterialTextView) view.findViewById(R.id.callDateText);
        this.typeIcon = (ImageView) view.findViewById(R.id.typeIcon);
        this.detailsButton = (ImageView) view.findViewById(R.id.detailsButton);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Item clicks trigger no action.
        this.adapter.getClass();
    }
}
