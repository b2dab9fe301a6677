/*
 * Makes radio buttons placed anywhere in a ConstraintLayout act as one group. Each radio button
 * added as a child is recorded and given a shared listener. When the user checks a button, that
 * listener unchecks the previous one, and setCheckedId records the new id and tells the registered
 * listener. check does the same from code, and a flag keeps the button listener from reacting to
 * the group's own changes.
 */
package com.almetor.c6.cmn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

/**
 * A radio group laid out as a ConstraintLayout: of its radio buttons one at a time is checked.
 */
public class RadioGroupCostraint extends ConstraintLayout {

    /** Told of each change of the checked button. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupCostraint group, int checkedId);
    }

    /**
     * -1 means none is checked. It is also View.NO_ID, so a button without an id cannot be told
     * apart from no selection.
     */
    public int checkedId = -1;
    /**
     * True while check or the child listener are changing buttons, so that the child listener
     * ignores those changes instead of recursing.
     */
    public boolean protectFromCheckedChange;
    public final ArrayList<RadioButton> radioButtons = new ArrayList<>();
    public OnCheckedChangeListener checkedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Unchecks are ignored, since each new check already clears the old button. For example, a
        // tap on 7 while 5 is checked unchecks 5 with the flag set, then records 7.
        if (protectFromCheckedChange || !isChecked)
            return;
        protectFromCheckedChange = true;
        if (checkedId != -1 && checkedId != button.getId())
            setButtonChecked(checkedId, false);
        // The flag is cleared before notifying, so the group listener may itself call check.
        protectFromCheckedChange = false;
        setCheckedId(button.getId());
    };

    public RadioGroupCostraint(Context context) {
        super(context);
    }

    public RadioGroupCostraint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            radioButtons.add(button);
            // Replaces any listener the button already had.
            button.setOnCheckedChangeListener(childListener);
            // A button checked in the layout becomes the selection as it is added; a later button
            // checked the same way unchecks the earlier one.
            if (button.isChecked())
                check(button.getId());
        }
    }

    /** Checks the button with this id and unchecks the others; -1 unchecks them all. */
    public void check(int id) {
        // Checking the current id again returns without notifying. check(-1) always goes on and
        // notifies, even when nothing was checked.
        if (id != -1 && id == checkedId)
            return;
        protectFromCheckedChange = true;
        if (checkedId != -1)
            setButtonChecked(checkedId, false);
        if (id != -1)
            setButtonChecked(id, true);
        protectFromCheckedChange = false;
        setCheckedId(id);
    }

    /**
     * Records the id and notifies; it changes no button.
     */
    public void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeListener != null)
            checkedChangeListener.onCheckedChanged(this, id);
    }

    private void setButtonChecked(int id, boolean checked) {
        // Every button with a matching id changes. An id that matches none leaves all buttons as
        // they are, yet check still records it.
        for (RadioButton button : radioButtons) {
            if (button.getId() == id)
                button.setChecked(checked);
        }
    }
}
