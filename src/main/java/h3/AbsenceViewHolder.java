package h3;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Views of one absence row, looked up once per inflated row and reused on every later bind of that
 * row.
 */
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
     * The adapter must be non-null, because the row click handler dereferences it.
     */
    public AbsenceViewHolder(AbsenceHistoryAdapter absenceHistoryAdapter, View view) {
        super(view);
        this.adapter = absenceHistoryAdapter;
        this.typeText = (MaterialTextView) view.findViewById(2131362254);
        this.idText = (MaterialTextView) view.findViewById(2131362253);
        this.insertModeText = (MaterialTextView) view.findViewById(2131362249);
        this.dateText = (MaterialTextView) view.findViewById(2131362251);
        this.timeText = (MaterialTextView) view.findViewById(2131362252);
        this.addressText = (MaterialTextView) view.findViewById(2131362255);
        this.protocolText = (MaterialTextView) view.findViewById(2131362290);
        this.callDateText = (MaterialTextView) view.findViewById(2131362250);
        this.typeIcon = (ImageView) view.findViewById(2131362167);
        // The details toggle gets its own listener on each bind, separate from the row click set
        // below.
        this.detailsButton = (ImageView) view.findViewById(2131362154);
        // The whole row is clickable, but the handler only touches the adapter.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Item clicks trigger no action.
        this.adapter.getClass();
    }
}
