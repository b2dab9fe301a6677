package com.almetor.c6.cmn.models.common;

/**
 * Holds the result of a push registration. The constructor records token and deviceId but never
 * the outcome.
 */
public class FirebaseRegistrationInstance {
    private String  deviceId;
    private String  token;
    /**
     * Starts false and the constructor leaves it so. A caller must call
     * setRegistrationSuccess(true) once registration has succeeded.
     */
    private boolean registrationSuccess = false;

    /**
     *
     * @return  Il deviceId associato alla registrazione
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     *
     * @return  Il token associato alla registrazione
     */
    public String getToken() {
        return token;
    }

    /**
     *
     * @return  true se la registrazione è andata a buon fine
     */
    public boolean isRegistrationSuccess() {
        return registrationSuccess;
    }

    /**
     *
     * @param deviceId  Il deviceId del dispositivo
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     *
     * @param registrationSuccess   true se è andata a buon fine, false altrimenti
     */
    public void setRegistrationSuccess(boolean registrationSuccess) {
        this.registrationSuccess = registrationSuccess;
    }

    /**
     *
     * @param token Il token della registrazione
     */
    public void setToken(String token) {
        this.token = token;
    }

    public FirebaseRegistrationInstance(String token, String deviceId) {
        this.token    = token;
        this.deviceId = deviceId;
    }
}
