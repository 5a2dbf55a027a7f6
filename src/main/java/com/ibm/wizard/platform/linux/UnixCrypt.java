/*
 * Declares an empty public class with no fields or methods.
 */
package com.ibm.wizard.platform.linux;

public class UnixCrypt {
}
