/*
 * Passes the session id to BaseRequest and keeps the two ends of the range by reference. Nothing
 * here checks that dateFrom comes before dateTo.
 */
package com.almetor.c6.cmn.managers.network.request.clocking;

import com.almetor.c6.cmn.managers.network.request.BaseRequest;

import java.util.Date;

/** Asks for the user's clockings between two dates; a null date leaves that side open. */
public class GetClockingHistoryRequest extends BaseRequest {

    private Date dateFrom;
    private Date dateTo;

    public GetClockingHistoryRequest(String sid, Date dateFrom, Date dateTo) {
        super(sid);
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }
}
