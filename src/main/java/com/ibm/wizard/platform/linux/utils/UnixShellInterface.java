package com.ibm.wizard.platform.linux.utils;

import com.installshield.boot.CoreFileUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.net.URL;

public class UnixShellInterface {

   	private static NativeObject nativeObject = null;
   	
   	private static boolean initialized = false;

	private UnixShellInterface(){
	    
	}

	public final static String SHELL_SUPPORT_FILE = "reslib/linuxppk/gushellsupport.sh";
		
	public static NativeObject getNativeObject(){
		return nativeObject;
	}

	public static boolean initialize(URL url) throws IOException,ServiceException  {

		/**
		 1. Check if the initialize is already performed, if yes return.
		 2. Create a file in the temp directory.
		 3. Copy the support file contents to the new file.
		 4. Change the permissions of the file to 744.
		 5. Initialize the class variables.
		 **/
		
		if (nativeObject != null){
			// initialize is already performed.
		}else{
			String file = CoreFileUtils.createTempFile(url);
			Process chmodProcess = Runtime.getRuntime().exec(new String[] {"chmod", "744", file});
			try {
				chmodProcess.waitFor();
			} catch (InterruptedException e1) {
				// ignored; continue with initialization
			}
			
			nativeObject = new NativeObjectImpl(file);
			SimpleLinuxPPKLogger.log( new StringBuffer(
			"shell script is initialized at location =").append(file).toString());
			initialized = true;
		}
		return initialized;
	}
	
	public static void shutDown(){
		SimpleLinuxPPKLogger.log ( "native object is shutting down" );
		nativeObject.destroy ();
		nativeObject = null;
	}
}
