/*
 * Fills the attendance drop-down of the clocking filter screen when the attendance-type request
 * answers. The response list is kept on the fragment and turned into an ArrayAdapter for the
 * action field. Results of any other type are ignored.
 */
package com.almetor.common.ui.clocking;

import android.widget.ArrayAdapter;

import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.managers.network.response.clocking.GetAttendancesTypesResponse;
import com.almetor.common.R;

import functions.MappingFunction;

import java.util.List;
import java.util.stream.Collectors;

public final class ClockingFilterAttendanceListener implements ResultCallback {
    public final ClockingFilterFragment fragment;

    public ClockingFilterAttendanceListener(ClockingFilterFragment clockingFilterFragment) {
        this.fragment = clockingFilterFragment;
    }

    @Override
    public void onResult(Object obj) {

        ClockingFilterFragment clockingFilterFragment = this.fragment;

        if (obj instanceof GetAttendancesTypesResponse) {

            GetAttendancesTypesResponse response = (GetAttendancesTypesResponse) obj;
            // The full list is stored on the fragment before mapping, so the fragment keeps the
            // original entries while the adapter holds only the mapped values.
            clockingFilterFragment.items = response.getListAttendancesTypes();

            List stringList = (List) clockingFilterFragment.items.stream()
                    .map(new MappingFunction(3))
                    .collect(Collectors.toList());
            ArrayAdapter adapter = new ArrayAdapter<>(clockingFilterFragment.requireContext(), R.layout.drop_down_item, stringList);
            clockingFilterFragment.binding.action.setAdapter(adapter);
        }
    }
}
