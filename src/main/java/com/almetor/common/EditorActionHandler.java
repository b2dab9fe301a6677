/*
 * Handles the keyboard action key for two screens, chosen by mode: mode 0 submits the login form,
 * and any other mode closes the keyboard on the domicile form. Only IME_ACTION_DONE is acted on.
 * The method returns true to consume it and false for any other action, so the framework's default
 * handling still runs.
 */
package com.almetor.common;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.almetor.c6.cmn.ui.absence.DomicileFragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
  
  public final int mode;
  public final Object target;
  
  public EditorActionHandler(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }
  
  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    ConstraintLayout view;
    // Starts true and is set to false only when the action is not DONE.
    boolean result = true;
    switch (mode) {
      case 0: {
        LoginActivity activity = (LoginActivity) this.target;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          activity.attemptLogin();
        } else {
          result = false;
        }
        return result;
      }
      default: {
        DomicileFragment domicileFragment = (DomicileFragment) this.target;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          //hide soft keyboard and clear edittexts focus
          Activity activity = domicileFragment.requireActivity();
          View currentFocus = activity.getCurrentFocus();
          // The keyboard is hidden only when some view holds focus, because its window token is
          // needed for the call.
          if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
              imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
          }
          // Clearing focus on the root leaves no input field focused after the keyboard closes.
          view = domicileFragment.binding.root;
          view.clearFocus();
        } else {
          result = false;
        }
      }
    }
    return result;
  }
}
