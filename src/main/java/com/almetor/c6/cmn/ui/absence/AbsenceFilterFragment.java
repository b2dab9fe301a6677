/*
 * Edits the filter values for absences: a date range, an absence type, an insert mode and a sort
 * order. The values live in six fields that onCreate loads from the navigation arguments on first
 * creation, or from the saved state when the fragment is recreated. onSaveInstanceState writes
 * them back under the same keys. onCreateView checks every view in the layout, builds an
 * AbsenceFilterBinding, attaches the click, touch, text and date listeners, and refills the inputs
 * when a filter was already applied. onResume then fills both drop-downs from the AbsenceKind and
 * AccessChannel enums, and the DialogCallback methods only dismiss the dialog they are given.
 */
package com.almetor.c6.cmn.ui.absence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

import bindings.AbsenceFilterBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.InputErrorWatcher;
import com.almetor.common.R;

import absence.AbsenceFilterFragmentArgs;
import absence.FilterButtonClickListener;
import absence.FilterDatePickerTouchListener;
import absence.FilterDateSelectionListener;
import absence.FilterItemClickListener;
import absence.FilterTextWatcher;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import callbacks.DialogCallback;

import functions.KeyExtractor;

import commontypes.AccessChannel;


import absence.AbsenceKind;

import androidx.viewbinding.ViewBindings;

public class AbsenceFilterFragment extends Fragment implements DialogCallback {

    /**
     * Null outside the view's lifetime; onResume reaches the drop-downs through it without a null
     * check, relying on onCreateView having run first.
     */
    public AbsenceFilterBinding binding;

    /**
     * True when an applied filter was passed in or saved; only then does onCreateView copy the
     * stored values back into the inputs.
     */
    public boolean filterEnabled;

    /**
     * Start of the date range as the text put into dateFromText when filterEnabled is true.
     */
    public String dateFrom;

    /**
     * End of the date range as the text put into dateToText when filterEnabled is true.
     */
    public String dateTo;

    /**
     * Text restored into the absence-type drop-down when filterEnabled is true.
     */
    public String absenceType;

    /**
     * Text restored into the insert-mode drop-down when filterEnabled is true.
     */
    public String insertMode;

    /**
     * Sort direction; onCreate makes sure it is never null, and only "desc" and "asc" change the
     * order button's icon.
     */
    public String order;

    /**
     * Every DialogCallback method only closes the dialog it receives; target is not used.
     */
    @Override
    public final void onActionWithValue(AlertDialog dialog, String target) {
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation, so the values come from the navigation arguments; on
        // recreation the saved values take precedence over the arguments.
        if (savedInstanceState == null) {
            Bundle bundle = requireArguments();
            // Empty arguments leave every field at its default: filterEnabled false and each
            // string null.
            if (!bundle.isEmpty()){
                // fromBundle parses the arguments once; each of the six fields comes from its
                // matching getter.
                AbsenceFilterFragmentArgs args = AbsenceFilterFragmentArgs.fromBundle(bundle);

                filterEnabled = args.getIsFilterApplied();
                dateFrom = args.getDateFrom();
                dateTo = args.getDateTo();
                absenceType = args.getAbsenceType();
                insertMode = args.getInsertMode();
                order = args.getOrder();
            }

        } else {
            // The keys must match those written in onSaveInstanceState, or a recreated fragment
            // would read false and nulls.
            filterEnabled = savedInstanceState.getBoolean("filter");
            dateFrom = savedInstanceState.getString("datefrom");
            dateTo = savedInstanceState.getString("dateto");
            absenceType = savedInstanceState.getString("absencetype");
            insertMode = savedInstanceState.getString("insertmode");
            order = savedInstanceState.getString("order");
        }

        // Covers empty arguments, a null order argument and a saved state without an order; e.g.
        // empty arguments give order "desc" with every other string null.
        if (order == null) {
            order = "desc";
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager attaches the returned
        // root.
        View view = inflater.inflate(R.layout.fragment_absence_filter, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.absenceTypeInput;
        MaterialAutoCompleteTextView absenceTypeView = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.absenceTypeInput);
        if (absenceTypeView != null) {
            id = R.id.insertModeInput;
            MaterialAutoCompleteTextView insertModeView = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.insertModeInput);
            if (insertModeView != null) {
                id = R.id.applyButton;
                MaterialButton applyButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.applyButton);
                if (applyButton != null) {
                    id = R.id.orderButton;
                    MaterialButton orderButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.orderButton);
                    if (orderButton != null) {
                        id = R.id.clearButton;
                        MaterialButton resetButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.clearButton);
                        if (resetButton != null) {
                            id = R.id.filterHeaderSection;
                            // The five section layouts, the header image, the title and the scroll
                            // view are only checked for presence and are not kept.
                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterHeaderSection) != null) {
                                id = R.id.filterDateSection;
                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterDateSection) != null) {
                                    id = R.id.filterTypeSection;
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterTypeSection) != null) {
                                        id = R.id.filterOrderSection;
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterOrderSection) != null) {
                                            id = R.id.filterButtonsSection;
                                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.filterButtonsSection) != null) {
                                                id = R.id.defaultStateView;
                                                // The two state views are found here but set on the
                                                // binding after it is built, not passed to its
                                                // constructor.
                                                View noFiltersView = ViewBindings.findChildViewById(view, R.id.defaultStateView);
                                                if (noFiltersView != null) {
                                                    id = R.id.filledStateView;
                                                    View resetFiltersView = ViewBindings.findChildViewById(view, R.id.filledStateView);
                                                    if (resetFiltersView != null) {
                                                        // Both date inputs are required views; their text is
                                                        // later reached through dateFromText and dateToText.
                                                        id = R.id.date_from_input;
                                                        TextInputEditText dateFromInput = (TextInputEditText) ViewBindings.findChildViewById(view,
                                                                R.id.date_from_input);
                                                        if (dateFromInput != null) {
                                                            id = R.id.date_to_input;
                                                            TextInputEditText dateToInput = (TextInputEditText) ViewBindings.findChildViewById(view,
                                                                    R.id.date_to_input);
                                                            if (dateToInput != null) {
                                                                id = R.id.closeIcon;
                                                                ImageView closeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.closeIcon);
                                                                if (closeImage != null) {
                                                                    id = R.id.filterHeaderImage;
                                                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.filterHeaderImage) != null) {
                                                                        id = R.id.filterTitleText;
                                                                        if ((MaterialTextView) ViewBindings.findChildViewById(view,
                                                                                R.id.filterTitleText) != null) {
                                                                            id = R.id.filterScrollView;
                                                                            if ((ScrollView) ViewBindings.findChildViewById(view, R.id.filterScrollView)
                                                                                    != null) {
                                                                                id = R.id.absenceTypeLayout;
                                                                                TextInputLayout absenceTypeLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                        R.id.absenceTypeLayout);
                                                                                if (absenceTypeLayout != null) {
                                                                                    id = R.id.dateFromLayout;
                                                                                    TextInputLayout fromLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                            R.id.dateFromLayout);
                                                                                    if (fromLayout != null) {
                                                                                        id = R.id.insertModeLayout;
                                                                                        TextInputLayout insertModeLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                                R.id.insertModeLayout);
                                                                                        if (insertModeLayout != null) {
                                                                                            id = R.id.dateToLayout;
                                                                                            TextInputLayout toLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                                    R.id.dateToLayout);
                                                                                            if (toLayout != null) {
                                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                                // Argument order follows the AbsenceFilterBinding
                                                                                                // constructor; the fields used below come from this
                                                                                                // one object.
                                                                                                binding = new AbsenceFilterBinding(root, absenceTypeView, insertModeView, applyButton,
                                                                                                        orderButton, resetButton, dateFromInput, dateToInput, closeImage,
                                                                                                        absenceTypeLayout, fromLayout, insertModeLayout, toLayout);
                                                                                                binding.noFiltersView = noFiltersView;
                                                                                                binding.resetFiltersView = resetFiltersView;

                                                                                                // The close icon is made visible here whatever its
                                                                                                // visibility in the layout.
                                                                                                closeImage.setVisibility(View.VISIBLE);

                                                                                                // All four buttons share FilterButtonClickListener
                                                                                                // with this fragment, told apart by the code: 0 for
                                                                                                // the close icon, 1 apply, 2 reset and 3 order.
                                                                                                binding.closeImage.setOnClickListener(new FilterButtonClickListener(this, 0));

                                                                                                binding.applyButton.setOnClickListener(new FilterButtonClickListener(this, 1));

                                                                                                binding.resetButton.setOnClickListener(new FilterButtonClickListener(this, 2));

                                                                                                binding.orderButton.setOnClickListener(new FilterButtonClickListener(this, 3));

                                                                                                // A single builder supplies the title, the calendar input mode
                                                                                                // and the initial selection, today, for both date pickers.
                                                                                                final MaterialDatePicker.Builder<Long> datePickerBuilder = MaterialDatePicker.Builder.datePicker()
                                                                                                        .setTitleText(getResources().getString(R.string.datePickerName))
                                                                                                        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                                                                                                        .setSelection(MaterialDatePicker.todayInUtcMilliseconds());
                                                                                                // build() is called twice, giving two separate
                                                                                                // pickers, so the start and end fields each get
                                                                                                // their own picker and listeners while sharing the
                                                                                                // title, mode and selection.
                                                                                                MaterialDatePicker<Long> startDatePicker = datePickerBuilder.build();
                                                                                                final MaterialDatePicker<Long> endDatePicker = datePickerBuilder.build();


                                                                                                TextView fromText = binding.dateFromText;
                                                                                                // Both date inputs get an InputErrorWatcher with
                                                                                                // code 2, each on its own text view.
                                                                                                fromText.addTextChangedListener(new InputErrorWatcher(this, fromText, 2));
                                                                                                // The start field's touch listener is given the
                                                                                                // start picker and code 0; the end field below gets
                                                                                                // the end picker and code 1.
                                                                                                binding.dateFromText.setOnTouchListener( new FilterDatePickerTouchListener(this, startDatePicker, 0));

                                                                                                // The selection codes match the touch codes: 0 for
                                                                                                // the start date and 1 for the end date.
                                                                                                startDatePicker.addOnPositiveButtonClickListener( new FilterDateSelectionListener(this, 0));

                                                                                                final TextView toText = binding.dateToText;
                                                                                                toText.addTextChangedListener(new InputErrorWatcher(this, toText, 2));
                                                                                                binding.dateToText.setOnTouchListener( new FilterDatePickerTouchListener(this, endDatePicker, 1));

                                                                                                endDatePicker.addOnPositiveButtonClickListener( new FilterDateSelectionListener(this, 1));

                                                                                                final MaterialAutoCompleteTextView remarksText = binding.absenceTypeView;
                                                                                                // The type input gets FilterTextWatcher code 0 and
                                                                                                // FilterItemClickListener code 0; the insert-mode
                                                                                                // input gets code 1 for both.
                                                                                                remarksText.addTextChangedListener( new FilterTextWatcher(this, 0));

                                                                                                EditText absenceTypeEdit = binding.absenceTypeLayout.getEditText();
                                                                                                // Throws NullPointerException if the layout gives no
                                                                                                // edit text; the cast below then requires that edit
                                                                                                // text to be an AutoCompleteTextView.
                                                                                                Objects.requireNonNull(absenceTypeEdit);
                                                                                                ((AutoCompleteTextView) absenceTypeEdit).setOnItemClickListener(new FilterItemClickListener(this, 0));



                                                                                                final MaterialAutoCompleteTextView insertModeText = binding.insertModeView;
                                                                                                insertModeText.addTextChangedListener(new FilterTextWatcher(this, 1));


                                                                                                EditText insertModeEdit = binding.insertModeLayout.getEditText();
                                                                                                // Same check as for the type layout; the item-click
                                                                                                // listener below needs the AutoCompleteTextView
                                                                                                // inside the insert-mode layout.
                                                                                                Objects.requireNonNull(insertModeEdit);
                                                                                                ((AutoCompleteTextView) insertModeEdit).setOnItemClickListener(new FilterItemClickListener(this, 1));


                                                                                                // Only an applied filter restores values; otherwise
                                                                                                // the inputs keep the text from the layout.
                                                                                                if (filterEnabled){
                                                                                                    // order is non-null here because onCreate defaults
                                                                                                    // it; any value other than "desc" or "asc" leaves
                                                                                                    // the icon unchanged.
                                                                                                    if (order.equals("desc")){
                                                                                                        binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_downward_24);
                                                                                                    } else if (order.equals("asc")){
                                                                                                        binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_upward_24);
                                                                                                    }
                                                                                                    // setText triggers the text watchers attached above,
                                                                                                    // so restored values pass through them just as typed
                                                                                                    // text would.
                                                                                                    binding.dateFromText.setText(dateFrom);
                                                                                                    binding.dateToText.setText(dateTo);
                                                                                                    remarksText.setText(absenceType);
                                                                                                    insertModeText.setText(insertMode);
                                                                                                }

                                                                                                // Returns the same root the binding holds, so
                                                                                                // binding stays valid until onDestroyView.
                                                                                                return root;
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
        // Reached when any lookup fails. For example, if every view through closeIcon exists but
        // filterHeaderImage is missing, the message names filterHeaderImage.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views; the next onCreateView builds a new binding before onResume uses it
        // again.
        binding = null;
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Rebuilt on every resume from all AbsenceKind values in declaration order; KeyExtractor
        // code 7 maps each value to the String shown.
        List<String> types = Arrays.stream(AbsenceKind.values()).map(new KeyExtractor<String>(7)).collect(Collectors.toList());

        // Each entry is drawn with the drop_down_item layout inside the fragment's context.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                R.layout.drop_down_item, types);

        binding.absenceTypeView.setAdapter(adapter);

        // Same scheme for the insert modes: every AccessChannel value, mapped by KeyExtractor code
        // 6.
        List<String> insertModes = Arrays.stream(AccessChannel.values()).map(new KeyExtractor<String>(6)).collect(Collectors.toList());

        ArrayAdapter<String> adapterInsert = new ArrayAdapter<>(requireContext(),
                R.layout.drop_down_item, insertModes);

        binding.insertModeView.setAdapter(adapterInsert);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Written before super, under the keys onCreate reads back; null strings are stored and
        // restored as null.
        outState.putBoolean("filter", filterEnabled);
        outState.putString("datefrom", dateFrom);
        outState.putString("dateto", dateTo);
        outState.putString("absencetype", absenceType);
        outState.putString("insertmode", insertMode);
        // order is saved too, so a recreated fragment keeps "asc" instead of falling back to
        // "desc".
        outState.putString("order", order);
        super.onSaveInstanceState(outState);
    }
}
