/*
 * Runs LinuxSecurityServiceImpl against the live machine through the SecurityServiceImplementor
 * interface. It creates and deletes a real group and user and confirms each step with getent. It
 * checks that a non-admin caller gets exact localized refusal messages, that a permission number
 * maps to FileAttributes bits, and that LinuxPlatform compares kernel versions.
 */
package com.ibm.wizard.platform.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.SecurityServiceImplementor;
import com.installshield.wizard.service.security.UserSpecification;

import java.util.StringTokenizer;

import org.junit.Test;

public class LinuxSecurityServiceImplTest {

	/**
	 * JUnit 4 builds a new test instance for each test method, so each test gets its own service
	 * object.
	 */
	private SecurityServiceImplementor service = new LinuxSecurityServiceImpl();

	private static boolean exists(String database, String name) throws Exception {
		// getent exits with 0 only when the name is found in the given database; its output is
		// never read.
		return new ProcessBuilder("getent", database, name).start().waitFor() == 0;
	}

	@Test
	public void rootCreatesAndDeletesUserAndGroup() throws Exception {
		service.createGroup(new GroupSpecification("ppktestgroup"));
		assertTrue(exists("group", "ppktestgroup"));
		service.createUser(new UserSpecification("ppktestuser"));
		assertTrue(exists("passwd", "ppktestuser"));
		// The cleanup only runs if every earlier assertion passes; a failure leaves ppktestgroup
		// or ppktestuser on the system.
		service.deleteUser("ppktestuser");
		assertFalse(exists("passwd", "ppktestuser"));
		service.deleteGroup("ppktestgroup");
		assertFalse(exists("group", "ppktestgroup"));
	}

	@Test
	public void nonRootIsRefusedWithBundleMessages() throws Exception {
		String userName = System.getProperty("user.name");
		// Swaps the user.name property for a non-root name; the finally block restores it so later
		// tests in the same JVM see the real value.
		System.setProperty("user.name", "nobody");
		try {
			assertFalse(service.isCurrentUserAdmin());
			try {
				service.createGroup(new GroupSpecification("g1"));
				// fail() throws AssertionError, which is not a ServiceException, so the catch
				// below cannot swallow it.
				fail();
			} catch (ServiceException e) {
				assertEquals("Cannot add the group g1: only root may add groups.", e.getMessage());
			}
			try {
				service.createUser(new UserSpecification("u1"));
				fail();
			} catch (ServiceException e) {
				assertEquals("Cannot add the user u1: only root may add users.", e.getMessage());
			}
			try {
				// The names g2 and u2 need not exist, because the expected message is the root
				// refusal, not a lookup error.
				service.deleteGroup("g2");
				fail();
			} catch (ServiceException e) {
				assertEquals("Cannot delete the group g2: only root may delete groups.", e.getMessage());
			}
			try {
				service.deleteUser("u2");
				fail();
			} catch (ServiceException e) {
				assertEquals("Cannot delete the user u2: only root may delete users.", e.getMessage());
			}
		} finally {
			System.setProperty("user.name", userName);
		}
	}

	@Test
	public void attributeObjectMapsEachClass() {
		// 0652: owner rw-, group r-x, others -w-
		FileAttributes fa = LinuxSecurityServiceImpl.getAttributeObject(0652);
		// Bit order within each class runs read, write, execute from the low bit, the reverse of a
		// mode digit. For example, owner digit 6 (binary 110, r and w) must set attributes 1 and 2
		// but not 4, and group digit 5 (r and x) sets 8 and 32.
		boolean[] expected = {true, true, false, true, false, true, false, true, false};
		// Checks each of the nine single-bit attributes from 1 to 256 and names the failing one in
		// the message.
		for (int i = 0; i < 9; i++)
			assertEquals("attribute " + (1 << i), expected[i], fa.getAttributeState(1 << i));
	}

	@Test
	public void linuxIsCompatible() {
		assertEquals(5, service.getSystemCompatibility());
	}

	@Test
	public void isCompatibleWithComparesKernelVersion() {
		// Splits os.version the same way LinuxPlatform does. For example, "3.10.0-1" gives major 3
		// and minor 10. On a non-Linux system isCompatibleWith returns false, so the first
		// assertion fails there.
		StringTokenizer st = new StringTokenizer(System.getProperty("os.version"), ".-");
		int major = Integer.parseInt(st.nextToken());
		int minor = Integer.parseInt(st.nextToken());
		assertTrue(LinuxPlatform.isCompatibleWith(major, minor));
		// A lower major version wins even with a higher minor: running 3.10 satisfies a
		// requirement of 2.11.
		assertTrue(LinuxPlatform.isCompatibleWith(major - 1, minor + 1));
		assertFalse(LinuxPlatform.isCompatibleWith(major + 1, 0));
		// With an equal major version, a required minor one above the running one must fail.
		assertFalse(LinuxPlatform.isCompatibleWith(major, minor + 1));
	}
}
