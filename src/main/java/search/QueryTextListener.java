/*
 * Sends both typing and submit to the absence history adapter's filter, so pressing search just
 * runs the current text again.
 */
package search;

import androidx.appcompat.widget.SearchView;

import com.almetor.c6.cmn.ui.absence.AbsenceHistoryFragment;

/** Mode 6: the absence history's search filters its rows as the user types. */
public final class QueryTextListener implements SearchView.OnQueryTextListener {

    public final AbsenceHistoryFragment fragment;
    public final int mode;

    public QueryTextListener(AbsenceHistoryFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        fragment.adapter.getFilter().filter(text);
        // Returning true tells SearchView the listener handled the text, so it takes no default
        // action.
        return true;
    }
}
