package com.almetor.c6.cmn.managers.network;

/**
 * Result callback interface.
 */
public interface ResultCallback {
    /**
     * The result varies by request: null, a Boolean, a response, or a getNow() value.
     */
    void onResult(Object result);
}
