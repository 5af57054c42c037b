/*
 * Checked exception whose message and optional status live in public fields, not in getMessage().
 */
package com.home.renthouse.exception;

public class BaseException extends Exception {

	public String Message;

	public String Status;

	public BaseException(String msg) {
		this.Message = msg;
	}

	public BaseException(String status, String msg) {
		this.Status = status;
		this.Message = msg;
	}

}
