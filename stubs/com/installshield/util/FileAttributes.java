/*
 * Stand-in for the installer host's FileAttributes: the host cannot be had,
 * so this holds only what this project calls and what the host reads back.
 * An attribute is one bit: 1, 2, 4 owner read/write/execute; 8, 16, 32 group;
 * 64, 128, 256 others.
 */
package com.installshield.util;

public class FileAttributes {

	private int states = 0;

	public void setAttributeState(int attribute, boolean state) {
		if (state)
			states |= attribute;
		else
			states &= ~attribute;
	}

	public boolean getAttributeState(int attribute) {
		return (states & attribute) == attribute;
	}
}
