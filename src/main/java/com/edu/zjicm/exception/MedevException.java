/*
 * Checked base exception for the other two types here; its one constructor sets only a message.
 */
package com.edu.zjicm.exception;

public class MedevException extends Exception {

	private static final long serialVersionUID = 1L;

	public MedevException(String detailMessage) {
		super(detailMessage);
	}
}
