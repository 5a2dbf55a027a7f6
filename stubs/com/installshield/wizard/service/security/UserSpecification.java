/*
 * Stand-in for the installer host's UserSpecification: the host cannot be had,
 * so this holds only what this project calls.
 */
package com.installshield.wizard.service.security;

public class UserSpecification {

	private String userName;

	public UserSpecification(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
