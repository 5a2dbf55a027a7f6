/*
 * Implements the Linux security service: user and group creation and deletion are passed to
 * GenericUnixCommands only when isCurrentUserAdmin reports root, and otherwise fail with a
 * localized ServiceException of code 2 naming the target. It also maps octal Unix permission bits
 * onto a FileAttributes object and reports platform compatibility. Two helpers build a
 * two-character random salt and pick one token out of a delimited string. The constructor only
 * creates the Linux command helper held in a package-visible field.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.util.FileAttributes;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.util.GenericUnixCommands;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.PureJavaSecurityServiceImpl;
import com.installshield.wizard.service.security.SecurityServiceImplementor;
import com.installshield.wizard.service.security.UserSpecification;

import java.util.StringTokenizer;

public class LinuxSecurityServiceImpl
	extends PureJavaSecurityServiceImpl
	implements SecurityServiceImplementor {
	GenericLinuxCommands commandLineInterface;
	UnixCrypt  encryptPassword;
	  
	static final String commandFile = "/tmp/_ISMP40_TMP/_Caldera/_EncryptedPassword/passwordCommand";
    String passwordFile = "/tmp/_ISMP40_TMP/_Caldera/_EncryptedPassword/passwordList";
    String passwordDir = "/tmp/_ISMP40_TMP/_Caldera/_EncryptedPassword/";
		/**
		 * Octal mode masks as in the POSIX stat header: special bits, then read, write and execute
		 * for owner, group and others; getAttributeObject reads only the nine single-permission
		 * masks.
		 */
		private static int S_ISUID = 04000;
	private static int S_ISGID = 02000;
	private static int S_ISVTX = 01000;

	private static int S_IRWXU = 00700;
		
	private static int S_IRUSR = 00400;
	private static int S_IWUSR = 00200;
	private static int S_IXUSR = 00100;

	private static int S_IRWXG = 00070;
		
	private static int S_IRGRP = 00040;
	private static int S_IWGRP = 00020;
	private static int S_IXGRP = 00010;

	private static int S_IRWXO = 00007;
		
	private static int S_IROTH = 00004;
	private static int S_IWOTH = 00002;
	private static int S_IXOTH = 00001;
	 
	 /**
     * Adds the group represented by the <code>GroupSpecification</code> object
     * to the system if the permissions allow.
     *
     * @exception ServiceException a exception occurred during the operation
     */
	public void createGroup(GroupSpecification gsp) throws ServiceException {
	
	// Admin status is checked before any change to the system, so a non-root caller makes no
	// command run at all.
	if(isCurrentUserAdmin()) {
	
	GenericUnixCommands.createGroup(gsp);
	}else {
	throw new ServiceException(2,
       LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux.LinuxResources",
                                       "LinuxSecurityServiceImpl.cannotAddGroupNotAdmin",
                                       new String[] {gsp.getGroupName()}));
	}
}
										   
	public void createUser(UserSpecification usp) throws ServiceException {
		
		if(isCurrentUserAdmin()) {
	GenericUnixCommands.createUser(usp);
	}else {
	throw new ServiceException(2,
       LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux.LinuxResources",
                                       "LinuxSecurityServiceImpl.cannotAddUserNotAdmin",
                                       new String[] {usp.getUserName()}));
	}
}
										   
	public void deleteGroup(String groupName) throws ServiceException {
	if(isCurrentUserAdmin()) {
	GenericUnixCommands.deleteGroup(groupName);
	}else {
	throw new ServiceException(2,
       LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux.LinuxResources",
                                       "LinuxSecurityServiceImpl.cannotDeleteGroupNotAdmin",
                                       new String[] {groupName}));
	}
}
										   
	public void deleteUser(String userName) throws ServiceException {
	if(isCurrentUserAdmin()) {
      GenericUnixCommands.deleteUser(userName);
	 }else {
	throw new ServiceException(2,
       LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux.LinuxResources",
                                       "LinuxSecurityServiceImpl.cannotDeleteUserNotAdmin",
                                       new String[] {userName}));
	}
}
																																																										   
	public LinuxSecurityServiceImpl() {
				
		commandLineInterface = new GenericLinuxCommands();
				
	}//end constructor																																														   
	/**
	 * Each of the nine rwx bits is tested on its own and sets the matching flag: read 1/8/64,
	 * write 2/16/128, execute 4/32/256 for owner/group/other. Special bits and higher bits are
	 * ignored. For example mode 0644 sets flags 1, 2, 8 and 64, and mode 0 gives an object with no
	 * flags set.
	 */
	public static FileAttributes getAttributeObject(int mode){	
		FileAttributes fa = new FileAttributes();
		if((mode&S_IRUSR)==S_IRUSR)
			fa.setAttributeState(1,true);
		
		if((mode&S_IRGRP)==S_IRGRP)
			fa.setAttributeState(8,true);
		
		if((mode&S_IROTH)==S_IROTH)
			fa.setAttributeState(64,true);

		if((mode&S_IWUSR)==S_IWUSR)
			fa.setAttributeState(2,true);
		
		if((mode&S_IWGRP)==S_IWGRP)
			fa.setAttributeState(16,true);
		
		if((mode&S_IWOTH)==S_IWOTH)
			fa.setAttributeState(128,true);
		
		if((mode&S_IXUSR)==S_IXUSR)
			fa.setAttributeState(4,true);
		
		if((mode&S_IXGRP)==S_IXGRP)
			fa.setAttributeState(32,true);
		
		if((mode&S_IXOTH)==S_IXOTH)
			fa.setAttributeState(256,true);
		
		return fa;
	}					   						   													   
	

	private String  getCurrentUserId() {
		return  System.getProperty("user.name");
	}	
	/**
	 * Returns two characters drawn independently from the 62 entries below (10 digits, 26
	 * upper-case, 26 lower-case), for example "a7".
	 */
	protected String getRandomSalt(){
 	    int[] salt64 = new int[62];
 	    int i,j =0;
 	    StringBuffer salt = new StringBuffer();

 	        // fill salt64 with the characters 0-9, A-Z and a-z
 	        for (i=48;i<58;i++)
 	            salt64[j++] = i;
 	        for (i=65;i<91;i++)
 	            salt64[j++] = i;
 	        for (i=97;i<123;i++)
 	            salt64[j++] = i;
 	        // Math.random() is below 1, so the truncated product is an index from 0 to 61 and
 	        // never runs past the table.
 	        salt.append((char)salt64[(int)(Math.random()* 62)]);
 	        salt.append((char)salt64[(int)(Math.random()* 62)]);
 	        
 	    return salt.toString();
 	}	


	/**
     * Returns 5 if the current Linux platform is compatible, otherwise 0.
     */
	 
	public int getSystemCompatibility(){
	 
    	// Stays 0 if the version check throws; the exception is printed, so a failure reads as
    	// incompatible.
    	int systemCompatibility;
		systemCompatibility=0;
    	
		try {	
				//Checking for Linux version.
			 if(LinuxPlatform.isCompatibleWith(1,0)){				
				systemCompatibility=(systemCompatibility |5);

			}		
				
		} catch (Exception e) {
			e.printStackTrace();
		} 
	
    	return systemCompatibility;	
	}
	/**
	 * Calls nextToken index times and keeps the last, giving the index-th token counted from 1.
	 * getToken("a:b:c", ":", 2) returns "b". Index 0 or less returns null, and an index past the
	 * token count throws NoSuchElementException.
	 */
	private  String getToken(String input,String delim,int index)
{
    StringTokenizer st = new StringTokenizer(input,delim);
    String returnValue = null;
	for(int i=0; i<index;i++)
    {
    	returnValue = st.nextToken();
	}
	return returnValue;

}//end getToken 

	/**
	 * True only when the JVM's user.name property is exactly root; group membership and effective
	 * uid play no part.
	 */
	public boolean isCurrentUserAdmin() throws ServiceException {
	     return System.getProperty("user.name").equals("root");
	}
	
}
