/*
 * Feeds a RecyclerView with one of two histories, chosen once by the constructor used: saved
 * absences (viewType 0) or clockings (viewType 1). Every adapter callback switches on viewType, so
 * onCreateViewHolder inflates the matching row layout, onBindViewHolder casts the holder and the
 * item at a position of filteredItems to the matching types, and getItemCount counts
 * filteredItems. Both lists start as the same list passed in, and getFilter hands both to a
 * HistoryFilter. Absence rows start collapsed and get an ExpandClickListener that shares a
 * one-element state array with the bind that made it.
 */
package h3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.almetor.c6.cmn.models.absence.AbsenceSaved;
import com.almetor.c6.cmn.models.clocking.Clocking;
import com.almetor.c6.cmn.ui.absence.AbsenceHistoryFragment;
import com.almetor.common.R;
import com.almetor.common.ui.clocking.ClockingHistoryFragment;

import i3.ClockingViewHolder;
import absence.AbsenceKind;
import clocking.ClockingDirection;
import clocking.ClockingType;
import app.history.HistoryFilter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.AppUtils;

public final class AbsenceHistoryAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Matches the viewType value set by the absence constructor.
     */
    public static final int VIEW_TYPE_ABSENCE = 0;
    /**
     * Declared as Object and cast to Context only in the absence bind; the clocking constructor
     * leaves it null, and the clocking bind never reads it.
     */
    public Object context;
    public final Fragment fragment;
    /**
     * Full list given to the constructor; filteredItems starts as the same list reference, and it
     * is the list that positions index into.
     */
    public List allItems;
    public List filteredItems;
    // 0 lists absences, 1 lists clockings.
    public final int viewType;

    @Override
    public final Filter getFilter() {
        // A new HistoryFilter is built on every call, with mode value 3 for absences and 1 for
        // clockings; this adapter and both lists are passed in.
        switch (this.viewType) {
            case 0:
                return new HistoryFilter(this, this.allItems, this.filteredItems, 3);
            default:
                return new HistoryFilter(this, this.allItems, this.filteredItems, 1);
        }
    }

    @Override
    public final int getItemCount() {
        // Both branches count filteredItems and return 0 when it is null, so an adapter built with
        // a null list shows no rows.
        switch (this.viewType) {
            case 0:
                List list = this.filteredItems;
                if (list == null) {
                    return 0;
                }
                return list.size();
            default:
                List clockingList = this.filteredItems;
                if (clockingList == null) {
                    return 0;
                }
                return clockingList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                AbsenceViewHolder absenceViewHolder = (AbsenceViewHolder) holder;
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
                DateFormat timeFormat = AppUtils.getTimeFormat();
                AbsenceSaved absenceSaved = (AbsenceSaved) this.filteredItems.get(position);
                // One-element array so the listener can flip it across clicks; a fresh 0 on every
                // bind keeps it in step with the collapsed arrow and hidden rows set below, even
                // when a holder is recycled.
                int[] expandState = {0};
                // Icon by absence kind: two illness kinds, four hospital kinds and three therapy
                // kinds share icons, and any other kind gets the default icon.
                switch (absenceSaved.getType()) {
                    case MALATTIA_CON_CERTIFICATO:
                    case MALATTIA_SENZA_CERTIFICATO:
                        absenceViewHolder.typeIcon.setImageResource(R.drawable.ic_illness);
                        break;
                    case RICOVERO:
                    case DIMISSIONE_RICOVERO:
                    case POSTRICOVERO:
                    case DAYHOSPITAL_SENZA_CERTIFICATO:
                        absenceViewHolder.typeIcon.setImageResource(R.drawable.ic_hospital);
                        break;
                    case TERAPIA_SALVAVITA:
                    case ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO:
                    case INVALIDITA_RICONOSCIUTA:
                        absenceViewHolder.typeIcon.setImageResource(R.drawable.ic_therapy);
                        break;
                    default:
                        absenceViewHolder.typeIcon.setImageResource(R.drawable.ic_absence_default);
                        break;
                }
                // Upper-cases only the label's first character, so "abc" becomes "Abc"; the label
                // must be non-empty, as substring(0, 1) throws on an empty string.
                absenceViewHolder.typeText.setText(absenceSaved.getType().getLabel().substring(0, 1).toUpperCase() + absenceSaved.getType().getLabel().substring(1));
                Context context = (Context) this.context;
                // The id row is the id_prefix string followed directly by the numeric id, with no
                // separator.
                absenceViewHolder.idText.setText(context.getString(R.string.id_prefix) + String.valueOf(absenceSaved.getIdAbsence()));
                MaterialTextView dateText = absenceViewHolder.dateText;
                // The range row is shown only when both ends are set; otherwise it is hidden.
                if (absenceSaved.getDateStart() == null || absenceSaved.getDateEnd() == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    // Builds from_label, start, to_label, end, with each piece joined by the
                    // separator string and both dates as dd/MM/yyyy in the Italian locale.
                    dateText.setText(context.getString(R.string.date_from_label) + context.getString(R.string.separator) + dateFormat.format(absenceSaved.getDateStart()) + context.getString(R.string.separator) + context.getString(R.string.date_to_label) + context.getString(R.string.separator) + dateFormat.format(absenceSaved.getDateEnd()));
                    dateText.setVisibility(View.VISIBLE);
                }
                // These four kinds replace the range text with the single-date prefix and the
                // start date only; the visibility chosen above is kept.
                if (absenceSaved.getType() == AbsenceKind.MALATTIA_SENZA_CERTIFICATO || absenceSaved.getType() == AbsenceKind.RICOVERO || absenceSaved.getType() == AbsenceKind.DIMISSIONE_RICOVERO || absenceSaved.getType() == AbsenceKind.DAYHOSPITAL_SENZA_CERTIFICATO) {
                    dateText.setText(context.getString(R.string.single_date_prefix) + context.getString(R.string.separator) + dateFormat.format(absenceSaved.getDateStart()));
                }
                MaterialTextView timeText = absenceViewHolder.timeText;
                // Temporary absences show one day, taken from timeStart, plus a from/to time span
                // from timeStart and timeEnd, and hide the date row; every other kind hides the
                // time row.
                if (absenceSaved.getType() == AbsenceKind.ASSENZA_TEMPORANEA) {
                    timeText.setText(context.getString(R.string.single_date_prefix) + context.getString(R.string.separator) + dateFormat.format(absenceSaved.getTimeStart()) + context.getString(R.string.separator) + context.getString(R.string.time_from_label).toLowerCase() + context.getString(R.string.separator) + timeFormat.format(absenceSaved.getTimeStart()) + context.getString(R.string.separator) + context.getString(R.string.time_to_label) + context.getString(R.string.separator) + timeFormat.format(absenceSaved.getTimeEnd()));
                    dateText.setVisibility(View.GONE);
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.GONE);
                }
                MaterialTextView protocolText = absenceViewHolder.protocolText;
                boolean hasProtocol;
                // Null and empty protocol numbers are treated alike. A row starts collapsed: the
                // details toggle shows the protocol and the address.
                protocolText.setVisibility(View.GONE);
                if (absenceSaved.getNumProtocol() == null || absenceSaved.getNumProtocol().isEmpty()) {
                    hasProtocol = false;
                } else {
                    // Label, colon, separator, then the protocol number.
                    protocolText.setText(context.getString(R.string.protocol_label) + ":" + context.getString(R.string.separator) + absenceSaved.getNumProtocol());
                    hasProtocol = true;
                }
                MaterialTextView addressText = absenceViewHolder.addressText;
                boolean hasAddress;
                addressText.setVisibility(View.GONE);
                // No address row when getDefaultAddress() is 1 or the address is null; stored "~~"
                // pairs become spaces, so "A~~B" shows as "A B".
                if (absenceSaved.getDefaultAddress() == 1 || absenceSaved.getAddress() == null) {
                    hasAddress = false;
                } else {
                    addressText.setText(context.getString(R.string.address_label) + ":" + context.getString(R.string.separator) + absenceSaved.getAddress().replace("~~", " "));
                    hasAddress = true;
                }
                ImageView detailsButton = absenceViewHolder.detailsButton;
                detailsButton.setImageResource(R.drawable.ic_arrow_collapsed);
                // The toggle is shown only when at least one of the two rows has content to
                // reveal.
                if (hasProtocol || hasAddress) {
                    detailsButton.setVisibility(View.VISIBLE);
                } else {
                    detailsButton.setVisibility(View.GONE);
                }
                // Set on every bind, so a recycled holder never keeps the previous item's
                // listener, flags or state array.
                detailsButton.setOnClickListener(new ExpandClickListener(expandState, absenceViewHolder, hasProtocol, hasAddress));
                // The call row shows the call date and then its time, joined by time_to_label and
                // separators.
                absenceViewHolder.callDateText.setText(context.getString(R.string.call_date_prefix) + context.getString(R.string.separator) + dateFormat.format(absenceSaved.getDateCall()) + context.getString(R.string.separator) + context.getString(R.string.time_to_label) + context.getString(R.string.separator) + timeFormat.format(absenceSaved.getDateCall()));
                // Ordinal 0 shows the IVR channel string and 1 the app channel string; any other
                // ordinal leaves insertModeText as it was.
                switch (absenceSaved.getInsertMode().ordinal()) {
                    case 0:
                        absenceViewHolder.insertModeText.setText(context.getString(R.string.channel_ivr));
                        return;
                    case 1:
                        absenceViewHolder.insertModeText.setText(context.getString(R.string.channel_app));
                        return;
                    default:
                        return;
                }
            default:
                ClockingViewHolder clockingViewHolder = (ClockingViewHolder) holder;
                Clocking clocking = (Clocking) this.filteredItems.get(position);
                // Only ENTER and EXIT set an icon; any other direction leaves the icon already in
                // the view.
                if (clocking.getDirection() == ClockingDirection.ENTER) {
                    clockingViewHolder.directionIcon.setImageResource(R.drawable.ic_clocking_enter);
                } else if (clocking.getDirection() == ClockingDirection.EXIT) {
                    clockingViewHolder.directionIcon.setImageResource(R.drawable.ic_clocking_exit);
                }
                // dateTimeText gets only the time part, from AppUtils.getTimeFormat(); the date
                // goes to dateText.
                clockingViewHolder.dateTimeText.setText(AppUtils.getTimeFormat().format(clocking.getClockingDateTime()));
                clockingViewHolder.dateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN).format(clocking.getClockingDateTime()));
                // Direction label and attendance label joined by " - ".
                clockingViewHolder.directionText.setText(clocking.getDirection().getLabel().concat(" - ").concat(clocking.getAttendanceLabel()));
                clockingViewHolder.typeText.setText(clocking.getClockingType().getLabel().toUpperCase());
                // labelText comes from the getter matching the clocking type; any other type
                // leaves labelText unchanged.
                if (clocking.getClockingType() == ClockingType.NFC) {
                    clockingViewHolder.labelText.setText(clocking.getNfcLabel());
                    return;
                } else if (clocking.getClockingType() == ClockingType.BEACON) {
                    clockingViewHolder.labelText.setText(clocking.getBeaconLabel());
                    return;
                } else if (clocking.getClockingType() == ClockingType.GPS) {
                    clockingViewHolder.labelText.setText(clocking.getGeopointLabel());
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // itemType is ignored: the layout and holder class depend only on this adapter's viewType,
        // and the holder gets this adapter.
        switch (this.viewType) {
            case 0:
                return new AbsenceViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_absence, viewGroup, false));
            default:
                return new ClockingViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clocking, viewGroup, false));
        }
    }

    /**
     * Absence mode: the only constructor that stores a Context, which the absence bind needs for
     * its strings.
     */
    public AbsenceHistoryAdapter(Context context, ArrayList arrayList, AbsenceHistoryFragment absenceHistoryFragment) {
        this.viewType = 0;
        this.context = context;
        this.allItems = arrayList;
        this.filteredItems = arrayList;
        this.fragment = absenceHistoryFragment;
    }

    /**
     * Clocking mode: no Context is stored, since the clocking bind reads none.
     */
    public AbsenceHistoryAdapter(ArrayList arrayList, ClockingHistoryFragment clockingHistoryFragment) {
        this.viewType = 1;
        this.allItems = arrayList;
        this.filteredItems = arrayList;
        this.fragment = clockingHistoryFragment;
    }
}
