/*
 * Adds an absence code and message to the base outcome; both strings start null and are filled
 * only through their setters, since only the implicit default constructor exists.
 */
package com.almetor.c6.cmn.managers.network.response.absence;

import com.almetor.c6.cmn.managers.network.response.BaseResponse;

public class SendAbsenceResponse extends BaseResponse {

	private String absenceCode;
	private String absenceMessage;

	public String getAbsenceCode() {
		return absenceCode;
	}

	public String getAbsenceMessage() {
		return absenceMessage;
	}

	public void setAbsenceCode(String absenceCode) {
		this.absenceCode = absenceCode;
	}

	public void setAbsenceMessage(String absenceMessage) {
		this.absenceMessage = absenceMessage;
	}

}
