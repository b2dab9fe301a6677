/*
 * Narrows a list of clocking or absence records for a history screen, with the mode fixed by type
 * at construction. The filter-map modes read the constraint as JSON through Gson and match on a
 * date range plus substring fields. The search modes match a lowercase query against several
 * labels. performFiltering runs on Filter's worker thread and sets filtered, and publishResults
 * then runs on the main thread: it gives the list to the AbsenceHistoryAdapter, notifies it, and
 * passes its item count and filtered to the owning fragment. currentItems is shared between the
 * two calls, holding a SimpleDateFormat in the filter-map modes and the last match list in the
 * search modes.
 */
package app.history;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import functions.KeyExtractor;

import com.almetor.c6.cmn.models.absence.AbsenceFilterMap;
import com.almetor.c6.cmn.models.absence.AbsenceSaved;
import com.almetor.c6.cmn.models.clocking.Clocking;
import com.almetor.c6.cmn.models.clocking.FilterMap;
import com.almetor.c6.cmn.ui.absence.AbsenceHistoryFragment;
import com.almetor.common.ui.clocking.ClockingHistoryFragment;

import h3.AbsenceHistoryAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import absence.AbsenceKind;

import clocking.ClockingType;

import utils.AppUtils;

public final class HistoryFilter extends Filter {
  /**
   * Set by performFiltering and read by the following publishResults, where true means a narrowed
   * list rather than the whole one is shown.
   */
  public boolean filtered;
  /** 0: clocking filter map, 1: clocking search, 2: absence filter map, other: absence search */
  public final int type;
  /**
   * Every publishResults branch casts this to AbsenceHistoryAdapter, so it must be of that type.
   */
  public final RecyclerView.Adapter adapter;
  /**
   * The source list; no branch adds or removes items, though the absence filter-map mode rewrites
   * dates on some of them.
   */
  public final List allItems;
  /** Date format for the filter maps, current matches for the text searches. */
  public Object currentItems;

  /**
   * Leaves currentItems a list, which fits the two search modes; the filter-map modes cast it to
   * SimpleDateFormat and so need one of the constructors below.
   */
  public HistoryFilter(RecyclerView.Adapter adapter, List allItems, List currentItems, int type) {
    this.type = type;
    this.adapter = adapter;
    this.allItems = allItems;
    this.currentItems = currentItems;
  }

  @Override
  public final Filter.FilterResults performFiltering(CharSequence charSequence) {
    switch (type) {
      case 0:
        {
          Filter.FilterResults filterResults = new Filter.FilterResults();
          // The constraint must be the JSON form of a FilterMap.
          FilterMap filterMap = AppUtils.getGson().fromJson(charSequence.toString(), FilterMap.class);
          String direction = filterMap.getDirection();
          String attendance = filterMap.getAttendance();
          String dateFromString = filterMap.getDateFromString();
          String dateToString = filterMap.getDateToString();
          String timeFromString = filterMap.getTimeFromString();
          String timeToString = filterMap.getTimeToString();
          // Order is left out of the emptiness check below, so a map holding only an order still
          // returns every item, just sorted.
          String order = filterMap.getOrder();
          // When no field is set, the full list is returned with filtered false, in the order asked
          // for if any.
          if (direction == null && attendance == null && dateFromString == null && dateToString == null
              && timeFromString == null && timeToString == null) {
            filterResults.count = allItems.size();
            filterResults.values = sorted(allItems, order, 4);
            filtered = false;
          } else {
            Date dateTo = null;
            SimpleDateFormat dateFormat = (SimpleDateFormat) currentItems;
            // If a date string fails to parse, the stack trace is printed and the FilterResults
            // returned at the end has count 0 and values null.
            try {
              Date dateFrom;
              // A date without a time is parsed at 00:00 as a lower bound and at the end of that day
              // as an upper bound, and a time without its date is ignored.
              if (dateFromString != null && timeFromString != null) {
                // The joined text must be a date, a space and a time in dd MMM yyyy HH:mm form,
                // with Italian month abbreviations.
                dateFrom = dateFormat.parse(dateFromString.concat(" ").concat(timeFromString));
              } else if (dateFromString != null) {
                dateFrom = dateFormat.parse(dateFromString.concat(" ").concat("00:00"));
              } else {
                dateFrom = null;
              }
              if (dateToString != null && timeToString != null) {
                dateTo = dateFormat.parse(dateToString.concat(" ").concat(timeToString));
              } else if (dateToString != null) {
                dateTo = AppUtils.endOfDay(dateToString);
              }
              List matches = new ArrayList<>();
              // The cast needs allItems to hold Clocking objects in this mode.
              for (Clocking clocking : (List<Clocking>) allItems) {
                // The filter holds the direction's value (ENTER, EXIT), not its shown label.
                String directionLabel = clocking.getDirection().getValue().toLowerCase();
                String attendanceLabel = clocking.getAttendanceLabel().toLowerCase();
                boolean hasDateFilter = dateFrom != null || dateTo != null;
                boolean inRange;
                // Both bounds are inclusive: a clocking exactly at dateFrom is kept, since before
                // returns false for an equal instant.
                if (dateFrom != null && dateTo != null) {
                  inRange = !clocking.getClockingDateTime().before(dateFrom)
                      && !clocking.getClockingDateTime().after(dateTo);
                } else if (dateFrom != null) {
                  inRange = !clocking.getClockingDateTime().before(dateFrom);
                } else if (dateTo != null) {
                  inRange = !clocking.getClockingDateTime().after(dateTo);
                } else {
                  inRange = false;
                }
                // Each set field must match, and the branch is chosen by which fields are set. If
                // only time fields were set, no branch applies, so the result is empty while
                // filtered still becomes true.
                if (hasDateFilter && attendance != null && direction != null) {
                  // Matching is a lowercase substring test, so a direction filter of en matches
                  // the value enter.
                  if (inRange && directionLabel.contains(direction.toLowerCase())
                      && attendanceLabel.contains(attendance.toLowerCase())) {
                    matches.add(clocking);
                  }
                } else if (hasDateFilter && attendance != null) {
                  if (inRange && attendanceLabel.contains(attendance.toLowerCase())) {
                    matches.add(clocking);
                  }
                } else if (hasDateFilter && direction != null) {
                  if (inRange && directionLabel.contains(direction.toLowerCase())) {
                    matches.add(clocking);
                  }
                } else if (attendance != null && direction != null) {
                  if (directionLabel.contains(direction.toLowerCase())
                      && attendanceLabel.contains(attendance.toLowerCase())) {
                    matches.add(clocking);
                  }
                } else if (hasDateFilter) {
                  if (inRange) {
                    matches.add(clocking);
                  }
                } else if (direction != null) {
                  if (directionLabel.contains(direction.toLowerCase())) {
                    matches.add(clocking);
                  }
                } else if (attendance != null && attendanceLabel.contains(attendance.toLowerCase())) {
                  matches.add(clocking);
                }
              }
              matches = sorted(matches, order, 4);
              filterResults.count = matches.size();
              filterResults.values = matches;
              filtered = true;
              return filterResults;
            } catch (ParseException parseException) {
              parseException.printStackTrace();
            }
          }
          return filterResults;
        }
      case 1:
        {
          // An empty query resets to the whole list with filtered false; any other query keeps
          // items where at least one label contains it.
          String query = charSequence.toString().toLowerCase();
          if (!query.isEmpty()) {
            ArrayList matches = new ArrayList<>();
            for (Clocking clocking : (List<Clocking>) allItems) {
              // Unlike the filter-map mode, the search matches the direction's shown label, not
              // its value.
              String directionLabel = clocking.getDirection().getLabel().toLowerCase();
              String attendanceLabel = clocking.getAttendanceLabel().toLowerCase();
              String typeLabel = clocking.getClockingType().getLabel().toLowerCase();
              // The location label is the NFC, beacon or geopoint label for those types and empty
              // otherwise, which never contains a non-empty query.
              String locationLabel = clocking.getClockingType() == ClockingType.NFC ? clocking.getNfcLabel().toLowerCase()
                  : clocking.getClockingType() == ClockingType.BEACON ? clocking.getBeaconLabel().toLowerCase()
                  : clocking.getClockingType() == ClockingType.GPS ? clocking.getGeopointLabel().toLowerCase()
                  : "";
              if (directionLabel.contains(query) || attendanceLabel.contains(query)
                  || typeLabel.contains(query) || locationLabel.contains(query)) {
                matches.add(clocking);
              }
            }
            // Written here on the worker thread and written again in publishResults with the same
            // list.
            currentItems = matches;
            filtered = true;
          } else {
            currentItems = allItems;
            filtered = false;
          }
          Filter.FilterResults filterResults = new Filter.FilterResults();
          filterResults.count = ((List) currentItems).size();
          filterResults.values = (List) currentItems;
          return filterResults;
        }
      case 2:
        {
          Filter.FilterResults filterResults = new Filter.FilterResults();
          // The constraint must be the JSON form of an AbsenceFilterMap; as with clockings, a map
          // holding only an order returns every item.
          AbsenceFilterMap filterMap = AppUtils.getGson().fromJson(charSequence.toString(), AbsenceFilterMap.class);
          List matches = new ArrayList<>();
          String dateFromString = filterMap.getDateFromString();
          String dateToString = filterMap.getDateToString();
          String absenceType = filterMap.getAbsenceType();
          String insertMode = filterMap.getInsertMode();
          String order = filterMap.getOrder();
          if (absenceType == null && dateFromString == null && dateToString == null && insertMode == null) {
            filterResults.count = allItems.size();
            filterResults.values = sorted(allItems, order, 5);
            filtered = false;
          } else {
            SimpleDateFormat dateFormat = (SimpleDateFormat) currentItems;
            Date dateTo = null;
            try {
              Date dateFrom;
              if (dateFromString != null) {
                dateFrom = dateFormat.parse(dateFromString.concat(" ").concat("00:00"));
              } else {
                dateFrom = null;
              }
              if (dateToString != null) {
                // Both bounds are parsed at 00:00, so the upper bound is the start of the to date:
                // an absence ending later that day is after dateTo and is left out.
                dateTo = dateFormat.parse(dateToString.concat(" ").concat("00:00"));
              }
              for (AbsenceSaved saved : (List<AbsenceSaved>) allItems) {
                // Temporary absences keep their range in the time fields
                if (saved.getType() == AbsenceKind.ASSENZA_TEMPORANEA) {
                  // This write stays on the item in allItems, so anything that later reads its
                  // dates sees the time values.
                  saved.setDateStart(saved.getTimeStart());
                  saved.setDateEnd(saved.getTimeEnd());
                }
                String typeLabel = saved.getType().getLabel().toLowerCase();
                String insertModeLabel = saved.getInsertMode().getLabel().toLowerCase();
                boolean hasDateFilter = dateFrom != null || dateTo != null;
                boolean inRange;
                if (dateFrom != null && dateTo != null) {
                  // With both bounds, an absence must lie wholly inside them: its start not before
                  // dateFrom and its end not after dateTo.
                  inRange = !saved.getDateStart().before(dateFrom) && !saved.getDateEnd().after(dateTo);
                } else if (dateFrom != null) {
                  inRange = !saved.getDateStart().before(dateFrom);
                } else if (dateTo != null) {
                  inRange = !saved.getDateEnd().after(dateTo);
                } else {
                  inRange = false;
                }
                // Same shape as the clocking chain, with absence type and insert mode in place of
                // attendance and direction.
                if (hasDateFilter && absenceType != null && insertMode != null) {
                  if (inRange && insertModeLabel.contains(insertMode.toLowerCase())
                      && typeLabel.contains(absenceType.toLowerCase())) {
                    matches.add(saved);
                  }
                } else if (hasDateFilter && absenceType != null) {
                  if (inRange && typeLabel.contains(absenceType.toLowerCase())) {
                    matches.add(saved);
                  }
                } else if (hasDateFilter && insertMode != null) {
                  if (inRange && insertModeLabel.contains(insertMode.toLowerCase())) {
                    matches.add(saved);
                  }
                } else if (absenceType != null && insertMode != null) {
                  if (insertModeLabel.contains(insertMode.toLowerCase())
                      && typeLabel.contains(absenceType.toLowerCase())) {
                    matches.add(saved);
                  }
                } else if (hasDateFilter) {
                  if (inRange) {
                    matches.add(saved);
                  }
                } else if (insertMode != null) {
                  if (insertModeLabel.contains(insertMode.toLowerCase())) {
                    matches.add(saved);
                  }
                } else if (absenceType != null && typeLabel.contains(absenceType.toLowerCase())) {
                  matches.add(saved);
                }
              }
              matches = sorted(matches, order, 5);
              filterResults.count = matches.size();
              filterResults.values = matches;
              filtered = true;
              return filterResults;
            } catch (ParseException parseException) {
              parseException.printStackTrace();
            }
          }
          return filterResults;
        }
      default:
        {
          String query = charSequence.toString().toLowerCase();
          if (!query.isEmpty()) {
            ArrayList matches = new ArrayList<>();
            for (AbsenceSaved saved : (List<AbsenceSaved>) allItems) {
              // Address and protocol number may be null and are then skipped, while the type and
              // insert mode labels are read on every item.
              String address = saved.getAddress();
              if (address != null) {
                address = address.toLowerCase();
              }
              String typeLabel = saved.getType().getLabel().toLowerCase();
              String insertModeLabel = saved.getInsertMode().getLabel().toLowerCase();
              // The id is matched as text, so a query of 12 matches id 123.
              String absenceId = String.valueOf(saved.getIdAbsence()).toLowerCase();
              String numProtocol = saved.getNumProtocol();
              if (numProtocol != null) {
                numProtocol = numProtocol.toLowerCase();
              }
              // A record is added once even if several fields match, since the checks form one
              // else-if chain.
              if (typeLabel.contains(query) || insertModeLabel.contains(query) || absenceId.contains(query)) {
                matches.add(saved);
              } else if (address != null && address.contains(query)) {
                matches.add(saved);
              } else if (numProtocol != null && numProtocol.contains(query)) {
                matches.add(saved);
              }
            }
            currentItems = matches;
            filtered = true;
          } else {
            currentItems = allItems;
            filtered = false;
          }
          Filter.FilterResults filterResults = new Filter.FilterResults();
          filterResults.count = ((List) currentItems).size();
          filterResults.values = (List) currentItems;
          return filterResults;
        }
    }
  }

  @Override
  public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
    // Types 0 and 1 report to a ClockingHistoryFragment through updateResultCount, and other types
    // to an AbsenceHistoryFragment through updateCountLabel; the search modes also store the list
    // back in currentItems.
    switch (type) {
      case 0:
        {
          List values = (List) filterResults.values;
          // Reads the flag left by the performFiltering call whose results these are.
          boolean isFiltered = this.filtered;
          AbsenceHistoryAdapter historyAdapter = (AbsenceHistoryAdapter) adapter;
          historyAdapter.filteredItems = values;
          historyAdapter.notifyDataSetChanged();
          ClockingHistoryFragment fragment = (ClockingHistoryFragment) historyAdapter.fragment;
          // A missing fragment only skips the count update, because the list is already handed to
          // the adapter.
          if (fragment != null) {
            // The count passed on is the adapter's getItemCount after the new list is set, not
            // filterResults.count.
            fragment.updateResultCount(historyAdapter.getItemCount(), isFiltered);
          }
          return;
        }
      case 1:
        {
          List values = (List) filterResults.values;
          // Keeps currentItems equal to the shown list, matching what performFiltering stored.
          currentItems = values;
          boolean isFiltered = this.filtered;
          AbsenceHistoryAdapter historyAdapter = (AbsenceHistoryAdapter) adapter;
          historyAdapter.filteredItems = values;
          historyAdapter.notifyDataSetChanged();
          ClockingHistoryFragment fragment = (ClockingHistoryFragment) historyAdapter.fragment;
          if (fragment != null) {
            fragment.updateResultCount(historyAdapter.getItemCount(), isFiltered);
          }
          return;
        }
      case 2:
        {
          List values = (List) filterResults.values;
          boolean isFiltered = this.filtered;
          AbsenceHistoryAdapter historyAdapter = (AbsenceHistoryAdapter) adapter;
          historyAdapter.filteredItems = values;
          historyAdapter.notifyDataSetChanged();
          AbsenceHistoryFragment fragment = (AbsenceHistoryFragment) historyAdapter.fragment;
          if (fragment != null) {
            fragment.updateCountLabel(historyAdapter.getItemCount(), isFiltered);
          }
          return;
        }
      default:
        {
          List values = (List) filterResults.values;
          currentItems = values;
          boolean isFiltered = this.filtered;
          AbsenceHistoryAdapter historyAdapter = (AbsenceHistoryAdapter) adapter;
          historyAdapter.filteredItems = values;
          historyAdapter.notifyDataSetChanged();
          AbsenceHistoryFragment fragment = (AbsenceHistoryFragment) historyAdapter.fragment;
          if (fragment != null) {
            fragment.updateCountLabel(historyAdapter.getItemCount(), isFiltered);
          }
          return;
        }
    }
  }

  /**
   * "asc" sorts by the extractor's key ascending and any other value descending. With no order,
   * the items keep their order.
   */
  private static List sorted(List items, String order, int key) {
    // A null order returns the same list instance, so the full-list branches hand out allItems
    // itself.
    if (order == null) {
      return items;
    }
    // The key number is passed to KeyExtractor as is: the clocking filter uses 4 and the absence
    // filter uses 5.
    Comparator comparator = Comparator.comparing(new KeyExtractor(key));
    // Collecting yields a new list, so the input keeps its order.
    return (List) items.stream().sorted(order.equals("asc") ? comparator : comparator.reversed())
        .collect(Collectors.toList());
  }

  /**
   * Sets up the clocking filter-map mode; marker is never read and only tells this signature from
   * the other.
   */
  public HistoryFilter(AbsenceHistoryAdapter adapter, List allItems, byte marker) {
    this.type = 0;
    // With the Italian locale, month abbreviations in filter dates must be the Italian ones.
    this.currentItems = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ITALIAN);
    this.adapter = adapter;
    this.allItems = allItems;
  }

  public HistoryFilter(AbsenceHistoryAdapter adapter, List allItems) {
    // Sets up the absence filter-map mode with the same date format.
    this.type = 2;
    this.currentItems = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ITALIAN);
    this.adapter = adapter;
    this.allItems = allItems;
  }
}
