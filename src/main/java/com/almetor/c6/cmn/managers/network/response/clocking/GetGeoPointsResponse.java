/*
 * Wraps a list of geo points with the base status, description and error code.
 */
package com.almetor.c6.cmn.managers.network.response.clocking;

import com.almetor.c6.cmn.managers.network.response.BaseResponse;
import com.almetor.c6.cmn.models.clocking.GeoPoint;

import java.util.List;

import commontypes.ResponseStatus;

public class GetGeoPointsResponse extends BaseResponse {
    private List<GeoPoint> clockingGeoPoints;

    public List<GeoPoint> getClockingGeoPoints() {
        return clockingGeoPoints;
    }

    public void setClockingGeoPoints(List<GeoPoint> clockingGeoPoints) {
        this.clockingGeoPoints = clockingGeoPoints;
    }

    /**
     * Fills only the list; the base fields keep their defaults of ERROR, null and 0, unlike the
     * four-argument constructor, which sets them all.
     */
    public GetGeoPointsResponse(List<GeoPoint> clockingGeoPoints) {
        this.clockingGeoPoints = clockingGeoPoints;
    }

    public GetGeoPointsResponse(List<GeoPoint> clockingGeoPoints, ResponseStatus status, String responseDescription, int errorCode) {
        super(status, responseDescription, errorCode);
        this.clockingGeoPoints = clockingGeoPoints;
    }

    /**
     * No list is set, so getClockingGeoPoints returns null until setClockingGeoPoints runs.
     */
    public GetGeoPointsResponse() {
        super();
    }
}
