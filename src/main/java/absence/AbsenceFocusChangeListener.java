/*
 * Sets the absence-type input's tag to Boolean.TRUE on every focus change, whether focus is gained
 * or lost; nothing here resets it.
 */
package absence;

import android.view.View;

import com.almetor.c6.cmn.ui.absence.AbsenceFragment;

public final class AbsenceFocusChangeListener implements View.OnFocusChangeListener {
    public final AbsenceFragment fragment;

    public AbsenceFocusChangeListener(AbsenceFragment absenceFragment) {
        this.fragment = absenceFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.fragment.binding.absenceTypeInput.setTag(Boolean.TRUE);
    }
}
