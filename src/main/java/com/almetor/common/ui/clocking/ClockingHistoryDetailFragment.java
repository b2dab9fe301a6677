/*
 * Shows the details of one clocking record. onCreate validates the "clocking" JSON string argument
 * and parses it into a Clocking, preferring the copy in saved state after recreation. It also
 * restores the session singleton when that singleton holds no user. onCreateView then fills the
 * views in one pass: direction icon and label, date and time, type, a place label chosen by type,
 * attendance and channel. onSaveInstanceState writes both the record and the session back as JSON
 * for the next recreation.
 */
package com.almetor.common.ui.clocking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.R;
import com.almetor.c6.cmn.models.clocking.Clocking;

import bindings.ClockingHistoryDetailBinding;
import clocking.ClockingDirection;
import clocking.ClockingType;

import java.text.SimpleDateFormat;
import java.util.Locale;

import session.SessionManager;

import utils.AppUtils;

import androidx.viewbinding.ViewBindings;

public class ClockingHistoryDetailFragment extends Fragment {

    public ClockingHistoryDetailBinding binding;
    /**
     * Set in onCreate and read by onCreateView, which uses it without a null check, so onCreate
     * must have produced a record.
     */
    public Clocking clocking;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = requireArguments();
        ClockingHistoryDetailFragmentArgs args = new ClockingHistoryDetailFragmentArgs();
        arguments.setClassLoader(ClockingHistoryDetailFragmentArgs.class.getClassLoader());
        // The argument is checked on every creation, including recreation, even though saved state
        // then supplies the record.
        if (!arguments.containsKey("clocking")) {
            throw new IllegalArgumentException("Required argument \"clocking\" is missing and does not have an android:defaultValue");
        }
        String clockingArg = arguments.getString("clocking");
        if (clockingArg == null) {
            throw new IllegalArgumentException("Argument \"clocking\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("clocking", clockingArg);

        if (savedInstanceState == null) {
            if (getArguments() != null) {
                clocking = AppUtils.getGson().fromJson(args.getClocking(), Clocking.class);
            }
        } else {
            // After recreation the record comes from the JSON that onSaveInstanceState stored, not
            // from the arguments.
            clocking = AppUtils.getGson().fromJson(savedInstanceState.getString("clocking"), Clocking.class);
        }
        // Restore the session when the process was recreated
        if (SessionManager.getInstance().user == null && savedInstanceState != null && savedInstanceState.containsKey("globals")) {
            // The singleton is replaced only when no user is held, so a live session is
            // kept.
            SessionManager.instance = AppUtils.getGson().fromJson(savedInstanceState.getString("globals"), SessionManager.class);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clocking_history_detail, container, false);
        // Views that are checked but not kept must still exist, so a layout missing any of them
        // throws with the resource name.
        requireChildView(view, R.id.detailHeaderSection);
        requireChildView(view, R.id.detailBodySection);
        requireChildView(view, R.id.detailFooterSection);
        ImageView directionIcon = (ImageView) requireChildView(view, R.id.directionIcon);
        MaterialTextView attendanceText = (MaterialTextView) requireChildView(view, R.id.detailAttendanceText);
        requireChildView(view, R.id.detailChannelCaption);
        MaterialTextView channelText = (MaterialTextView) requireChildView(view, R.id.detailChannelText);
        requireChildView(view, R.id.detailTypeCaption);
        MaterialTextView clockingTypeText = (MaterialTextView) requireChildView(view, R.id.detailTypeText);
        requireChildView(view, R.id.detailDateCaption);
        MaterialTextView dateText = (MaterialTextView) requireChildView(view, R.id.detailDateText);
        requireChildView(view, R.id.detailDirectionCaption);
        MaterialTextView directionText = (MaterialTextView) requireChildView(view, R.id.detailDirectionText);
        requireChildView(view, R.id.detailPlaceCaption);
        MaterialTextView labelText = (MaterialTextView) requireChildView(view, R.id.detailPlaceText);
        requireChildView(view, R.id.detailTimeCaption);
        MaterialTextView timeText = (MaterialTextView) requireChildView(view, R.id.detailTimeText);
        requireChildView(view, R.id.detailAttendanceCaption);

        CoordinatorLayout root = (CoordinatorLayout) view;
        binding = new ClockingHistoryDetailBinding(root, directionIcon, attendanceText, channelText,
                clockingTypeText, dateText, directionText, labelText, timeText);

        // Only ENTER and EXIT set an icon; any other direction keeps whatever the layout defines.
        if (clocking.getDirection() == ClockingDirection.ENTER) {
            binding.directionIcon.setImageResource(R.drawable.ic_clocking_enter);
        } else if (clocking.getDirection() == ClockingDirection.EXIT) {
            binding.directionIcon.setImageResource(R.drawable.ic_clocking_exit);
        }
        // The date uses a fixed, zero-padded day/month/four-digit-year pattern with the Italian
        // locale, whatever the device locale is. The time uses the shared format from AppUtils.
        binding.dateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN).format(clocking.getClockingDateTime()));
        binding.timeText.setText(AppUtils.getTimeFormat().format(clocking.getClockingDateTime()));
        binding.directionText.setText(clocking.getDirection().getLabel());
        binding.typeText.setText(clocking.getClockingType().getLabel());
        // The place comes from the label that matches the clocking type: NFC, BEACON or GPS. Any
        // other type leaves the place text as the layout sets it.
        if (clocking.getClockingType() == ClockingType.NFC) {
            binding.placeText.setText(clocking.getNfcLabel());
        } else if (clocking.getClockingType() == ClockingType.BEACON) {
            binding.placeText.setText(clocking.getBeaconLabel());
        } else if (clocking.getClockingType() == ClockingType.GPS) {
            binding.placeText.setText(clocking.getGeopointLabel());
        }
        binding.attendanceText.setText(clocking.getAttendanceLabel());
        binding.channelText.setText(clocking.getChannel().getLabel());

        return root;
    }

    // Looks up a child view that the layout must contain
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
        binding = null;

    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {

        // The record is serialised again so that recreation reads it from saved state. "globals"
        // holds the session, which onCreate restores only when no user is present.
        outState.putString("clocking", AppUtils.getGson().toJson(clocking));
        outState.putString("globals", AppUtils.getGson().toJson(SessionManager.getInstance()));
        super.onSaveInstanceState(outState);
    }
}
