/*
 * Builds an absence request form. onCreateView inflates the layout and gathers its views into
 * binding. onViewCreated fills the type dropdown, restores the saved type text and attaches date
 * pickers, time pickers, checkboxes and buttons to listener objects that each receive this
 * fragment. The dropdown's text decides which sections are visible: showSickLeaveFields and
 * showPostRicoveroFields set them, and onResume applies them again from the current text. binding
 * is shared by every method and exists only between onCreateView and onDestroyView, so nothing may
 * use it outside that window. Each DialogCallback action here only dismisses the dialog.
 */
package com.almetor.c6.cmn.ui.absence;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import functions.KeyExtractor;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.almetor.common.InputErrorWatcher;
import com.almetor.common.R;

import androidx.appcompat.app.AlertDialog;

import androidx.viewbinding.ViewBindings;

import databinding.AbsenceBinding;

import types.AbsenceType;

import callbacks.DialogCallback;

import watchers.TextChangeListener;

import absence.AbsenceDatePickerTouchListener;
import absence.AbsenceDateSelectionListener;
import absence.AbsenceFocusChangeListener;
import absence.AbsenceFormClickListener;
import absence.AbsenceTimePickerTouchListener;
import absence.AbsenceTimeSelectionClickListener;

import utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.List;
import java.util.stream.Collectors;

public class AbsenceFragment extends Fragment implements DialogCallback {
	/**
	 * Assigned by onCreateView and set back to null by onDestroyView, so it is null whenever the
	 * fragment has no view.
	 */
	public AbsenceBinding binding;
	public AbsenceType selectedType;
	public final SimpleDateFormat dateFormat = AppUtils.createDateFormat();
	/** Reads a time of day as the time since midnight of 1 January 1970, in the device's zone. */
	public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ITALIAN);
	
	@Override
	public final void onActionWithValue(AlertDialog dialog, String value) {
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
	
	/**
	 * Builds the dropdown entries by mapping every AbsenceType value, in declaration order,
	 * through KeyExtractor and passing the resulting list to an ArrayAdapter that uses the
	 * drop_down_item row layout. onViewCreated and onResume both call it, so each call replaces
	 * the adapter with a freshly built one.
	 */
	public final void populateAbsenceTypes() {
		List absenceTypes = Arrays.stream(AbsenceType.values())
		                                  .map(new KeyExtractor<>(8))
		                                  .collect(Collectors.toList());
		ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
				R.layout.drop_down_item,
				absenceTypes
		);
		binding.absenceTypeInput.setAdapter(adapter);
	}
	
	/**
	 * Sick-leave layout: hides the time section and the protocol field, shows the date section and
	 * sickLeaveCheckBox, and leaves only the primary button visible. The end-date field stays
	 * visible only if it already holds text, so applying this layout again never hides a value the
	 * user has entered.
	 */
	public final void showSickLeaveFields() {
		binding.timeSection.setVisibility(View.GONE);
		binding.dateSection.setVisibility(View.VISIBLE);
		Editable dateToText = binding.endDateInput.getText();
		// Null and empty text are treated alike, and both hide the end-date layout.
		if (dateToText == null || dateToText.toString().isEmpty()) {
			binding.endDateLayout.setVisibility(View.GONE);
		} else {
			binding.endDateLayout.setVisibility(View.VISIBLE);
		}
		binding.protocolLayout.setVisibility(View.GONE);
		binding.sickLeaveCheckBox.setVisibility(View.VISIBLE);
		binding.secondaryCheckBox.setVisibility(View.GONE);
		binding.secondaryButton.setVisibility(View.GONE);
		binding.primaryButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onTertiaryAction(AlertDialog dialog) {
		dialog.dismiss();
	}
	
	/**
	 * Same layout as showSickLeaveFields, except that sickLeaveCheckBox is hidden and the end-date
	 * field is always shown, whatever it contains.
	 */
	public final void showPostRicoveroFields() {
		binding.timeSection.setVisibility(View.GONE);
		binding.sickLeaveCheckBox.setVisibility(View.GONE);
		binding.secondaryCheckBox.setVisibility(View.GONE);
		binding.dateSection.setVisibility(View.VISIBLE);
		binding.endDateLayout.setVisibility(View.VISIBLE);
		binding.protocolLayout.setVisibility(View.GONE);
		binding.secondaryButton.setVisibility(View.GONE);
		binding.primaryButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(R.layout.fragment_absence, viewGroup, false);
		int i = R.id.absenceTypeInput;
		MaterialAutoCompleteTextView absenceTypeInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(
				inflate,
				R.id.absenceTypeInput
		);
		if (absenceTypeInput != null) {
			i = R.id.absencePrimaryButton;
			MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.absencePrimaryButton);
			if (primaryButton != null) {
				i = R.id.secondaryButton;
				MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.secondaryButton);
				if (secondaryButton != null) {
					i = R.id.sickLeaveCheckBox;
					MaterialCheckBox sickLeaveCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(inflate, R.id.sickLeaveCheckBox);
					if (sickLeaveCheckBox != null) {
						i = R.id.secondaryCheckBox;
						MaterialCheckBox secondaryCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(inflate, R.id.secondaryCheckBox);
						if (secondaryCheckBox != null) {
							i = R.id.formSection;
							if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.formSection)) != null) {
								i = R.id.absenceTypeSection;
								if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.absenceTypeSection)) != null) {
									i = R.id.dateSection;
									ConstraintLayout dateSection = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.dateSection);
									if (dateSection != null) {
										i = R.id.absenceOptionsSection;
										if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.absenceOptionsSection)) != null) {
											i = R.id.timeSection;
											ConstraintLayout timeSection = (ConstraintLayout) ViewBindings.findChildViewById(
													inflate,
													R.id.timeSection
											);
											if (timeSection != null) {
												i = R.id.startDateInput;
												TextInputEditText startDateInput = (TextInputEditText) ViewBindings.findChildViewById(
														inflate,
														R.id.startDateInput
												);
												if (startDateInput != null) {
													i = R.id.endDateInput;
													TextInputEditText endDateInput = (TextInputEditText) ViewBindings.findChildViewById(
															inflate,
															R.id.endDateInput
													);
													if (endDateInput != null) {
														i = R.id.protocolInput;
														TextInputEditText protocolInput = (TextInputEditText) ViewBindings.findChildViewById(
																inflate,
																R.id.protocolInput
														);
														if (protocolInput != null) {
															i = R.id.untilDateInput;
															TextInputEditText untilDateInput = (TextInputEditText) ViewBindings.findChildViewById(
																	inflate,
																	R.id.untilDateInput
															);
															if (untilDateInput != null) {
																i = R.id.startTimeInput;
																TextInputEditText startTimeInput = (TextInputEditText) ViewBindings.findChildViewById(
																		inflate,
																		R.id.startTimeInput
																);
																if (startTimeInput != null) {
																	i = R.id.endTimeInput;
																	TextInputEditText endTimeInput = (TextInputEditText) ViewBindings.findChildViewById(
																			inflate,
																			R.id.endTimeInput
																	);
																	if (endTimeInput != null) {
																		i = R.id.absenceHeaderImage;
																		if (((ImageView) ViewBindings.findChildViewById(
																				inflate,
																				R.id.absenceHeaderImage
																		)) != null) {
																			i = R.id.formScrollView;
																			if (((ScrollView) ViewBindings.findChildViewById(
																					inflate,
																					R.id.formScrollView
																			)) != null) {
																				i = R.id.absenceTypeLayout;
																				TextInputLayout absenceTypeLayout = (TextInputLayout) ViewBindings.findChildViewById(
																						inflate,
																						R.id.absenceTypeLayout
																				);
																				if (absenceTypeLayout != null) {
																					i = R.id.startDateLayout;
																					TextInputLayout startDateLayout = (TextInputLayout) ViewBindings.findChildViewById(
																							inflate,
																							R.id.startDateLayout
																					);
																					if (startDateLayout != null) {
																						i = R.id.endDateLayout;
																						TextInputLayout endDateLayout = (TextInputLayout) ViewBindings.findChildViewById(
																								inflate,
																								R.id.endDateLayout
																						);
																						if (endDateLayout != null) {
																							i = R.id.protocolLayout;
																							TextInputLayout protocolLayout = (TextInputLayout) ViewBindings.findChildViewById(
																									inflate,
																									R.id.protocolLayout
																							);
																							if (protocolLayout != null) {
																								i = R.id.tempDateLayout;
																								TextInputLayout tempDateLayout = (TextInputLayout) ViewBindings.findChildViewById(
																										inflate,
																										R.id.tempDateLayout
																								);
																								if (tempDateLayout != null) {
																									i = R.id.startTimeLayout;
																									TextInputLayout startTimeLayout = (TextInputLayout) ViewBindings.findChildViewById(
																											inflate,
																											R.id.startTimeLayout
																									);
																									if (startTimeLayout != null) {
																										i = R.id.endTimeLayout;
																										TextInputLayout endTimeLayout = (TextInputLayout) ViewBindings.findChildViewById(
																												inflate,
																												R.id.endTimeLayout
																										);
																										if (endTimeLayout != null) {
																											// The inflated root is cast to ConstraintLayout, so
																											// the layout's top-level element must be one.
																											ConstraintLayout root = (ConstraintLayout) inflate;
																											binding = new AbsenceBinding(
																													root,
																													absenceTypeInput,
																													primaryButton,
																													secondaryButton,
																													sickLeaveCheckBox,
																													secondaryCheckBox,
																													dateSection,
																													timeSection,
																													startDateInput,
																													endDateInput,
																													protocolInput,
																													untilDateInput,
																													startTimeInput,
																													endTimeInput,
																													absenceTypeLayout,
																													startDateLayout,
																													endDateLayout,
																													protocolLayout,
																													tempDateLayout,
																													startTimeLayout,
																													endTimeLayout
																											);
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
				}
			}
		}
		// Reached only when a lookup above returned null; i still holds the ID of that view.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Releases the references to the destroyed view tree; any later access to binding throws
		// until onCreateView runs again.
		this.binding = null;
	}
	
	@Override
	public final void onResume() {
		// Applies the section layout again each time the fragment returns to the foreground. The
		// text is read before populateAbsenceTypes replaces the adapter. Empty text leaves
		// visibility as it was, and types other than MALATTIA and POSTRICOVERO change nothing
		// here.
		super.onResume();
		String currentAbsenceType = binding.absenceTypeInput.getText().toString();
		populateAbsenceTypes();
		if (!currentAbsenceType.isEmpty()) {
			AbsenceType absenceType = AbsenceType.fromValue(currentAbsenceType);
			// fromValue maps the displayed text back to a type, and == compares enum constants by
			// identity.
			if (absenceType == AbsenceType.MALATTIA) {
				showSickLeaveFields();
			} else if (absenceType == AbsenceType.POSTRICOVERO) {
				showPostRicoveroFields();
			}
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Saves the displayed text rather than selectedType. onViewCreated reads it back under the
		// same key. A form left for the domicile screen has no view, and its own view state
		// keeps the text.
		if (binding != null)
			bundle.putString("selectedAbsenceType", binding.absenceTypeInput.getText().toString());
	}
	
	/**
	 * Order matters in this method. The dropdown is populated and the saved text restored before
	 * the TextChangeListener is added, so restoring the text never reaches that listener.
	 */
	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		populateAbsenceTypes();
		// Stores a Boolean false tag on the dropdown before AbsenceFocusChangeListener is
		// attached, so the tag already exists whenever that listener runs.
		binding.absenceTypeInput.setTag(false);
		binding.absenceTypeInput.setOnFocusChangeListener(new AbsenceFocusChangeListener(this));
		if (bundle != null) {
			String selectedAbsenceType = bundle.getString("selectedAbsenceType");
			if (selectedAbsenceType != null) {
				// Passing false as the second argument turns off autocomplete filtering for this
				// call, so restoring the text does not open the dropdown list.
				binding.absenceTypeInput.setText(selectedAbsenceType, false);
			}
		}
		binding.absenceTypeInput.addTextChangedListener(new TextChangeListener(this, 4));
		// One builder yields three separate date pickers. Each is titled date_picker_title and
		// preselects today, which todayInUtcMilliseconds gives as UTC midnight in milliseconds.
		MaterialDatePicker.Builder<Long> materialDatePickerBuilder = MaterialDatePicker.Builder.datePicker()
				.setTitleText(getResources().getString(R.string.date_picker_title))
				.setSelection(MaterialDatePicker.todayInUtcMilliseconds());
		MaterialDatePicker<Long> materialDatePicker = materialDatePickerBuilder.build();
		// Each date field gets an InputErrorWatcher, a touch listener that opens its own picker,
		// and a selection listener on that picker. For one field, the touch and selection
		// listeners take the same int argument: 1 for the start date, 2 for the end date and 0 for
		// the until date. Change both together if this mapping is altered.
		binding.startDateInput.addTextChangedListener(new InputErrorWatcher(this, binding.startDateInput, 3));
		binding.startDateInput.setOnTouchListener(new AbsenceDatePickerTouchListener(this, materialDatePicker, 1));
		materialDatePicker.addOnPositiveButtonClickListener(new AbsenceDateSelectionListener(this, 1));
		MaterialDatePicker<Long> materialDatePicker2 = materialDatePickerBuilder.build();
		binding.endDateInput.addTextChangedListener(new InputErrorWatcher(this, binding.endDateInput, 3));
		binding.endDateInput.setOnTouchListener(new AbsenceDatePickerTouchListener(this, materialDatePicker2, 2));
		materialDatePicker2.addOnPositiveButtonClickListener(new AbsenceDateSelectionListener(this, 2));
		binding.descriptionInput.addTextChangedListener(new InputErrorWatcher(this, binding.descriptionInput, 3));
		MaterialDatePicker<Long> materialDatePicker3 = materialDatePickerBuilder.build();
		binding.untilDateInput.addTextChangedListener(new InputErrorWatcher(this, binding.untilDateInput, 3));
		binding.untilDateInput.setOnTouchListener(new AbsenceDatePickerTouchListener(this, materialDatePicker3, 0));
		materialDatePicker3.addOnPositiveButtonClickListener(new AbsenceDateSelectionListener(this, 0));
		
		// The 24-hour format, with the default time 09:00
		MaterialTimePicker.Builder materialTimePickerBuilder = new MaterialTimePicker.Builder()
				.setTimeFormat(TimeFormat.CLOCK_24H)
				.setHour(9)
				.setMinute(0)
				.setTitleText(getResources().getString(R.string.time_picker_title));
		// The builder fixes the 24-hour format and 09:00, so each picker opens at 09:00 regardless
		// of any time already typed in the field.
		MaterialTimePicker mHourPicker = materialTimePickerBuilder.build();
		binding.startTimeInput.addTextChangedListener(new InputErrorWatcher(this, binding.startTimeInput, 3));
		// As with the dates, the start time's touch and selection listeners both take 0, and the
		// end time's both take 1; the selection listeners also receive their picker.
		binding.startTimeInput.setOnTouchListener(new AbsenceTimePickerTouchListener(this, mHourPicker, 0));
		AbsenceTimeSelectionClickListener timeDialogMLambda0 = new AbsenceTimeSelectionClickListener(this, mHourPicker, 0);
		mHourPicker.addOnPositiveButtonClickListener(timeDialogMLambda0);
		
		MaterialTimePicker mMinutePicker = materialTimePickerBuilder.build();
		binding.endTimeInput.addTextChangedListener(new InputErrorWatcher(this, binding.endTimeInput, 3));
		binding.endTimeInput.setOnTouchListener(new AbsenceTimePickerTouchListener(this, mMinutePicker, 1));
		AbsenceTimeSelectionClickListener timeDialogHLambda0 = new AbsenceTimeSelectionClickListener(this, mMinutePicker, 1);
		mMinutePicker.addOnPositiveButtonClickListener(timeDialogHLambda0);
		
		// The checkbox and both buttons share AbsenceFormClickListener and are told apart by its
		// int argument: 0, 1 or 2.
		binding.sickLeaveCheckBox.setOnClickListener(new AbsenceFormClickListener(this, 0));
		binding.secondaryButton.setOnClickListener(new AbsenceFormClickListener(this, 1));
		binding.primaryButton.setOnClickListener(new AbsenceFormClickListener(this, 2));
	}
}
