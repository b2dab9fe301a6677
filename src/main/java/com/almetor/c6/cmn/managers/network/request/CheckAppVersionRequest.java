package com.almetor.c6.cmn.managers.network.request;

import com.almetor.c6.cmn.models.common.AppVersion;

/**
 * carries the current app version and the phone OS version for a version check
 */
public class CheckAppVersionRequest extends Request {
    private final AppVersion currentVersion;
    private final String phoneOsVersion;

    /**
     * Both fields are final and set only here, so the request cannot change after construction,
     * and it carries no sid.
     */
    public CheckAppVersionRequest(AppVersion version, String phoneOsVersion) {
        currentVersion = version;
        this.phoneOsVersion = phoneOsVersion;
    }

    public AppVersion getCurrentVersion() {
        return currentVersion;
    }

    public String getPhoneOsVersion() {
        return phoneOsVersion;
    }
}
