/*
 * Resets a dropdown's end icon to the collapsed arrow after an item is picked. Mode 0 targets the
 * absence-type field and mode 1 the insert-mode field, both on the absence filter fragment. Any
 * other mode targets the action field on the clocking filter fragment.
 */
package absence;

import android.view.View;
import android.widget.AdapterView;

import com.almetor.c6.cmn.ui.absence.AbsenceFilterFragment;
import com.almetor.common.R;
import com.almetor.common.ui.clocking.ClockingFilterFragment;

public final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final androidx.fragment.app.Fragment fragment;
    public final int mode;

    public FilterItemClickListener(androidx.fragment.app.Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The fragment is cast according to mode. Modes 0 and 1 need an AbsenceFilterFragment and
        // every other mode needs a ClockingFilterFragment, otherwise the cast throws
        // ClassCastException.
        switch(this.mode) {
            case 0:
                ((AbsenceFilterFragment) this.fragment).binding.absenceTypeLayout.setEndIconDrawable(R.drawable.ic_arrow_collapsed);
                break;
            case 1:
                ((AbsenceFilterFragment) this.fragment).binding.insertModeLayout.setEndIconDrawable(R.drawable.ic_arrow_collapsed);
                break;
            default:
                ((ClockingFilterFragment) this.fragment).binding.tilAction.setEndIconDrawable(R.drawable.ic_arrow_collapsed);
                break;
        }
    }
}
