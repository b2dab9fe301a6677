/*
 * Reacts to edits in form fields by clearing validation errors and updating filter screen state,
 * with mode choosing the screen: 0 login, 1 clocking filter, 2 absence filter, 3 absence form, and
 * any other value the domicile form. host is cast to that screen, and view is the edited field,
 * whose id picks which layout to update. All of the work happens in afterTextChanged, since the
 * before and on-change callbacks switch on mode with no cases.
 */
package com.almetor.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.almetor.c6.cmn.ui.absence.AbsenceFilterFragment;
import com.almetor.c6.cmn.ui.absence.AbsenceFragment;
import com.almetor.c6.cmn.ui.absence.DomicileFragment;
import com.almetor.common.ui.clocking.ClockingFilterFragment;

public final class InputErrorWatcher implements TextWatcher {
  /**
   * Must match the type of host; a mismatch fails with ClassCastException on the first edit.
   */
  public final int mode;
  public final Object host;
  /**
   * The field this watcher is attached to; its id, not the Editable, tells which input changed.
   */
  public final View view;
  
  public InputErrorWatcher(Object host, View view, int mode) {
    this.mode = mode;
    this.host = host;
    this.view = view;
  }
  
  private final void loginBeforeTextChanged(int start, int count, int after, CharSequence text) {}
  
  private final void loginOnTextChanged(int start, int before, int count, CharSequence text) {}
  
  private final void clockingFilterBeforeTextChanged(int start, int count, int after, CharSequence text) {}
  
  private final void clockingFilterOnTextChanged(int start, int before, int count, CharSequence text) {}
  
  private final void absenceFilterBeforeTextChanged(int start, int count, int after, CharSequence text) {}
  
  private final void absenceFilterOnTextChanged(int start, int before, int count, CharSequence text) {}
  
  private final void absenceBeforeTextChanged(int start, int count, int after, CharSequence text) {}
  
  private final void absenceOnTextChanged(int start, int before, int count, CharSequence text) {}
  
  private final void domicileBeforeTextChanged(int start, int count, int after, CharSequence text) {}
  
  private final void domicileOnTextChanged(int start, int before, int count, CharSequence text) {}
  
  @Override
  public void afterTextChanged(Editable editable) {
    int id;
    switch (mode) {
      case 0:
        // Login errors clear on any edit, including one that empties the field, and only for the
        // layout that matches the edited input.
        id = this.view.getId();
        LoginActivity activity = (LoginActivity) host;
        if (id == activity.binding.usernameInput.getId()) {
          TextInputLayout usernameLayout = activity.binding.usernameLayout;
          if (usernameLayout.isErrorEnabled()) {
            usernameLayout.setErrorEnabled(false);
          }
        } else if (id == activity.binding.passwordInput.getId()) {
          TextInputLayout passwordLayout = activity.binding.passwordLayout;
          if (passwordLayout.isErrorEnabled()) {
            passwordLayout.setErrorEnabled(false);
          }
        }
        break;
      case 1:
        id = this.view.getId();
        ClockingFilterFragment clockingFilterFragment;
        // Non-empty text switches from the default state view to the filled state view and enables
        // the time input paired with the date field, while empty text disables that time input.
        // Example: typing into date_from_input enables hmFrom, and deleting its text disables it
        // again.
        if (!editable.toString().isEmpty()) {
          clockingFilterFragment = (ClockingFilterFragment) host;
          clockingFilterFragment.binding.defaultStateView.setVisibility(View.GONE);
          clockingFilterFragment.binding.filledStateView.setVisibility(View.VISIBLE);
          if (id == R.id.date_from_input) {
            clockingFilterFragment.binding.hmFrom.setEnabled(true);
          }
          if (id == R.id.date_to_input) {
            clockingFilterFragment.binding.hmTo.setEnabled(true);
          }
        } else {
          if (id == R.id.date_from_input) {
            ((ClockingFilterFragment) host).binding.hmFrom.setEnabled(false);
          }
          if (id == R.id.date_to_input) {
            ((ClockingFilterFragment) host).binding.hmTo.setEnabled(false);
          }
        }
        // Focus on the filter root is cleared after every edit, whether the text is empty or not.
        clockingFilterFragment = (ClockingFilterFragment) this.host;
        clockingFilterFragment.binding.root.clearFocus();
        break;
      case 2:
        id = this.view.getId();
        AbsenceFilterFragment absenceFilterFragment;
        // Only non-empty text hides the no-filters view, shows the reset view and clears the date
        // error; an emptied field leaves these as they are.
        if (!editable.toString().isEmpty()) {
          absenceFilterFragment = (AbsenceFilterFragment) this.host;
          absenceFilterFragment.binding.noFiltersView.setVisibility(View.GONE);
          absenceFilterFragment.binding.resetFiltersView.setVisibility(View.VISIBLE);
          if (id == R.id.date_from_input) {
            TextInputLayout dateFromLayout = absenceFilterFragment.binding.fromLayout;
            dateFromLayout.setErrorEnabled(false);
          }
          if (id == R.id.date_to_input) {
            TextInputLayout dateToLayout = absenceFilterFragment.binding.toLayout;
            dateToLayout.setErrorEnabled(false);
          }
        }
        absenceFilterFragment = (AbsenceFilterFragment) this.host;
        absenceFilterFragment.binding.root.clearFocus();
        break;
      case 3:
        id = this.view.getId();
        // Each input id maps to its own layout. The description input clears the protocol layout's
        // error, and the until-date input clears the temporary-date layout's error. Empty text
        // keeps any existing error.
        if (!editable.toString().isEmpty()) {
          AbsenceFragment absenceFragment = (AbsenceFragment) this.host;
          if (id == absenceFragment.binding.startDateInput.getId()) {
            absenceFragment.binding.startDateLayout.setErrorEnabled(false);
          }
          if (id == absenceFragment.binding.endDateInput.getId()) {
            absenceFragment.binding.endDateLayout.setErrorEnabled(false);
          }
          if (id == absenceFragment.binding.descriptionInput.getId()) {
            absenceFragment.binding.protocolLayout.setErrorEnabled(false);
          }
          if (id == absenceFragment.binding.untilDateInput.getId()) {
            absenceFragment.binding.tempDateLayout.setErrorEnabled(false);
          }
          if (id == absenceFragment.binding.startTimeInput.getId()) {
            absenceFragment.binding.startTimeLayout.setErrorEnabled(false);
          }
          if (id == absenceFragment.binding.endTimeInput.getId()) {
            absenceFragment.binding.endTimeLayout.setErrorEnabled(false);
          }
        }
        break;
      default:
        // Maps the street, city, postal code and province inputs to their layouts, again acting
        // only on non-empty text.
        id = this.view.getId();
        if (!editable.toString().isEmpty()) {
          DomicileFragment domicileFragment = (DomicileFragment) this.host;
          if (id == R.id.streetInput) {
            domicileFragment.binding.tilAddress.setErrorEnabled(false);
          }
          if (id == R.id.cityInput) {
            domicileFragment.binding.tilCity.setErrorEnabled(false);
          }
          if (id == R.id.postalCodeInput) {
            domicileFragment.binding.tilCap.setErrorEnabled(false);
          }
          if (id == R.id.provinceInput) {
            domicileFragment.binding.tilProvince.setErrorEnabled(false);
          }
        }
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    switch (mode) {}
  }
  
  @Override
  public void onTextChanged(CharSequence str, int i, int i1, int i2) {
    switch (this.mode) {
    }
  }
}
