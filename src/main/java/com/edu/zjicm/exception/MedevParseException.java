/*
 * Second MedevException subtype, built from a message alone, so callers can catch it separately
 * from MedevError.
 */
package com.edu.zjicm.exception;

public class MedevParseException extends MedevException {

	private static final long serialVersionUID = 1L;

	public MedevParseException(String message) {
		super(message);
	}

}
