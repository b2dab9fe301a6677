/*
 * Gathers login credentials, the app platform and the device hardware details. Three flags select
 * which checks the request asks for, and their values travel alongside. Every field has a public
 * setter, so an instance can be built empty and filled step by step.
 */
package com.almetor.c6.cmn.managers.network.request;

import com.almetor.c6.cmn.models.common.HardwareInfoWrapper;

import platform.Platform;

public class LoginRequest extends BaseRequest {

    private String username;
    private String password;
    private Platform appPlatform;
    /**
     * Starts as an empty string rather than null, so getIdCompany and getSimIccd return "" until
     * set.
     */
    private String idCompany = "";
    private String simIccd = "";

    private HardwareInfoWrapper hwInfoWrapper;

    /**
     * By default only the password check is on and the SIM and company checks are off. Nothing
     * ties a flag to its value, so enabling checkSimIccd without calling setSimIccd leaves it "".
     */
    private boolean checkPassword = true;
    private boolean checkSimIccd = false;
    private boolean checkCompany = false;

    /**
     * BaseRequest's sid is not set here because the implicit no-argument super constructor runs,
     * so setSid is the only way to give it one.
     */
    public LoginRequest(String username, String password, HardwareInfoWrapper hwInfoWrapper, Platform appPlatform) {
        this.username = username;
        this.password = password;
        this.appPlatform = appPlatform;
        this.hwInfoWrapper = hwInfoWrapper;
    }

    public Platform getAppPlatform() {
        return appPlatform;
    }

    public HardwareInfoWrapper getHwInfoWrapper() {
        return hwInfoWrapper;
    }

    public String getIdCompany() {
        return idCompany;
    }

    public String getPassword() {
        return password;
    }

    public String getSimIccd() {
        return simIccd;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCheckCompany() {
        return checkCompany;
    }

    public boolean isCheckPassword() {
        return checkPassword;
    }

    public boolean isCheckSimIccd() {
        return checkSimIccd;
    }

    public void setAppPlatform(Platform appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setCheckCompany(boolean checkCompany) {
        this.checkCompany = checkCompany;
    }

    public void setCheckPassword(boolean checkPassword) {
        this.checkPassword = checkPassword;
    }

    public void setCheckSimIccd(boolean checkSimIccd) {
        this.checkSimIccd = checkSimIccd;
    }

    public void setHwInfoWrapper(HardwareInfoWrapper hwInfoWrapper) {
        this.hwInfoWrapper = hwInfoWrapper;
    }

    public void setIdCompany(String idCompany) {
        this.idCompany = idCompany;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSimIccd(String simIccd) {
        this.simIccd = simIccd;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Leaves username, password, platform and hardware info null, while the flag defaults and the
     * empty strings still apply.
     */
    public LoginRequest() {}
}
