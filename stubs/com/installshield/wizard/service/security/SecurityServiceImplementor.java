/*
 * Stand-in for the installer host's SecurityServiceImplementor: the interface
 * through which the host calls the platform's security service.
 */
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.ServiceException;

public interface SecurityServiceImplementor {

	void createGroup(GroupSpecification gsp) throws ServiceException;

	void createUser(UserSpecification usp) throws ServiceException;

	void deleteGroup(String groupName) throws ServiceException;

	void deleteUser(String userName) throws ServiceException;

	boolean isCurrentUserAdmin() throws ServiceException;

	int getSystemCompatibility();
}
