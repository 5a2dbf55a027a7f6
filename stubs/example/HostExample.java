/*
 * Example that plays the installer host's part: it creates the security service
 * and calls it through SecurityServiceImplementor, and drives the shell-script
 * native object through UnixShellInterface. One command a run, for example:
 *   java -cp target/classes example.HostExample attributes 754
 */
package example;

import com.ibm.wizard.platform.linux.LinuxSecurityServiceImpl;
import com.ibm.wizard.platform.linux.utils.UnixShellInterface;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.SecurityServiceImplementor;
import com.installshield.wizard.service.security.UserSpecification;

public class HostExample {

	public static void main(String[] args) throws Exception {
		SecurityServiceImplementor service = new LinuxSecurityServiceImpl();
		String command = args[0];
		try {
			if (command.equals("compatibility")) {
				System.out.println(service.getSystemCompatibility());
			} else if (command.equals("admin")) {
				System.out.println(service.isCurrentUserAdmin());
			} else if (command.equals("attributes")) {
				FileAttributes fa = LinuxSecurityServiceImpl.getAttributeObject(Integer.parseInt(args[1], 8));
				StringBuffer states = new StringBuffer();
				for (int i = 0; i < 9; i++)
					states.append(fa.getAttributeState(1 << i) ? "rwx".charAt(i % 3) : '-');
				System.out.println(states);
			} else if (command.equals("creategroup")) {
				service.createGroup(new GroupSpecification(args[1]));
				System.out.println("ok");
			} else if (command.equals("createuser")) {
				service.createUser(new UserSpecification(args[1]));
				System.out.println("ok");
			} else if (command.equals("deletegroup")) {
				service.deleteGroup(args[1]);
				System.out.println("ok");
			} else if (command.equals("deleteuser")) {
				service.deleteUser(args[1]);
				System.out.println("ok");
			} else if (command.equals("owner") || command.equals("chown")) {
				UnixShellInterface.initialize(HostExample.class.getClassLoader()
					.getResource(UnixShellInterface.SHELL_SUPPORT_FILE));
				try {
					if (command.equals("chown"))
						UnixShellInterface.getNativeObject().invokeMethod("setFileOwner", new String[] {args[1], args[2]});
					System.out.println(UnixShellInterface.getNativeObject().invokeMethod("getFileOwner", new String[] {args[1]}));
				} finally {
					UnixShellInterface.shutDown();
				}
			} else {
				System.err.println("unknown command: " + command);
				System.exit(2);
			}
		} catch (ServiceException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
