/*
 * Stand-in for Google Maps' map fragment (Google Maps needs Google Play services): a plain view in
 * the map's colour, whose GoogleMap keeps what the app draws on it while its view lives; the map is
 * handed to its callbacks once the fragment's view exists, and a recreated view starts a new map.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null)
            getView().post(() -> callback.onMapReady(map));
        else
            callbacks.add(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap();
        // Draws only a plain background, unlike Google Maps, which renders tiles, circles and
        // markers.
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : callbacks)
            view.post(() -> callback.onMapReady(map));
        callbacks.clear();
    }
}
