/*
 * Runs an external executable, here a shell script, as a long-lived child process and calls its
 * functions over a line-based text protocol. The constructor starts the child and needs a
 * handshake on its stdout: a fixed magic line, then a version listed in supportedVersions. If
 * either is wrong, it kills the child and throws ServiceException(1). Each invokeMethod writes one
 * escaped request line to the child's stdin and reads one stdout line back as the result. After
 * destroy, every call throws IllegalStateException.
 */
package com.ibm.wizard.platform.linux.utils;

import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/*
	if arguments are java api's supported type they should be converted to string object and passed.
	if return values are java api's supported type they should be converted to string and returned.
 */


public class NativeObjectImpl implements NativeObject {

    private String exeName;
    private Process process;
    private  String magicNumber = "829498192872947";
  	private  String[] supportedVersions = new String[1];
  	private  PrintWriter out;
    private BufferedReader stdoutStream;
    private BufferedReader stderrStream;
    /**
     * Cleared and refilled on every request; every method that fills it is synchronized on this
     * object, so requests do not interleave.
     */
    StringBuffer buffer = new StringBuffer();
       
	public NativeObjectImpl( String cmd )
        throws IOException, ServiceException {

		supportedVersions[0] = "1";		
        process = Runtime.getRuntime().exec( cmd );
        
        out= new PrintWriter (this.process.getOutputStream());
        stdoutStream = new BufferedReader(
                new InputStreamReader(this.process.getInputStream()));
        stderrStream = new BufferedReader(
                new InputStreamReader(this.process.getErrorStream()));

        // first line should be a magic number, second line should be a
        // version number
        String strMagicNum = stdoutStream.readLine();

        // A null first line, as when the child exits at once, fails here. A missing version line
        // reads as null and matches no entry.
        if ( magicNumber.equals( strMagicNum ) ){
            String version = stdoutStream.readLine();
            boolean supported = false;
            for ( int i = 0; i < supportedVersions.length; i++ )
                if ( supportedVersions[i].equals( version ) ) {
                    supported = true;
                    break;
                }
        if ( !supported ) {
        		process.destroy();
        		throw new ServiceException( 1 );}}
        else {
            process.destroy();
            throw new ServiceException( 1 );}
    }

    /**
     * Sends stop and blocks until the child exits; if writing or waiting throws, the process is
     * killed instead. process is cleared either way, so a second call returns at once.
     */
    public synchronized void destroy() {
        if ( process == null )
            return;

        try {
            out.write("stop\n");
            out.flush();
            process.waitFor();
		}
        catch ( Exception e ) {
            process.destroy();
        }
        finally {
            process = null;
        }
    }

    protected void finalize() {
        destroy();
        process = null;
    }

    public synchronized Object invokeMethod(
            String sMethodName,
            Class parameterTypes[],
            Object parameterValues[])
    throws ServiceException{
    	return invokeMethod( sMethodName, parameterTypes, parameterValues,0);
    }

    
    public synchronized Object invokeMethod(
            String sMethodName,
            Class parameterTypes[],
            Object parameterValues[],
            int resourceLibIds)
        throws ServiceException {

        if ( process == null )
           throw new IllegalStateException("native executable is destroyed");

        if (parameterTypes.length != parameterValues.length)
            throw new ServiceException
                ( 2,
                  "parameterTypes and parameterValues must have the same " +
                  "number of elements" );

        // parameter values are always passed to the native executable
        // as Strings
        if (!(parameterValues instanceof String[]))
            throw new ServiceException
               ( 2,
                 "parameterValues must be array of Strings" );

        // The array's own type must be String[]; an Object[] that holds only strings is still
        // rejected above.
        return invokeMethod( sMethodName, (String[]) parameterValues,resourceLibIds);
    }

    public synchronized String invokeMethod(
            String sMethodName,
            String parameters[])
        throws ServiceException{
    	
    	return invokeMethod( sMethodName, parameters, 0);
    }

    public synchronized String invokeMethod(
            String sMethodName,
            String[] parameters,
            int resourceLibIds)
        throws ServiceException{

        if ( process == null )
            throw new IllegalStateException("native executable is destroyed");

        try {

            // Builds name "arg1" "arg2" plus a line break, with a space after each argument. For
            // getFileOwner with /etc/passwd the line is getFileOwner "/etc/passwd" followed by the
            // newline.
            buffer.delete(0, buffer.length());
            appendEscaped( buffer, sMethodName );
            buffer.append(' ');

            // escape shell-special characters so the shell script does not expand them
            for ( int i = 0; i < parameters.length; i++ ) {
                buffer.append('"');
                appendEscaped( buffer, parameters[i] );
                buffer.append('"').append(' ');
            }
            buffer.append('\n');
                              
            SimpleLinuxPPKLogger.log( new StringBuffer(
            		"invoking the function ").append(sMethodName).
					append(" with parameters ").append(buffer.toString()).toString());
            out.write(buffer.toString());
            out.flush();
            // Blocks until the child prints one line; each request is paired with exactly one
            // reply line.
            String result = stdoutStream.readLine();
            // Null means the child closed its stdout. In both cases one stderr line goes into the
            // message, and the catch below wraps the WizardException in a ServiceException.
            if(result == null || result.equals("ERROR"))
            	throw new WizardException(400,new StringBuffer(
            		"Error executing the shell script function ").append(sMethodName).
					append("Reported Error: ").append(stderrStream.readLine()).toString() );
            return result;

        }
        catch ( Exception e ) {
            throw new ServiceException( e );
        }
    }

    /**
     * Escapes text for a double-quoted argument: a backslash becomes four backslashes, and $, ` or
     * " gets two backslashes in front. So a$b is sent as a, two backslashes, $, b. A null value is
     * sent as the text null. A line break throws, because it would end the request early.
     */
    private static void appendEscaped( StringBuffer target, String value )
        throws ServiceException {
        String text = String.valueOf( value );
        for ( int i = 0; i < text.length(); i++ ) {
            char ch = text.charAt( i );
            if ( ch == '\n' ) {
                throw new ServiceException
                    ( 2, "parameters must not contain line breaks" );
            } else if ( ch == '\\' ) {
                target.append( "\\\\\\\\" );
            } else if ( ch == '$' || ch == '`' || ch == '"' ) {
                target.append( "\\\\" ).append( ch );
            } else {
                target.append( ch );
            }
        }
    }

    /**
     * exitValue throws while the child still runs, so reaching the catch means alive, and a
     * returned exit code means it has ended.
     */
    public boolean isAlive() {
        if ( process == null )
            return false;

        try {
            process.exitValue();
            return false;
        }
        catch ( Exception e ) {
            // process is alive because we didn't get an exit value
        }
        return true;
    }
    /**
     * Manual check: starts the script at args[0], runs getFileOwner on /etc/passwd five times,
     * then setFileOwner once, then stops the child. Any failure, including an empty args array,
     * prints a stack trace.
     */
    public static void main( String[] args ){
    	
    	try{
    	if ( args[0] != null){
    	
    	NativeObject nativeobject =new NativeObjectImpl (args[0]);
    	int loop = 5;
	    String fileName = "/etc/passwd";
    	String result = null;
    	for (int i = 0 ; i < loop; i++){    	
    	result = nativeobject.invokeMethod("getFileOwner",new String[] {fileName});
	    System.out.println("got ="+result);
    	}
    	nativeobject.invokeMethod("setFileOwner",new String[] {"/home/testuser/mar2004/log.txt", "testuser"});
    	nativeobject.destroy();
    	
    		
    	} else {
    	
    	System.err.println ("shell script path is missing");    	
    	}
	} catch ( Exception e ) {
        e.printStackTrace();
    }	
    }
}
