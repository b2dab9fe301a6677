/*
 * Holds only a sector code, read through getCode; nothing here sets it.
 */
package com.almetor.c6.cmn.models.clocking;

/** A sector the user belongs to. */
public class Settore {

    private String code;

    public String getCode() {
        return code;
    }
}
