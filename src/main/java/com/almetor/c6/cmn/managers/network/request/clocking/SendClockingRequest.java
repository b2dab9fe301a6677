/*
 * Holds one clocking: the position and its accuracy, beacon and NFC ids, the attendance action,
 * direction and type, device identifiers and an optional voice recording as base64 text.
 * setHashingLatitude and setHashingLongitude store each coordinate twice: raw in latitude or
 * longitude, and multiplied by an integer key and rounded to seven decimals in a private temp
 * field. The getReverseHashing methods divide a temp value by a key, so they give back the raw
 * coordinate, to seven decimals, only when passed the same key used when setting it.
 */
package com.almetor.c6.cmn.managers.network.request.clocking;

import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.c6.cmn.models.clocking.AttendanceType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import clocking.ClockingDirection;
import clocking.ClockingType;

/**
 * contains info to be sent for a single clocking
 */
public class SendClockingRequest extends BaseRequest {


    private double longitude;
    private double latitude;
    /**
     * Reads as 0 when never set, the same as the double fields.
     */
    private int idBeacon;
    private String idNFC;
    private AttendanceType action;
    private ClockingDirection direction;

    private double tempLongitude;
    private double tempLatitude;
    private String base64VoiceFile;
    private String simId;
    private String phoneId;
    private double accuracy;
    private ClockingType clockingType;

    /**
     * Builds the BigDecimal from the exact binary value of the double, multiplies, then rounds
     * half-up to 7 decimals before converting back. For example 45.1234567 with multiplier 3 gives
     * 135.3703701, and any digits of the product beyond the seventh decimal are lost.
     */
    private double applyChecksum(double originalDigit, int multiplier) {

        BigDecimal originalDigitBD = new BigDecimal(originalDigit);
        BigDecimal digitBDAfterCrypt = originalDigitBD.multiply(new BigDecimal(multiplier));
        digitBDAfterCrypt = digitBDAfterCrypt.setScale(7, RoundingMode.HALF_UP);

        return digitBDAfterCrypt.doubleValue();
    }

    /**
     * Divides with 7-decimal half-up rounding, so 135.3703701 with multiplier 3 returns
     * 45.1234567. A multiplier of 0 makes BigDecimal.divide throw ArithmeticException.
     */
    private double removeChecksum(double originalDigit, int multiplier) {

        BigDecimal digitBDBeforeDecrypt = new BigDecimal(originalDigit);
        BigDecimal decryptDigitBD = digitBDBeforeDecrypt.divide((new BigDecimal(multiplier)), 7, RoundingMode.HALF_UP);
        return decryptDigitBD.doubleValue();
    }

    public double getAccuracy() {
        return accuracy;
    }

    public AttendanceType getAction() {
        return action;
    }

    public String getBase64VoiceFile() {
        return base64VoiceFile;
    }

    public ClockingType getClockingType() {
        return clockingType;
    }

    public ClockingDirection getDirection() {
        return direction;
    }

    public int getIdBeacon() {
        return idBeacon;
    }

    public String getIdNFC() {
        return idNFC;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhoneId() {
        return phoneId;
    }

    /**
     * Reads only tempLatitude, which stays 0 until setHashingLatitude runs, so this returns 0 if
     * only setLatitude was used.
     */
    public double getReverseHashingLatitude(int keyForCheckingDigits) {
        return removeChecksum(tempLatitude, keyForCheckingDigits);
    }

    public double getReverseHashingLongitude(int keyForCheckingDigits) {
        return removeChecksum(tempLongitude, keyForCheckingDigits);
    }

    public String getSimId() {
        return simId;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAction(AttendanceType action) {
        this.action = action;
    }

    public void setBase64VoiceFile(String base64VoiceFile) {
        this.base64VoiceFile = base64VoiceFile;
    }

    public void setClockingType(ClockingType clockingType) {
        this.clockingType = clockingType;
    }

    public void setDirection(ClockingDirection direction) {
        this.direction = direction;
    }


    /**
     * setLatitude changes only the raw value and leaves tempLatitude as it was. Use this method
     * when the reversible value must stay in step with latitude.
     */
    public void setHashingLatitude(double latitude, int keyForCheckingDigits) {
        this.latitude = latitude;
        this.tempLatitude = applyChecksum(latitude, keyForCheckingDigits);
    }


    public void setHashingLongitude(double longitude, int keyForCheckingDigits) {
        this.longitude = longitude;
        this.tempLongitude = applyChecksum(longitude, keyForCheckingDigits);
    }

    public void setIdBeacon(int idBeacon) {
        this.idBeacon = idBeacon;
    }

    public void setIdNFC(String idNFC) {
        this.idNFC = idNFC;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }
}
