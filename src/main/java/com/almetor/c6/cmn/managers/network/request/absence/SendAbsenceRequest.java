/*
 * Holds the details of one absence report: the person's name and contacts, a date range and a
 * separate time range, the absence kind, a protocol and caller number, the addresses and several
 * integer flags. It is filled only through setters after the implicit no-argument constructor,
 * which leaves BaseRequest's sid null until setSid is called. Nothing here checks that an end
 * follows its start or that the fields agree with one another.
 */
package com.almetor.c6.cmn.managers.network.request.absence;

import com.almetor.c6.cmn.managers.network.request.BaseRequest;

import java.util.Date;

import absence.AbsenceKind;

/**
 * contains info for an absence insertion
 */
public class SendAbsenceRequest extends BaseRequest {
    private String surname;
    private String name;
    private String phoneNumber;
    private String email;
    /**
     * Each of these four Date fields is null until set. The setters and getters pass the same
     * mutable Date instance through, so a caller who changes a Date after setting it changes what
     * this request holds.
     */
    private Date dateStart;
    private Date dateEnd;
    private Date timeStart;
    private Date timeEnd;
    /**
     * Null until setIllnessType is called.
     */
    private AbsenceKind illnessType;
    private String protocol;
    private String callerNumber;
    /**
     * These int fields read as 0 when never set. No range is enforced, so any int given is stored
     * as is.
     */
    private int isAbsence;
    private int defaultAddress;
    /**
     * Two address strings are kept side by side, and defaultAddress is stored separately as an
     * int. Nothing in this class chooses between them.
     */
    private String dbAddress;
    private String newAddress;
    private int isTempAbsence;
    private int callType;

    public int getCallType() {
        return callType;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public String getDbAddress() {
        return dbAddress;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public String getEmail() {
        return email;
    }

    public AbsenceKind getIllnessType() {
        return illnessType;
    }

    public int getIsAbsence() {
        return isAbsence;
    }

    public int getIsTempAbsence() {
        return isTempAbsence;
    }

    public String getName() {
        return name;
    }

    public String getNewAddress() {
        return newAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSurname() {
        return surname;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public Date getTimeStart() {
        return timeStart;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setDbAddress(String dbAddress) {
        this.dbAddress = dbAddress;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIllnessType(AbsenceKind illnessType) {
        this.illnessType = illnessType;
    }

    public void setIsAbsence(int isAbsence) {
        this.isAbsence = isAbsence;
    }

    public void setIsTempAbsence(int isTempAbsence) {
        this.isTempAbsence = isTempAbsence;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }
}
