/*
 * Checked subtype of MedevException whose one constructor takes just a message string.
 */
package com.edu.zjicm.exception;

public class MedevError extends MedevException {

	private static final long serialVersionUID = 1L;

	public MedevError( String message) {
		super(message);
	}

}
