/*
 * Describes one stored absence: its id, kind, call date, start and end dates and times, a protocol
 * number, address details and an insert mode of type AccessChannel. It is a mutable bean with a
 * no-argument constructor and setters, plus an eleven-argument constructor that fills every field
 * at once.
 */
package com.almetor.c6.cmn.models.absence;

import java.util.Date;

import commontypes.AccessChannel;

import absence.AbsenceKind;

public class AbsenceSaved {
    /**
     * Primitive, so 0 until set, while the object fields start null.
     */
    private int idAbsence;
    private String address;
    private Date dateCall;
    private Date dateEnd;
    private Date dateStart;
    /**
     * An int rather than a flag type; nothing here checks its value, and it defaults to 0.
     */
    private int defaultAddress;
    private String numProtocol;
    /**
     * Dates and times are held in separate Date fields; nothing here ties timeStart to dateStart
     * or checks that an end follows its start.
     */
    private Date timeEnd;
    private Date timeStart;
    private AccessChannel insertMode;

    private AbsenceKind type;

    public AbsenceSaved() {
    }

    public String getAddress() {
        return address;
    }

    public Date getDateCall() {
        return dateCall;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public int getIdAbsence() {
        return idAbsence;
    }

    public AccessChannel getInsertMode() {
        return insertMode;
    }

    public String getNumProtocol() {
        return numProtocol;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public Date getTimeStart() {
        return timeStart;
    }

    public AbsenceKind getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDateCall(Date dateCall) {
        this.dateCall = dateCall;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setIdAbsence(int idAbsence) {
        this.idAbsence = idAbsence;
    }

    public void setInsertMode(AccessChannel insertMode) {
        this.insertMode = insertMode;
    }

    public void setNumProtocol(String numProtocol) {
        this.numProtocol = numProtocol;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }

    public void setType(AbsenceKind type) {
        this.type = type;
    }

    /**
     * Argument order differs from field order: type comes second, and timeStart and timeEnd come
     * after address, so callers must match positions carefully; swapping dateStart and timeStart
     * still compiles since both are Date.
     */
    public AbsenceSaved(int idAbsence, AbsenceKind type, Date dateCall, Date dateStart, Date dateEnd, String numProtocol, int defaultAddress, String address, Date timeStart, Date timeEnd, AccessChannel insertMode) {
        this.idAbsence = idAbsence;
        this.type = type;
        this.dateCall = dateCall;

        this.dateStart = dateStart;
        this.dateEnd = dateEnd;

        this.timeStart = timeStart;
        this.timeEnd = timeEnd;

        this.numProtocol = numProtocol;

        this.defaultAddress = defaultAddress;
        this.address = address;

        this.insertMode = insertMode;
    }
}
