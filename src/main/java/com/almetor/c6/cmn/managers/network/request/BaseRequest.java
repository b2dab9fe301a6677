/*
 * Base for requests sent under a session. It holds the sid and a map of custom parameters that
 * starts empty, so getCustomParams returns null only after setCustomParams is given null.
 */
package com.almetor.c6.cmn.managers.network.request;

import java.util.HashMap;

public class BaseRequest extends Request {

    private HashMap<String, String> customParams = new HashMap<>();

    private String sid;

    public BaseRequest(String sid) {
        this.sid = sid;
    }

    public HashMap<String, String> getCustomParams() {
        return customParams;
    }

    public String getSid() {
        return sid;
    }

    public void setCustomParams(HashMap<String, String> customParams) {
        this.customParams = customParams;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public BaseRequest() {}
}
