/*
 * Holds clocking filter criteria as plain strings: a date range, a time range, an attendance, a
 * direction and an order. It only stores them; no parsing, format check or range check happens
 * here, so a from value later than its to value is kept as given.
 */
package com.almetor.c6.cmn.models.clocking;

public class FilterMap {
    private String dateFromString;
    private String dateToString;
    private String timeFromString;
    private String timeToString;
    private String attendance;
    private String direction;
    private String order;

    public FilterMap() {
    }

    public String getAttendance() {
        return attendance;
    }

    public String getDateFromString() {
        return dateFromString;
    }

    public String getDateToString() {
        return dateToString;
    }

    public String getDirection() {
        return direction;
    }

    public String getOrder() {
        return order;
    }

    public String getTimeFromString() {
        return timeFromString;
    }

    public String getTimeToString() {
        return timeToString;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setDateFromString(String dateFromString) {
        this.dateFromString = dateFromString;
    }

    public void setDateToString(String dateToString) {
        this.dateToString = dateToString;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTimeFromString(String timeFromString) {
        this.timeFromString = timeFromString;
    }

    public void setTimeToString(String timeToString) {
        this.timeToString = timeToString;
    }

    /**
     * Sets only attendance, direction and order; the four date and time strings stay null, as with
     * the no-argument constructor.
     */
    public FilterMap(String attendance, String direction, String order) {
        this.attendance = attendance;
        this.direction = direction;
        this.order = order;
    }

    /**
     * Arguments run dates, then times, then the three criteria; all seven are Strings, so swapping
     * two, such as a date and a time, compiles silently.
     */
    public FilterMap(String dateFromString, String dateToString, String timeFromString, String timeToString, String attendance, String direction, String order) {
        this.dateFromString = dateFromString;
        this.dateToString = dateToString;

        this.timeFromString = timeFromString;
        this.timeToString = timeToString;

        this.attendance = attendance;
        this.direction = direction;
        this.order = order;
    }
}
