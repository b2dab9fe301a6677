/*
 * Holds the outcome shared by server responses: a status, a description and a numeric error code,
 * each read and written through plain accessors.
 */
package com.almetor.c6.cmn.managers.network.response;

import commontypes.ResponseStatus;

public class BaseResponse extends Response{
	/**
	 * Starts as ERROR, so a response built with the no-argument constructor reads as failed until
	 * setStatus is called.
	 */
	private ResponseStatus status = ResponseStatus.ERROR;
	private String responseDescription;
	/**
	 * Stays 0 until set; the three-argument constructor replaces all three fields.
	 */
	private int errorCode = 0;
	
	/**
	 * Get error code
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getResponseDescription() {
		return responseDescription;
	}
	
	public ResponseStatus getStatus() {
		return status;
	}
	
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setResponseDescription(String responseDescription) {
		this.responseDescription = responseDescription;
	}
	
	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public BaseResponse(ResponseStatus status, String responseDescription, int errorCode) {
		super();
		this.status = status;
		this.responseDescription = responseDescription;
		this.errorCode = errorCode;
	}
	
	public BaseResponse() {
		super();
	}

}
