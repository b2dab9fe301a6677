/*
 * Describes a device registration under a session: the device id, whether the device is
 * associated, and its platform. Values come only from the four-argument constructor, which passes
 * the sid to BaseRequest first. The private setters keep the fields fixed afterwards.
 */
package com.almetor.c6.cmn.managers.network.request;

import platform.Platform;

public class DeviceRegistrationRequest extends BaseRequest {

    private boolean deviceAssociationState;
    private String deviceId;
    private Platform platform;

    /**
     * Leaves deviceId and platform null and the association flag false, with no way to change them
     * later.
     */
    public DeviceRegistrationRequest() {}

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void setDeviceAssociationState(boolean deviceAssociationState) {
        this.deviceAssociationState = deviceAssociationState;
    }

    private void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public Platform getPlatform() {
        return platform;
    }

    public boolean isDeviceAssociationState() {
        return deviceAssociationState;
    }

    public DeviceRegistrationRequest(String sid, String deviceId, boolean deviceAssociationState, Platform platform) {
        super(sid);
        setDeviceId(deviceId);
        setDeviceAssociationState(deviceAssociationState);
        setPlatform(platform);
    }
}
