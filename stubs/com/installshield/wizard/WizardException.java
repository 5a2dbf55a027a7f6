/*
 * Stand-in for the installer host's WizardException: the host cannot be had,
 * so this holds only what this project calls.
 */
package com.installshield.wizard;

public class WizardException extends Exception {

	public WizardException(int code, String message) {
		super(message);
	}
}
