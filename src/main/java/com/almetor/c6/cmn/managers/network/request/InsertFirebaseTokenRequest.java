/*
 * Pairs a device id with a push token. The constructor never passes a sid, so BaseRequest's sid
 * stays null until setSid is called. Both fields are fixed once built because their setters are
 * private.
 */
package com.almetor.c6.cmn.managers.network.request;

public class InsertFirebaseTokenRequest extends BaseRequest {

    private String deviceId;
    private String token;

    public InsertFirebaseTokenRequest(String deviceId, String token){
        this.setDeviceId(deviceId);
        this.setToken(token);
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

}
