/*
 * Holds a session id plus two string maps, one of plain values and one of file entries. Neither
 * map can be replaced after construction because their setters are private.
 */
package com.almetor.c6.cmn.managers.network.request;

import java.util.Map;

public class BaseMultiParamRequest extends BaseRequest {
    private Map<String, String> fileParams;
    private Map<String, String> stringParams;

    public BaseMultiParamRequest() {}

    private void setFileParams(Map<String, String> fileParams) {
        this.fileParams = fileParams;
    }

    private void setStringParams(Map<String, String> stringParams) {
        this.stringParams = stringParams;
    }

    public Map<String, String> getFileParams() {
        return fileParams;
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    /**
     * Both maps are stored by reference as given, and the no-argument constructor leaves them
     * null.
     */
    public BaseMultiParamRequest(String sid, Map<String, String> stringParams, Map<String, String> fileParams) {
        super(sid);
        setStringParams(stringParams);
        setFileParams(fileParams);
    }
}
