package com.almetor.c6.cmn.managers.network.response;

import java.util.Map;

import commontypes.ResponseStatus;

/**
 * Response from server with getInfo command
 *
 */
public class GetInfoResponse extends BaseResponse{

    /**
     * Map<Integer, Boolean> -> Map with the code of module and true/false if enabled or disabled
     */
    private Map<Integer, Boolean> activeModules;

    /**
     * Null when built with the no-arg constructor and never set; the map is returned as is, not
     * copied.
     */
    public Map<Integer, Boolean> getActiveModules() {
        return activeModules;
    }

    public void setActiveModules(Map<Integer, Boolean> activeModules) {
        this.activeModules = activeModules;
    }

    public GetInfoResponse(Map<Integer, Boolean> activeModules, ResponseStatus status, String responseDescription, int errorCode) {
        super(status, responseDescription, errorCode);
        this.activeModules = activeModules;
    }

    public GetInfoResponse() {
        super();
    }
}
