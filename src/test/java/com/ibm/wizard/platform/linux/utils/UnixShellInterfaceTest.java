/*
 * Exercises the shell-script native object as a whole. Before any test runs, UnixShellInterface is
 * initialized with the support script found on the classpath, and one NativeObject is taken and
 * shared by every test; after all of them it is shut down. The tests read and change file owners,
 * pass shell-special characters in paths, check how script errors, bad parameters and a failed
 * handshake are reported, and end a separately started script.
 */
package com.ibm.wizard.platform.linux.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UnixShellInterfaceTest {

	/**
	 * Used only by destroyEndsTheScript to start a second, independent script, so destroying it
	 * leaves the shared nativeObject running.
	 */
	private static final String SCRIPT = "src/main/resources/reslib/linuxppk/gushellsupport.sh";

	private static NativeObject nativeObject;

	@BeforeClass
	public static void initialize() throws Exception {
		// initialize must receive the script URL before getNativeObject is called.
		UnixShellInterface.initialize(UnixShellInterfaceTest.class.getClassLoader()
			.getResource(UnixShellInterface.SHELL_SUPPORT_FILE));
		nativeObject = UnixShellInterface.getNativeObject();
	}

	@AfterClass
	public static void shutDown() {
		UnixShellInterface.shutDown();
	}

	@Test
	public void readsAndChangesFileOwner() throws Exception {
		File file = File.createTempFile("owner", null);
		try {
			// A new temp file belongs to the running user, so "root" is expected only when the
			// tests run as root.
			assertEquals("root", nativeObject.invokeMethod("getFileOwner", new String[] {file.getPath()}));
			nativeObject.invokeMethod("setFileOwner", new String[] {file.getPath(), "nobody"});
			assertEquals("nobody", nativeObject.invokeMethod("getFileOwner", new String[] {file.getPath()}));
		} finally {
			file.delete();
		}
	}

	@Test
	public void specialCharactersReachTheScriptIntact() throws Exception {
		File dir = Files.createTempDirectory("special").toFile();
		// The name holds a space, $, a backtick, a double quote and a backslash, which a shell
		// would interpret. The owner is then read back in Java to prove that this exact file was
		// changed.
		File file = new File(dir, "a b$c`d\"e\\f");
		file.createNewFile();
		try {
			nativeObject.invokeMethod("setFileOwner", new String[] {file.getPath(), "nobody"});
			assertEquals("nobody", Files.getOwner(file.toPath()).getName());
		} finally {
			// The file goes first because File.delete fails on a non-empty directory.
			file.delete();
			dir.delete();
		}
	}

	@Test
	public void errorPaths() throws Exception {
		try {
			nativeObject.invokeMethod("getFileOwner", new String[] {"/ppk/no/such/file"});
			fail();
		} catch (ServiceException e) {
			// The script's error comes back with a "Reported Error: " prefix followed by stat's
			// own message, quoted path included.
			assertTrue(e.getMessage(), e.getMessage().contains("Reported Error: stat: "));
			assertTrue(e.getMessage(), e.getMessage().endsWith("'/ppk/no/such/file': No such file or directory"));
		}
		try {
			// A command that is not the support script must make the constructor throw instead of
			// returning an object.
			new NativeObjectImpl("echo 1");
			fail();
		} catch (ServiceException e) {
			// handshake refused
		}
		try {
			// A parameter containing a newline is rejected before it reaches the script.
			nativeObject.invokeMethod("getFileOwner", new String[] {"a\nb"});
			fail();
		} catch (ServiceException e) {
			assertTrue(e.getMessage().contains("line breaks"));
		}
		try {
			((NativeObjectImpl) nativeObject).invokeMethod("getFileOwner",
				new Class[] {String.class, String.class}, new String[] {"/etc/passwd"});
			fail();
		} catch (ServiceException e) {
			assertEquals("parameterTypes and parameterValues must have the same number of elements", e.getMessage());
		}
		// After all these failures the shared object must still answer normally.
		assertEquals("root", nativeObject.invokeMethod("getFileOwner", new String[] {"/etc/passwd"}));
	}

	/**
	 * The timeout fails the test if destroy or isAlive blocks waiting on the script.
	 */
	@Test(timeout = 10000)
	public void destroyEndsTheScript() throws Exception {
		NativeObjectImpl script = new NativeObjectImpl(SCRIPT);
		assertTrue(script.isAlive());
		script.destroy();
		assertFalse(script.isAlive());
	}
}
