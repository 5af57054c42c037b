/*
 * Location-related BaseException keeping its status in its own private field, read via
 * getStatus(); the inherited Status stays null.
 */
package com.home.renthouse.exception;

/**
 * @Description 位置信息相关异常
 */
public class LocationException extends BaseException {

	private static final long serialVersionUID = -2658027634093788229L;

	private String status;

	public LocationException(String status, String detailMessage) {
		super(detailMessage);
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

}
