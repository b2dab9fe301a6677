/*
 * Asks for one device's registration status: sid goes to BaseRequest, and the device id is kept
 * behind a getter only.
 */
package com.almetor.c6.cmn.managers.network.request;

public class GetRegistrationStatusRequest extends BaseRequest {

    private String deviceId;

    public GetRegistrationStatusRequest(String sid, String deviceId) {
        super(sid);
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
