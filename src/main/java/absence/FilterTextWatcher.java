/*
 * Watches filter input text and, after any change that leaves the field non-empty, swaps the
 * no-filters view for the reset-filters view. It then clears focus from the root view. Both modes
 * run identical code.
 */
package absence;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.almetor.c6.cmn.ui.absence.AbsenceFilterFragment;

public final class FilterTextWatcher implements TextWatcher {
    public final AbsenceFilterFragment fragment;
    public final int mode;

    public FilterTextWatcher(AbsenceFilterFragment absenceFilterFragment, int mode) {
        this.mode = mode;
        this.fragment = absenceFilterFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Clearing a field to empty does nothing here, so the views are only switched back by the
        // clear button.
        switch(this.mode) {
            case 0:
                if (!editable.toString().isEmpty()) {
                    this.fragment.binding.noFiltersView.setVisibility(View.GONE);
                    this.fragment.binding.resetFiltersView.setVisibility(View.VISIBLE);
                    this.fragment.binding.root.clearFocus();
                }
                break;
            default:
                if (!editable.toString().isEmpty()) {
                    this.fragment.binding.noFiltersView.setVisibility(View.GONE);
                    this.fragment.binding.resetFiltersView.setVisibility(View.VISIBLE);
                    this.fragment.binding.root.clearFocus();
                }
                break;
        }
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged are required by the interface
     * and left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
