/*
 * Models one clocking record: identifiers, a timestamp, attendance, geo point, beacon, NFC and
 * voisentry details, its type, direction and channel, and a map of custom string parameters. It is
 * a mutable bean with only the implicit no-argument constructor, so each value is filled through
 * setters after creation. Every string field starts as an empty string and the three enum fields
 * start at fixed defaults, so a fresh instance has no null strings or enums; the BigInteger ids
 * and the date start null.
 */
package com.almetor.c6.cmn.models.clocking;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;

import clockingtypes.ClockingChannel;
import clocking.ClockingDirection;
import clocking.ClockingType;

/**
 * Model of a clocking
 *
 */
public class Clocking {

    /**
     * Defaults to an empty string, so reading it before it is set never yields null; passing null
     * to its setter ends that guarantee.
     */
    private String registrationNumber = "";
    private String callerNumber = "";
    private String nfcTag = "";
    private String nfcLabel = "";
    private BigInteger id;

    /**
     * These four ids, like id, are BigInteger and start null, so an unset link reads as null
     * rather than zero, and calling a method on an unset one throws NullPointerException.
     */
    private BigInteger geopointId;
    private BigInteger attendanceId;
    private BigInteger voisentryId;
    private BigInteger beaconId;

    /**
     * Starts null; no default is given, so it reads null until setClockingDateTime runs.
     */
    private Date clockingDateTime;

    private String attendanceCode = "";
    private String attendanceLabel = "";

    private String nfcId = "";
    private String IMEIsmartphone = "";

    /**
     * Defaults to MANUALE, while direction and channel start as UNKNOWN_TYPE, so a record whose
     * source never sets them still carries a non-null value.
     */
    private ClockingType clockingType = ClockingType.MANUALE;
    private ClockingDirection direction = ClockingDirection.UNKNOWN_TYPE;
    private ClockingChannel channel = ClockingChannel.UNKNOWN_TYPE;

    private String geopointLabel = "";
    private String beaconLabel = "";
    private String voisentryResult = "";

    /**
     * Each instance gets its own empty map, so params added on one clocking never show on another.
     */
    private HashMap<String, String> customParams = new HashMap<>();


    public String getAttendanceCode() {
        return attendanceCode;
    }

    public BigInteger getAttendanceId() {
        return attendanceId;
    }

    public String getAttendanceLabel() {
        return attendanceLabel;
    }

    public BigInteger getBeaconId() {
        return beaconId;
    }

    public String getBeaconLabel() {
        return beaconLabel;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public ClockingChannel getChannel() {
        return channel;
    }

    public Date getClockingDateTime() {
        return clockingDateTime;
    }

    public ClockingType getClockingType() {
        return clockingType;
    }

    /**
     * Returns the live map, not a copy, so entries a caller puts into it are stored in this
     * clocking.
     */
    public HashMap<String, String> getCustomParams() {
        return customParams;
    }

    public ClockingDirection getDirection() {
        return direction;
    }

    public BigInteger getGeopointId() {
        return geopointId;
    }

    public String getGeopointLabel() {
        return geopointLabel;
    }

    public String getIMEIsmartphone() {
        return IMEIsmartphone;
    }

    public BigInteger getId() {
        return id;
    }

    public String getNfcId() {
        return nfcId;
    }

    public String getNfcLabel() {
        return nfcLabel;
    }

    public String getNfcTag() {
        return nfcTag;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public BigInteger getVoisentryId() {
        return voisentryId;
    }

    public String getVoisentryResult() {
        return voisentryResult;
    }

    public void setAttendanceCode(String attendanceCode) {
        this.attendanceCode = attendanceCode;
    }

    public void setAttendanceId(BigInteger attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setAttendanceLabel(String attendanceLabel) {
        this.attendanceLabel = attendanceLabel;
    }

    public void setBeaconId(BigInteger beaconId) {
        this.beaconId = beaconId;
    }

    public void setBeaconLabel(String beaconLabel) {
        this.beaconLabel = beaconLabel;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public void setChannel(ClockingChannel channel) {
        this.channel = channel;
    }

    public void setClockingDateTime(Date clockingDateTime) {
        this.clockingDateTime = clockingDateTime;
    }

    public void setClockingType(ClockingType clockingType) {
        this.clockingType = clockingType;
    }

    /**
     * Replaces the map reference outright; a null argument makes getCustomParams return null.
     */
    public void setCustomParams(HashMap<String, String> customParams) {
        this.customParams = customParams;
    }

    public void setDirection(ClockingDirection direction) {
        this.direction = direction;
    }

    public void setGeopointId(BigInteger geopointId) {
        this.geopointId = geopointId;
    }

    public void setGeopointLabel(String geopointLabel) {
        this.geopointLabel = geopointLabel;
    }

    public void setIMEIsmartphone(String IMEIsmartphone) {
        this.IMEIsmartphone = IMEIsmartphone;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public void setNfcLabel(String nfcLabel) {
        this.nfcLabel = nfcLabel;
    }

    public void setNfcTag(String nfcTag) {
        this.nfcTag = nfcTag;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setVoisentryId(BigInteger voisentryId) {
        this.voisentryId = voisentryId;
    }

    public void setVoisentryResult(String voisentryResult) {
        this.voisentryResult = voisentryResult;
    }


}
