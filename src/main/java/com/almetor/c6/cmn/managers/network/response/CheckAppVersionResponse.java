/*
 * Adds update details to the base outcome; setNewVersion is the only way to store a version, and
 * it also marks the response as carrying one.
 */
package com.almetor.c6.cmn.managers.network.response;

import com.almetor.c6.cmn.models.common.AppVersion;

public class CheckAppVersionResponse extends BaseResponse {
    private AppVersion newAppVersion = null;
    private boolean isNewVersion = false;
    private boolean forceUpdate = false;

    public AppVersion getNewAppVersion() {
        return newAppVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public void setNewVersion(AppVersion newAppVersion, boolean forceUpdate) {
        this.newAppVersion = newAppVersion;
        // Set to true on every call, whatever newAppVersion holds, including null.
        this.isNewVersion = true;
        this.forceUpdate = forceUpdate;
    }
}
