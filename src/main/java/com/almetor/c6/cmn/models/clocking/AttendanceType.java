/*
 * Holds one attendance type as three strings, an id, a code and a description, all settable after
 * construction.
 */
package com.almetor.c6.cmn.models.clocking;

public class AttendanceType {
    private String idAttendance;
    private String codeAttendance;
    private String descAttendance;

    /**
     * The id is a String here, while Clocking stores its attendance id as a BigInteger; nothing in
     * either class converts between them.
     */
    public AttendanceType(String idAttendance, String codeAttendance, String descAttendance) {
        this.idAttendance = idAttendance;
        this.codeAttendance = codeAttendance;
        this.descAttendance = descAttendance;
    }

    public String getCodeAttendance() {
        return codeAttendance;
    }

    public String getDescAttendance() {
        return descAttendance;
    }

    public String getIdAttendance() {
        return idAttendance;
    }

    public void setCodeAttendance(String codeAttendance) {
        this.codeAttendance = codeAttendance;
    }

    public void setDescAttendance(String descAttendance) {
        this.descAttendance = descAttendance;
    }

    public void setIdAttendance(String idAttendance) {
        this.idAttendance = idAttendance;
    }

    /**
     * Leaves all three fields null.
     */
    public AttendanceType() {
    }
}
