/*
 * Holds absence filter criteria as plain strings: a from and to date, an absence type, an insert
 * mode and an order. Nothing here parses or checks them, so a date string in any format, or a from
 * date after the to date, is stored as given.
 */
package com.almetor.c6.cmn.models.absence;

public class AbsenceFilterMap {
    private String dateFromString;
    private String dateToString;
    private String absenceType;
    private String insertMode;
    private String order;

    /**
     * All five fields start null.
     */
    public AbsenceFilterMap() {
    }

    public String getAbsenceType() {
        return absenceType;
    }

    public String getDateFromString() {
        return dateFromString;
    }

    public String getDateToString() {
        return dateToString;
    }

    public String getInsertMode() {
        return insertMode;
    }

    public String getOrder() {
        return order;
    }

    public void setAbsenceType(String absenceType) {
        this.absenceType = absenceType;
    }

    public void setDateFromString(String dateFromString) {
        this.dateFromString = dateFromString;
    }

    public void setDateToString(String dateToString) {
        this.dateToString = dateToString;
    }

    public void setInsertMode(String insertMode) {
        this.insertMode = insertMode;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public AbsenceFilterMap(String dateFromString, String dateToString, String absenceType, String insertMode, String order) {
        this.dateFromString = dateFromString;
        this.dateToString = dateToString;

        this.absenceType = absenceType;
        this.insertMode = insertMode;

        this.order = order;
    }

    /**
     * Unlike the five-argument form, sets no dates: dateFromString and dateToString stay null
     * until their setters run. All arguments are Strings, so passing them in the wrong order
     * compiles without warning.
     */
    public AbsenceFilterMap(String absenceType, String insertMode, String order) {
        this.absenceType = absenceType;
        this.insertMode = insertMode;

        this.order = order;
    }
}
