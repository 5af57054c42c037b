/*
 * BaseException subtype taking only a message, so its Status stays null.
 */
package com.home.renthouse.exception;

public class JSONExceptipn extends BaseException{

	public JSONExceptipn(String msg) {
		super(msg);
	}

}
