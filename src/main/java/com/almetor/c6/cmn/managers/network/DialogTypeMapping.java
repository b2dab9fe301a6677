/*
 * Gives each DialogType constant a fixed number by ordinal: YES_NO 1, OK_CANCEL 2, CONFIRM 3. A
 * constant the runtime enum lacks raises NoSuchFieldError, which is caught, leaving its slot 0.
 */
package com.almetor.c6.cmn.managers.network;

import enums.DialogType;

public abstract class DialogTypeMapping {
    // Maps each DialogType ordinal to its switch case index
    public static final int[] TYPE_CODE = new int[DialogType.values().length];

    static {
        try {
            TYPE_CODE[DialogType.YES_NO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TYPE_CODE[DialogType.OK_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TYPE_CODE[DialogType.CONFIRM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
