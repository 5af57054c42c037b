/*
 * Implements all four UI callbacks as empty methods, so subclasses override only the ones they
 * need.
 */
package com.home.renthouse.base.controller;

public class CommonUpdateViewCallback<Result> implements UpdateViewCallback<Result> {

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onCancelled() {
		
	}

	@Override
	public void onPostExecute(Result result) {
		
	}

	@Override
	public void onException(Exception ie) {
		
	}

}
