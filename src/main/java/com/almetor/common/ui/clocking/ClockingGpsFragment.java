/*
 * Receives the latitude, longitude and accuracy of a fix from ClockingGetPositionFragment and
 * keeps them across recreation through saved state. onCreateView builds a list backed by an
 * initially empty SelectionAdapter and wires the action button. Each onResume sends request 10202
 * with the session id, and the result goes to ResultCallback(this, 13). As a DialogCallback, the
 * primary action opens the system location settings and the tertiary action only dismisses the
 * dialog.
 */
package com.almetor.common.ui.clocking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.SelectionAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResultCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.almetor.common.ClickHandler;
import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.common.R;

import bindings.ClockingGpsBinding;

import callbacks.DialogCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import session.SessionManager;

import androidx.appcompat.app.AlertDialog;

import androidx.viewbinding.ViewBindings;

public class ClockingGpsFragment extends Fragment implements DialogCallback {

    public ClockingGpsBinding binding;
    public SelectionAdapter adapter;

    /**
     * Filled from the arguments on first creation and from saved state after recreation;
     * onSaveInstanceState writes them back under the same keys.
     */
    public double latitude, longitude;
    public float accuracy;
    public Context context;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = requireContext();

        // Latitude and longitude must both be present as non-null values, or creation throws;
        // these checks run even on recreation.
        Bundle arguments = requireArguments();
        ClockingGpsFragmentArgs args = new ClockingGpsFragmentArgs();
        arguments.setClassLoader(ClockingGpsFragmentArgs.class.getClassLoader());
        if (!arguments.containsKey("latitude")) {
            throw new IllegalArgumentException("Required argument \"latitude\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(Double.class) && !Serializable.class.isAssignableFrom(Double.class)) {
            throw new UnsupportedOperationException(Double.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // arguments.get returns Object, so a value stored under "latitude" with another type fails
        // this cast with ClassCastException.
        Double latitudeArg = (Double) arguments.get("latitude");
        if (latitudeArg == null) {
            throw new IllegalArgumentException("Argument \"latitude\" is marked as non-null but was passed a null value.");
        }
        HashMap values = args.arguments;
        values.put("latitude", latitudeArg);
        if (!arguments.containsKey("longitude")) {
            throw new IllegalArgumentException("Required argument \"longitude\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(Double.class) && !Serializable.class.isAssignableFrom(Double.class)) {
            throw new UnsupportedOperationException(Double.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        Double longitudeArg = (Double) arguments.get("longitude");
        if (longitudeArg == null) {
            throw new IllegalArgumentException("Argument \"longitude\" is marked as non-null but was passed a null value.");
        }
        values.put("longitude", longitudeArg);
        if (!arguments.containsKey("accuracy")) {
            throw new IllegalArgumentException("Required argument \"accuracy\" is missing and does not have an android:defaultValue");
        }
        // Accuracy is not null-checked because Bundle.getFloat returns 0.0f when the stored value
        // is not a float.
        values.put("accuracy", arguments.getFloat("accuracy"));

        // After recreation the saved values win. Bundle.getDouble returns 0.0 for a missing key,
        // so an incomplete saved state gives 0 rather than an error.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                latitude = args.getLatitude();
                longitude = args.getLongitude();
                accuracy = args.getAccuracy();
            }
        } else {
            latitude = savedInstanceState.getDouble("latitude");
            longitude = savedInstanceState.getDouble("longitude");
            accuracy = savedInstanceState.getFloat("accuracy");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clocking_gps, container, false);
        // Every listed view must exist in the layout, so a missing ID fails here with its resource
        // name.
        MaterialButton actionButton = (MaterialButton) requireChildView(view, R.id.clockingActionButton);
        requireChildView(view, R.id.gpsHeaderSection);
        requireChildView(view, R.id.gpsDirectionSection);
        requireChildView(view, R.id.gpsImage);
        MaterialCardView cardView = (MaterialCardView) requireChildView(view, R.id.attendanceCard);
        requireChildView(view, R.id.filter_clocking_entrance);
        requireChildView(view, R.id.filter_clocking_exit);
        requireChildView(view, R.id.directionGroup);
        RecyclerView recyclerView = (RecyclerView) requireChildView(view, R.id.attendanceList);
        requireChildView(view, R.id.gpsTitleText);
        requireChildView(view, R.id.gpsSubtitleText);

        ConstraintLayout root = (ConstraintLayout) view;
        binding = new ClockingGpsBinding(root, actionButton, cardView, recyclerView);

        // The adapter starts with an empty list, and the entry for position 0 in its selectPos map
        // is set to true before any rows exist.
        ArrayList items = new ArrayList<>();
        RecyclerView listView = binding.listView;
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectionAdapter(items);
        adapter.selectPos.put(0, true);
        listView.setAdapter(adapter);

        binding.actionButton.setOnClickListener(new ClickHandler(this, 2));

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
    public final void onActionWithValue(AlertDialog dialog, String txt) {
    }

    /**
     * Dismisses the dialog first, then starts the system location source settings screen with the
     * Context captured in onCreate.
     */
    @Override
    public final void onPrimaryAction(AlertDialog dialog) {
        dialog.dismiss();
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public final void onSecondaryAction(AlertDialog dialog) {

    }

    @Override
    public final void onTertiaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Here super.onResume runs first. Precondition: SessionManager must hold a user, since its
     * session id is the request body. The request is sent again on every resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        //Send Request
        RequestDispatcher dispatcher = new RequestDispatcher(context, new ResultCallback(ClockingGpsFragment.this, 13));
        dispatcher.sendRequest(10202, new BaseRequest(SessionManager.getInstance().user.getIdSession()));
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putDouble("latitude", latitude);
        outState.putDouble("longitude", longitude);
        outState.putFloat("accuracy", accuracy);
        super.onSaveInstanceState(outState);
    }
}
