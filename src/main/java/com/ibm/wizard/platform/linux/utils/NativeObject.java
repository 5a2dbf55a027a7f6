package com.ibm.wizard.platform.linux.utils;

import com.installshield.wizard.service.ServiceException;

/**
 * A native executable that runs functions on request: UnixShellInterface
 * hands one out, NativeObjectImpl talks to a shell script.
 */
public interface NativeObject {

	public String invokeMethod(String sMethodName, String parameters[])
		throws ServiceException;

	public void destroy();
}
