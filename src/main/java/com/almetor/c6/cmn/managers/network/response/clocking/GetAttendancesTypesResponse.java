/*
 * Pairs a list of attendance types with the base outcome, set all at once through the
 * four-argument constructor or step by step after the default one.
 */
package com.almetor.c6.cmn.managers.network.response.clocking;

import com.almetor.c6.cmn.managers.network.response.BaseResponse;
import com.almetor.c6.cmn.models.clocking.AttendanceType;

import java.util.List;

import commontypes.ResponseStatus;

public class GetAttendancesTypesResponse extends BaseResponse {
    private List<AttendanceType> listAttendancesTypes;

    public List<AttendanceType> getListAttendancesTypes() {
        return listAttendancesTypes;
    }

    public void setListAttendancesTypes(List<AttendanceType> listAttendancesTypes) {
        this.listAttendancesTypes = listAttendancesTypes;
    }

    public GetAttendancesTypesResponse(List<AttendanceType> listAttendancesTypes, ResponseStatus status, String responseDescription, int errorCode) {
        super(status, responseDescription, errorCode);
        this.listAttendancesTypes = listAttendancesTypes;
    }

    /**
     * Leaves the list null and the inherited status at ERROR, so the response reads as failed with
     * no list until the setters run.
     */
    public GetAttendancesTypesResponse() {
        super();
    }
}
