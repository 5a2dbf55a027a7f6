/*
 * Stand-in for the installer host's GroupSpecification: the host cannot be had,
 * so this holds only what this project calls.
 */
package com.installshield.wizard.service.security;

public class GroupSpecification {

	private String groupName;

	public GroupSpecification(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}
}
