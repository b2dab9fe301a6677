/*
 * Exposes the server's current date and time through getNow.
 */
package com.almetor.c6.cmn.managers.network.response;

import java.util.Date;

public class SyncDateTimeResponse extends BaseResponse {

    private Date now;

    public Date getNow() {
        return now;
    }
}
