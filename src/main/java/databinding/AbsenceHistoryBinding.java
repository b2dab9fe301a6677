/*
 * Holds a list screen's views: a search box, filter and remove-filter icons, a results count, an
 * empty-state text, the list itself and pull-to-refresh. All fields are final and set once by the
 * constructor, which does no lookup or null check.
 */
package databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

/** A history screen's views: the absence history and the clocking history. */
public final class AbsenceHistoryBinding {
    public final ConstraintLayout root;
    public final ImageView removeFilterIcon;
    public final ImageView filterIcon;
    public final MaterialTextView emptyView;
    public final MaterialTextView resultsCountText;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Stores arguments in parameter order. The two ImageViews and the two MaterialTextViews sit
     * next to each other, so swapping either pair compiles unnoticed and crosses those views.
     */
    public AbsenceHistoryBinding(ConstraintLayout root, ImageView removeFilterIcon, ImageView filterIcon,
                                 MaterialTextView emptyView, MaterialTextView resultsCountText, RecyclerView recyclerView,
                                 SearchView searchView, SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.removeFilterIcon = removeFilterIcon;
        this.filterIcon = filterIcon;
        this.emptyView = emptyView;
        this.resultsCountText = resultsCountText;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefresh;
    }
}
