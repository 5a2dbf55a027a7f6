/*
 * Stand-in for the installer host's PureJavaSecurityServiceImpl, the base class
 * that LinuxSecurityServiceImpl extends: nothing of it is called here.
 */
package com.installshield.wizard.service.security;

public class PureJavaSecurityServiceImpl {
}
