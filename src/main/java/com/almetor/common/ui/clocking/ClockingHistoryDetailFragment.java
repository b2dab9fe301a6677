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

/**
 * Shows the details of one clocking record, passed in as JSON.
 */
public class ClockingHistoryDetailFragment extends Fragment {

    public ClockingHistoryDetailBinding binding;
    public Clocking clocking;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The "clocking" argument is a JSON string. It must be present and non-null, or creation
        // fails with IllegalArgumentException.
        Bundle arguments = requireArguments();
        ClockingHistoryDetailFragmentArgs args = new ClockingHistoryDetailFragmentArgs();
        arguments.setClassLoader(ClockingHistoryDetailFragmentArgs.class.getClassLoader());
        if (!arguments.containsKey("clocking")) {
            throw new IllegalArgumentException("Required argument \"clocking\" is missing and does not have an android:defaultValue");
        }
        String clockingArg = arguments.getString("clocking");
        if (clockingArg == null) {
            throw new IllegalArgumentException("Argument \"clocking\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("clocking", clockingArg);

        // The record comes from the argument on first creation and from the saved state
        // afterwards. Both use the "clocking" key.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                clocking = AppUtils.getGson().fromJson(args.getClocking(), Clocking.class);
            }
        } else {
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

        // Views looked up but not kept must still exist, or inflation fails with their resource
        // name.
        View view = inflater.inflate(2131558462, container, false);
        requireChildView(view, 2131361973);
        requireChildView(view, 2131361974);
        requireChildView(view, 2131361979);
        ImageView directionIcon = (ImageView) requireChildView(view, 2131362158);
        MaterialTextView attendanceText = (MaterialTextView) requireChildView(view, 2131362262);
        requireChildView(view, 2131362263);
        MaterialTextView channelText = (MaterialTextView) requireChildView(view, 2131362264);
        requireChildView(view, 2131362265);
        MaterialTextView clockingTypeText = (MaterialTextView) requireChildView(view, 2131362266);
        requireChildView(view, 2131362267);
        MaterialTextView dateText = (MaterialTextView) requireChildView(view, 2131362268);
        requireChildView(view, 2131362269);
        MaterialTextView directionText = (MaterialTextView) requireChildView(view, 2131362270);
        requireChildView(view, 2131362271);
        MaterialTextView labelText = (MaterialTextView) requireChildView(view, 2131362272);
        requireChildView(view, 2131362273);
        MaterialTextView timeText = (MaterialTextView) requireChildView(view, 2131362274);
        requireChildView(view, 2131362275);

        CoordinatorLayout root = (CoordinatorLayout) view;
        binding = new ClockingHistoryDetailBinding(root, directionIcon, attendanceText, channelText,
                clockingTypeText, dateText, directionText, labelText, timeText);

        // Only ENTER and EXIT set an icon. Any other direction keeps the layout's default image.
        if (clocking.getDirection() == ClockingDirection.ENTER) {
            binding.directionIcon.setImageResource(R.drawable.ic_clocking_enter);
        } else if (clocking.getDirection() == ClockingDirection.EXIT) {
            binding.directionIcon.setImageResource(R.drawable.ic_clocking_exit);
        }
        binding.dateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN).format(clocking.getClockingDateTime()));
        binding.timeText.setText(AppUtils.getTimeFormat().format(clocking.getClockingDateTime()));
        binding.directionText.setText(clocking.getDirection().getLabel());
        binding.typeText.setText(clocking.getClockingType().getLabel());
        // The label source depends on the type. Other types leave the label text untouched.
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

        // Serialised with the same Gson used to read it back in onCreate.
        outState.putString("clocking", AppUtils.getGson().toJson(clocking));
        outState.putString("globals", AppUtils.getGson().toJson(SessionManager.getInstance()));
        super.onSaveInstanceState(outState);
    }
}
