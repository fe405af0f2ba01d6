/*
 * Stand-in for xUtils' HttpException (com.lidroid.xutils.exception.HttpException), which no
 * registry serves: the failure handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
