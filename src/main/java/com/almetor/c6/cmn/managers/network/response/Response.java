/*
 * Package-private abstract root for the response types; it holds no state.
 */
package com.almetor.c6.cmn.managers.network.response;

abstract class Response {
	public Response() {
		super();	
		
	}
}
