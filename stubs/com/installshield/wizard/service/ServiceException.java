/*
 * Stand-in for the installer host's ServiceException: the host cannot be had,
 * so this holds only what this project calls.
 */
package com.installshield.wizard.service;

public class ServiceException extends Exception {

	public ServiceException(int code) {
		this(code, "service error " + code);
	}

	public ServiceException(int code, String message) {
		super(message);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
