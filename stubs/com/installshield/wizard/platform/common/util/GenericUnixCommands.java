/*
 * Stand-in for the installer host's GenericUnixCommands: the host cannot be
 * had, so this holds only what this project calls. Each method runs the
 * system's own command and fails with that command's error text.
 */
package com.installshield.wizard.platform.common.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GenericUnixCommands {

	public static void createGroup(GroupSpecification gsp) throws ServiceException {
		run(new String[] {"groupadd", gsp.getGroupName()});
	}

	public static void createUser(UserSpecification usp) throws ServiceException {
		run(new String[] {"useradd", usp.getUserName()});
	}

	public static void deleteGroup(String groupName) throws ServiceException {
		run(new String[] {"groupdel", groupName});
	}

	public static void deleteUser(String userName) throws ServiceException {
		run(new String[] {"userdel", userName});
	}

	private static void run(String[] command) throws ServiceException {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			process.getInputStream().transferTo(output);
			if (process.waitFor() != 0)
				throw new ServiceException(2, output.toString().trim());
		} catch (IOException | InterruptedException e) {
			throw new ServiceException(e);
		}
	}
}
