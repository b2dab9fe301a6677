/*
 * Carries a list of clockings together with the base outcome, with three ways to build it.
 */
package com.almetor.c6.cmn.managers.network.response.clocking;

import com.almetor.c6.cmn.managers.network.response.BaseResponse;
import com.almetor.c6.cmn.models.clocking.Clocking;

import java.util.List;

import commontypes.ResponseStatus;

public class GetClockingHistoryResponse extends BaseResponse {

    private List<Clocking> clockings;

    public List<Clocking> getClockings() {
        return clockings;
    }

    public void setClockings(List<Clocking> clockings) {
        this.clockings = clockings;
    }

    /**
     * Sets only the list; the implicit super call leaves status at ERROR, description null and
     * error code 0, so a response made this way reads as failed unless setStatus is called.
     */
    public GetClockingHistoryResponse(List<Clocking> clockings) {
        this.clockings = clockings;
    }

    public GetClockingHistoryResponse(List<Clocking> clockings, ResponseStatus status, String responseDescription, int errorCode) {
        super(status, responseDescription, errorCode);

        this.clockings = clockings;
    }

    public GetClockingHistoryResponse() {
        super();
    }
}
