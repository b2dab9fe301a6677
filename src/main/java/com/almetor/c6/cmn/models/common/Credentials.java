/*
 * Pairs a username with a password and exposes both read-only. The password is stored exactly as
 * passed in; this class does no encryption.
 */
package com.almetor.c6.cmn.models.common;

/** A remembered sign-in: the username and the encrypted password. */
public class Credentials {

    private String username;
    private String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
