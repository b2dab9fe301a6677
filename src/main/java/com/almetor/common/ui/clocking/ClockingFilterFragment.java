/*
 * Edits a filter for clocking records: date and time ranges, an attendance type, an entry or exit
 * direction and an ascending or descending order. The filter values live in public String fields.
 * onCreate fills them from the navigation arguments on first creation and from saved state on
 * recreation, and order falls back to "desc". onCreateView binds the views and calls initView,
 * which attaches button, touch, picker and text listeners (each given this fragment) and, when a
 * filter is already applied, copies the fields back into the widgets. onResume sends request 10202
 * with the session ID every time the fragment resumes, and ClockingFilterAttendanceListener
 * handles the reply.
 */
package com.almetor.common.ui.clocking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.almetor.common.InputErrorWatcher;
import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.c6.cmn.widget.RadioGroupCostraint;
import com.almetor.common.R;

import absence.FilterItemClickListener;

import androidx.appcompat.app.AlertDialog;

import androidx.viewbinding.ViewBindings;

import session.SessionManager;

import databinding.ClockingFilterBinding;

import clocking.ClockingDirection;

import callbacks.DialogCallback;

import watchers.TextChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ClockingFilterFragment extends Fragment implements DialogCallback {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ClockingFilterBinding binding;
    /**
     * These fields hold the filter across recreation of the view. The saved-state keys are
     * lowercase ("datefrom"), unlike the argument keys ("dateFrom").
     */
    public String dateFrom, dateTo, timeFrom, timeTo, attendance, direction, order;
    /**
     * Decides whether initView puts the stored values back into the widgets.
     */
    public boolean filterApplied;
    /**
     * Points to binding.radioGroup and is set in initView.
     */
    public RadioGroupCostraint radioGroup;

    public List items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments bundle was set.
        Bundle args = requireArguments();
        ClockingFilterFragmentArgs clockingFilterArgs = new ClockingFilterFragmentArgs();
        args.setClassLoader(ClockingFilterFragmentArgs.class.getClassLoader());
        // All nine keys must be present or onCreate throws IllegalArgumentException. Only presence
        // is checked, so the string values may be null.
        if (!args.containsKey("isFilterApplied")) {
            throw new IllegalArgumentException("Required argument \"isFilterApplied\" is missing and does not have an android:defaultValue");
        }
        boolean isFilterApplied = args.getBoolean("isFilterApplied");
        // Boolean arguments are autoboxed into this raw map together with the strings.
        HashMap argumentMap = clockingFilterArgs.arguments;
        argumentMap.put("isFilterApplied", isFilterApplied);
        if (!args.containsKey("dateFrom")) {
            throw new IllegalArgumentException("Required argument \"dateFrom\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("dateFrom", args.getString("dateFrom"));
        if (!args.containsKey("dateTo")) {
            throw new IllegalArgumentException("Required argument \"dateTo\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("dateTo", args.getString("dateTo"));
        if (!args.containsKey("timeFrom")) {
            throw new IllegalArgumentException("Required argument \"timeFrom\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("timeFrom", args.getString("timeFrom"));
        if (!args.containsKey("timeTo")) {
            throw new IllegalArgumentException("Required argument \"timeTo\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("timeTo", args.getString("timeTo"));
        if (!args.containsKey("attendance")) {
            throw new IllegalArgumentException("Required argument \"attendance\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("attendance", args.getString("attendance"));
        if (!args.containsKey("direction")) {
            throw new IllegalArgumentException("Required argument \"direction\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("direction", args.getString("direction"));
        if (!args.containsKey("order")) {
            throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("order", args.getString("order"));
        if (!args.containsKey("isFirstTime")) {
            throw new IllegalArgumentException("Required argument \"isFirstTime\" is missing and does not have an android:defaultValue");
        }
        argumentMap.put("isFirstTime", args.getBoolean("isFirstTime"));
        // On first creation the values come from the args object filled above. On recreation they
        // come from the keys written by onSaveInstanceState.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                filterApplied = clockingFilterArgs.getIsFilterApplied();
                dateFrom = clockingFilterArgs.getDateFrom();
                dateTo = clockingFilterArgs.getDateTo();
                timeFrom = clockingFilterArgs.getTimeFrom();
                timeTo = clockingFilterArgs.getTimeTo();
                attendance = clockingFilterArgs.getAttendance();
                direction = clockingFilterArgs.getDirection();
                order = clockingFilterArgs.getOrder();
            }
        } else {
            // getBoolean returns false if "filter" is absent, so a missing key reads as no filter
            // applied.
            filterApplied = savedInstanceState.getBoolean("filter");
            dateFrom = savedInstanceState.getString("datefrom");
            dateTo = savedInstanceState.getString("dateto");
            timeFrom = savedInstanceState.getString("timefrom");
            timeTo = savedInstanceState.getString("timeto");
            attendance = savedInstanceState.getString("attendance");
            direction = savedInstanceState.getString("direction");
            order = savedInstanceState.getString("order");
        }
        // Applies to both sources. For example, an "order" argument of null becomes "desc", and
        // initView can then call order.equals without a NullPointerException and shows the down
        // arrow.
        if (order == null) {
            order = "desc";
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clocking_filter, container, false);
        // i holds the ID being looked up, so the exception at the end names the first missing
        // view.
        int i = R.id.attendanceInput;
        MaterialAutoCompleteTextView action = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.attendanceInput);
        if (action != null) {
            i = R.id.applyButton;
            MaterialButton apply = (MaterialButton) ViewBindings.findChildViewById(view, R.id.applyButton);
            if (apply != null) {
                i = R.id.orderButton;
                MaterialButton orderButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.orderButton);
                if (orderButton != null) {
                    i = R.id.clearButton;
                    MaterialButton clear = (MaterialButton) ViewBindings.findChildViewById(view, R.id.clearButton);
                    if (clear != null) {
                        // The five section layouts, the header image, the title, the scroll view
                        // and four of the layouts are only checked for presence.
                        i = R.id.filterHeaderSection;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterHeaderSection) != null) {
                            i = R.id.filterDateSection;
                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterDateSection) != null) {
                                i = R.id.filterTypeSection;
                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterTypeSection) != null) {
                                    i = R.id.filterOrderSection;
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterOrderSection) != null) {
                                        i = R.id.filterButtonsSection;
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterButtonsSection) != null) {
                                            i = R.id.defaultStateView;
                                            // The default and filled state views are plain Views.
                                            // They are assigned to the binding after it is
                                            // constructed, not passed to the constructor.
                                            View defaultStateView = ViewBindings.findChildViewById(view, R.id.defaultStateView);
                                            if (defaultStateView != null) {
                                                i = R.id.filledStateView;
                                                View filledStateView = ViewBindings.findChildViewById(view, R.id.filledStateView);
                                                if (filledStateView != null) {
                                                    i = R.id.date_from_input;
                                                    TextInputEditText from = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.date_from_input);
                                                    if (from != null) {
                                                        i = R.id.time_from_input;
                                                        TextInputEditText hmFrom = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.time_from_input);
                                                        if (hmFrom != null) {
                                                            i = R.id.date_to_input;
                                                            TextInputEditText to = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.date_to_input);
                                                            if (to != null) {
                                                                i = R.id.time_to_input;
                                                                TextInputEditText hmTo = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.time_to_input);
                                                                if (hmTo != null) {
                                                                    i = R.id.closeIcon;
                                                                    ImageView close = (ImageView) ViewBindings.findChildViewById(view, R.id.closeIcon);
                                                                    if (close != null) {
                                                                        i = R.id.filterHeaderImage;
                                                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.filterHeaderImage) != null) {
                                                                            i = R.id.filterTitleText;
                                                                            if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.filterTitleText) != null) {
                                                                                i = R.id.filter_clocking_entrance;
                                                                                RadioButton rbEntries = (RadioButton) ViewBindings.findChildViewById(view, R.id.filter_clocking_entrance);
                                                                                if (rbEntries != null) {
                                                                                    i = R.id.filter_clocking_exit;
                                                                                    RadioButton rbExiting = (RadioButton) ViewBindings.findChildViewById(view, R.id.filter_clocking_exit);
                                                                                    if (rbExiting != null) {
                                                                                        i = R.id.directionGroup;
                                                                                        RadioGroupCostraint directionGroup = (RadioGroupCostraint) ViewBindings.findChildViewById(view, R.id.directionGroup);
                                                                                        if (directionGroup != null) {
                                                                                            i = R.id.filterScrollView;
                                                                                            if ((ScrollView) ViewBindings.findChildViewById(view, R.id.filterScrollView) != null) {
                                                                                                i = R.id.attendanceLayout;
                                                                                                TextInputLayout tilAction = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.attendanceLayout);
                                                                                                if (tilAction != null) {
                                                                                                    i = R.id.dateFromLayout;
                                                                                                    if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.dateFromLayout) != null) {
                                                                                                        i = R.id.timeFromLayout;
                                                                                                        if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.timeFromLayout) != null) {
                                                                                                            i = R.id.dateToLayout;
                                                                                                            if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.dateToLayout) != null) {
                                                                                                                i = R.id.timeToLayout;
                                                                                                                if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.timeToLayout) != null) {
                                                                                                                    // The layout root must be a ConstraintLayout for
                                                                                                                    // this cast to work.
                                                                                                                    ConstraintLayout rootFrag = (ConstraintLayout) view;

                                                                                                                    // The constructor takes fourteen views in a fixed
                                                                                                                    // order, with tilAction last. Keep that order if the
                                                                                                                    // binding changes.
                                                                                                                    binding = new ClockingFilterBinding(rootFrag, action, apply, orderButton, clear, from, hmFrom, to, hmTo,
                                                                                                                            close, rbEntries, rbExiting, directionGroup, tilAction);
                                                                                                                    binding.defaultStateView = defaultStateView;
                                                                                                                    binding.filledStateView = filledStateView;

                                                                                                                    // Called after binding and both state views are set,
                                                                                                                    // because initView reads them.
                                                                                                                    initView();
                                                                                                                    return rootFrag;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private void initView() {
        binding.close.setVisibility(View.VISIBLE);
        // The four buttons share one listener class: 0 is close, 1 is apply, 2 is clear and 3 is
        // order.
        binding.close.setOnClickListener(new ClockingFilterButtonListener(this, 0));
        binding.apply.setOnClickListener(new ClockingFilterButtonListener(this, 1));
        binding.clear.setOnClickListener(new ClockingFilterButtonListener(this, 2));
        binding.orderButton.setOnClickListener(new ClockingFilterButtonListener(this, 3));

        // Both date pickers start with today's date, in UTC milliseconds, selected.
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker()
                .setTitleText(getResources().getString(R.string.date_picker_title))
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds());

        MaterialDatePicker<Long> picker = builder.build();
        // Each build call produces its own picker, so the from and to fields do not share dialog
        // state.
        MaterialDatePicker<Long> picker1 = builder.build();

        binding.from.addTextChangedListener(new InputErrorWatcher(this, binding.from, 1));
        // For dates the int flag is 1 for the from field and 0 for the to field. The time
        // listeners below use 0 for from and 1 for to, so keep each pair together when editing.
        binding.from.setOnTouchListener(new ClockingFilterDateTouchListener(this, picker, 1));
        picker.addOnPositiveButtonClickListener(new ClockingFilterDateSelectedListener(this, picker, 1));

        // These watchers are added before the filterApplied block sets the text, so restored
        // values also pass through them.
        binding.to.addTextChangedListener(new InputErrorWatcher(this, binding.to, 1));
        binding.to.setOnTouchListener(new ClockingFilterDateTouchListener(this, picker1, 0));
        picker1.addOnPositiveButtonClickListener(new ClockingFilterDateSelectedListener(this, picker1, 0));

        // Time pickers start at 9:00
        MaterialTimePicker.Builder builder1 = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(9)
                .setMinute(0)
                .setTitleText(getResources().getString(R.string.time_picker_title));
        // Two pickers from one builder, both starting at 9:00 on a 24-hour clock, one for each
        // time field.
        MaterialTimePicker timePickerFrom = builder1.build();
        MaterialTimePicker timePickerTo = builder1.build();

        binding.hmFrom.addTextChangedListener(new InputErrorWatcher(this, binding.hmFrom, 1));
        binding.hmFrom.setOnTouchListener(new ClockingFilterTimeTouchListener(this, timePickerFrom, 0));

        binding.hmTo.addTextChangedListener(new InputErrorWatcher(this, binding.hmTo, 1));
        binding.hmTo.setOnTouchListener(new ClockingFilterTimeTouchListener(this, timePickerTo, 1));

        // Each time picker's confirm button reports to a listener holding that same picker and the
        // matching from or to flag.
        timePickerFrom.addOnPositiveButtonClickListener(new ClockingFilterTimeSetListener(this, timePickerFrom, 0));
        timePickerTo.addOnPositiveButtonClickListener(new ClockingFilterTimeSetListener(this, timePickerTo, 1));

        radioGroup = binding.radioGroup;

        // A checked direction marks the filter as filled.
        radioGroup.checkedChangeListener = (group, checkedId) -> {
            if (checkedId != -1) {
                binding.defaultStateView.setVisibility(View.GONE);
                binding.filledStateView.setVisibility(View.VISIBLE);
            }
        };
        binding.action.addTextChangedListener(new TextChangeListener(this, 2));
        // tilAction must wrap an edit text, or requireNonNull throws here, and that edit text must
        // be an AutoCompleteTextView for the cast.
        final EditText actionSelected = Objects.requireNonNull(binding.tilAction.getEditText());
        ((AutoCompleteTextView) actionSelected).setOnItemClickListener(new FilterItemClickListener(this, 2));

        // Widgets are filled only for an applied filter. Otherwise they keep their layout
        // defaults.
        if (filterApplied) {
            // "desc" shows the down arrow and "asc" the up arrow. Any other value leaves the
            // button's layout icon.
            if (order.equals("desc")) {
                binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_downward_24);
            } else if (order.equals("asc")) {
                binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_upward_24);
            }
            binding.from.setText(dateFrom);
            binding.to.setText(dateTo);
            binding.hmFrom.setText(timeFrom);
            binding.hmTo.setText(timeTo);
            binding.action.setText(attendance);
            // A null direction, or one matching neither ENTER nor EXIT, leaves both radio buttons
            // unchecked.
            if (direction != null) {
                if (direction.equals(ClockingDirection.ENTER.getValue())) {
                    radioGroup.check(binding.rbEntries.getId());

                } else if (direction.equals(ClockingDirection.EXIT.getValue())) {
                    radioGroup.check(binding.rbExiting.getId());
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads back when savedInstanceState is non-null.
        outState.putBoolean("filter", filterApplied);
        outState.putString("datefrom", dateFrom);
        outState.putString("dateto", dateTo);
        outState.putString("timefrom", timeFrom);
        outState.putString("timeto", timeTo);
        outState.putString("attendance", attendance);
        outState.putString("direction", direction);
        outState.putString("order", order);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The views are destroyed while the fragment may live on, so binding is cleared to drop
        // them.
        binding = null;
    }

    @Override
    public final void onResume() {
        // Runs on every resume, so the request is sent again each time the fragment comes back to
        // the foreground.
        super.onResume();

        final RequestDispatcher requestDispatcher = new RequestDispatcher(requireContext(), new ClockingFilterAttendanceListener(this));

        // Reads the session user directly. A null user here throws a NullPointerException.
        requestDispatcher.sendRequest(10202, new BaseRequest(SessionManager.getInstance().user.getIdSession()));
    }

    @Override
    public final void onActionWithValue(AlertDialog dialog, String option) {
        dialog.dismiss();
    }

    @Override
    public final void onPrimaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onSecondaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onTertiaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }
}
