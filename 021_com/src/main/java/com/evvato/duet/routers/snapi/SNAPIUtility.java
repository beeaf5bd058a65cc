/*
 * Holds static helpers that the SNAPI router and its components share. Virtual devices are built
 * from a "Duet-Device" property or a device string, and component objects are created by
 * reflection around a Module. All error reporting runs through error(int, String, String), which
 * turns a numeric code and a comma-separated parameter string into text and sends it as a
 * diagnostic. constructErrorMsg builds the same text but returns it instead of sending it. The
 * remaining helpers convert event payloads, output lists and "name-value" command strings to and
 * from plain text.
 */
package com.evvato.duet.routers.snapi;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.StringTokenizer;

public class SNAPIUtility implements SNAPIConstants
{
	/**
	 * gets the Duet virtual device associated with the module from properties.
	 * 
	 * @param props contains module properties.
	 * @return virtual device built from the "Duet-Device" property.
	 */
	public static NetLinxDevice getSnapiDevice(Properties props)
	{
		// A missing property falls back to "0:0:0", so this always returns a device object and
		// never null.
		return createVirtualDevice(props.getProperty("Duet-Device", "0:0:0"));
	}
	
	/**
	 * Creates a Duet virtual device and DA from a Duet device specification string.
	 * 
	 * @param vdStr the string specification of the device: "xx:yy:zz"
	 * @return the virtual device
	 */
	public static NetLinxDevice createVirtualDevice(String vdStr)
	{
		// The "xx:yy:zz" string is handed to DPS as it stands; no format check happens here.
		return new NetLinxDevice(new DPS(vdStr), true);
	}

	/**
	 * Every error message passes through here and reaches DiagnosticString with the "SNAPIRouter
	 * ERROR: " prefix; the two leading arguments are fixed for all of them.
	 */
	private static void error(String message)
	{
		DiagnosticString.send(7, 2, new StringBuffer("SNAPIRouter ERROR: ").append(message).toString());		
	}

	// Lazily resolved Module class, used to look up the component constructor.
	static Class cachedModuleClass;
	/**
	 * Load a component given its class name and the module.
	 * 
	 * @param sCls the class name to load
	 * @param mod the module to load the element into.
	 * @return the new element or null.
	 */
	public static Object loadComponent(String sCls, Module mod)
	{
		// getConstructor only finds a public constructor whose single parameter type is exactly
		// Module, so a component class must declare one to load.
		try
		{
			Class[] paramTypes = new Class[1];
			// The Module class is looked up once and kept in the static field; later calls reuse
			// the cached Class.
			Class cached = cachedModuleClass;
			if (cached == null)
			{
				try
				{
					cached = Class.forName("com.evvato.duet.devicesdk.base.Module");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
				cachedModuleClass = cached;
			}
			paramTypes[0] =  cached;
			// sCls must be a fully qualified class name; an unknown name ends in the -111 "Class
			// not found!" report rather than a stack trace.
			Class componentClass = Class.forName(sCls);
			Constructor constructor = componentClass.getConstructor(paramTypes);
			Object[] instanceParams = {mod};
			// An exception thrown inside the component constructor arrives here wrapped in
			// InvocationTargetException.
			return constructor.newInstance(instanceParams);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			error(ERROR_CLASSNOTFOUND, "", sCls);
		}
		// Reached only after one of the caught failures, so callers must test for null.
		return null;
	}

	/**
	 * convert an event value byte array or char array to a string
	 * @param evt the event
	 * @return String
	 */
	public static String eventValToStr(Event evt)
	{
		// Stays empty when the event's dataType is neither 9 nor 10, or when the cast fails.
		String s = "";
		try
		{
			if (evt.dataType == 9) 
			{
				// The bytes are decoded with the platform default charset.
				s = new String((byte[]) evt.dataValue);
			}
			else if (evt.dataType == 10)
			{
				s = new String((char[]) evt.dataValue);
			}
		}
		catch (Exception e)
		{
			// A dataValue of the wrong array type raises a ClassCastException, which is logged as
			// -110 with the exception text; the empty string is then returned.
			error(ERROR_EXCEPTION, "", e.toString());
		}
		return s;
	}

    /**
     * Display error messages 
     * 
     * @param error
     * @param caller
     */
    public static int error(int error, String caller, String params)
    {
    	// params is split on commas and StringTokenizer drops empty tokens, so "a,,b" gives two
    	// parameters. Codes that read param[0], param[1] or param[2] need at least that many
    	// tokens.
    	StringTokenizer tokenizer = new StringTokenizer(params, ",");
        String[] param = new String[tokenizer.countTokens()];
    	int count = 0;
    	StringBuffer msg = new StringBuffer(150);
    	while( tokenizer.hasMoreTokens() )
    		param[count++] = tokenizer.nextToken();
    	switch( error )
		{
		// For example, error(-100, "route", "3") sends "SNAPIRouter ERROR: route: No components
		// mapped to port [3]".
		case ERROR_COMPONENTPORT:
			msg.append("No components mapped to port [").append(param[0]).append("]");
			break;
		case ERROR_COMPONENTINDEX:
			msg.append("No components mapped to index [").append(param[0]).append("]");
			break;
		case ERROR_INSTANCEOF:
			// With two parameters the second names the expected type; with one, the text falls
			// back to "the current Module object".
			msg.append( param[0]);
			msg.append(" is not an instance of ");
			if( count == 2 )
				msg.append( param[1] );
			else
				msg.append("the current Module object");
			break;
		case ERROR_PROCESSEVENTFAILED:
			msg.append("Process event failed! Event object cannot be null");
			break;
		case ERROR_EVENTDATANULL:
			msg.append("Process event failed! Event data value was null");
			break;
		case ERROR_EXCEPTION:
			msg.append("Exception thrown! ").append(param[0]);
			break;
		case ERROR_NULLPOINTER:
			msg.append("NullPointerException thrown!");
			break;
		case ERROR_VIRTUALPORT:
			msg.append("No virtual devices mapped to port [").append(param[0]).append("]");
			break;
		case ERROR_VIRTUALINDEX:
			msg.append("No virtual devices mapped to index [").append(param[0]).append("]");
			break;
		case ERROR_MODULENOTFOUND:
			msg.append("Module not found!");
			break;
		case ERROR_CANNOTPARSE:
			msg.append("Cannot parse ").append(param[0]);
			break;
		case ERROR_INVALIDPARAMS:
			msg.append("Invalid number of parameters");
			break;
		case ERROR_CLASSNOTFOUND:
			msg.append("Class not found! [").append(param[0]).append("]");
			break;
		case ERROR_COMPONENTINIT:
			msg.append("components not initialized!");
			break;
		case ERROR_COMPONENTNOTFOUND:
			msg.append("Component Not Found - name = ").append(param[0]);
			break;
		case ERROR_INVALIDVIRTDEV:
			msg.append(param[0]).append(" - invalid virtual device = ").append(param[1]).append(", eventDps = ").append(param[2]);
			break;
		case ERROR_VALUENOTPROCESSED:
			msg.append("Event value [").append(param[0]).append("] could not be processed");
			break;
		case ERROR_VIRTUALNOTFOUND:
			msg.append("Virtual device is not online or was not created");
			break;
		case ERROR_SEARCHKEYNOTFOUND:
			msg.append("Search key returned NULL.  Key = ").append(param[0]).append(" Searching = ").append(param[1]);
			break;
		case -119:
			// -119 and -120 append the whole params string, commas included, not a single token.
			msg.append("Unexpected quote in element ").append(params);
			break;
		case -120:
			msg.append("Missing end quote in element ").append(params);
			break;
		}

    	// The caller name is inserted in front as "caller: ", second insert first, so the order
    	// comes out right; a null or empty caller adds nothing.
    	if( caller != null && caller.length() > 0 )
    	{
        	msg.insert(0, ": ");
        	msg.insert(0, caller);
    	}
        // An unknown code leaves the buffer empty, and only the prefix and caller are sent.
        error(msg.toString());

        // The code is returned as given, so callers can write "return error(...)" to report and
        // pass the code on in one step.
        return error;
    }

    /**
     * Display error messages 
     * 
     * @param error
     * @param caller
     * 
     * @return
     */
    public static int error(int error, String caller)
    {
    	// An empty params string yields a zero-length parameter array, so this suits only codes
    	// that read no param[] entry.
    	return error(error, caller, "");
    }

    /**
     * Display error messages 
     * 
     * @param error
     * @return
     */
    public static int error(int error)
    {
    	return error(error, "", "");
    }

    /**
     * Builds an error message 
     * 
     * @param error
     * @return
     */
    public static String constructErrorMsg(int error, String caller, String params)
    {
    	// Same token splitting and code texts as error(int, String, String); the message is built
    	// but not sent.
    	StringTokenizer tokenizer = new StringTokenizer(params, ",");
        String[] param = new String[tokenizer.countTokens()];
    	int count = 0;
    	StringBuffer msg = new StringBuffer();
    	while( tokenizer.hasMoreTokens() )
    		param[count++] = tokenizer.nextToken();
    	switch( error )
		{
		case ERROR_COMPONENTPORT:
			msg.append("No components mapped to port [").append(param[0]).append("]");
			break;
		case ERROR_COMPONENTINDEX:
			msg.append("No components mapped to index [").append(param[0]).append("]");
			break;
		case ERROR_INSTANCEOF:
			msg.append( param[0]);
			msg.append(" is not an instance of ");
			if( count == 2 )
				msg.append( param[1] );
			else
				msg.append("the current Module object");
			break;
		case ERROR_PROCESSEVENTFAILED:
			msg.append("Process event failed! Event object cannot be null");
			break;
		case ERROR_EVENTDATANULL:
			msg.append("Process event failed! Event data value was null");
			break;
		case ERROR_EXCEPTION:
			msg.append("Exception thrown! ").append(param[0]);
			break;
		case ERROR_NULLPOINTER:
			msg.append("NullPointerException thrown!");
			break;
		case ERROR_VIRTUALPORT:
			msg.append("No virtual devices mapped to port [").append(param[0]).append("]");
			break;
		case ERROR_VIRTUALINDEX:
			msg.append("No virtual devices mapped to index [").append(param[0]).append("]");
			break;
		case ERROR_MODULENOTFOUND:
			msg.append("Module not found!");
			break;
		case ERROR_CANNOTPARSE:
			msg.append("Cannot parse ").append(param[0]);
			break;
		case ERROR_INVALIDPARAMS:
			msg.append("Invalid number of parameters");
			break;
		case ERROR_CLASSNOTFOUND:
			msg.append("Class not found! [").append(param[0]).append("]");
			break;
		case ERROR_COMPONENTINIT:
			msg.append("components not initialized!");
			break;
		case ERROR_COMPONENTNOTFOUND:
			msg.append("Component Not Found - name = ").append(param[0]);
			break;
		case ERROR_INVALIDVIRTDEV:
			msg.append(param[0]).append(" - invalid virtual device = ").append(param[1]).append(", eventDps = ").append(param[2]);
			break;
		case ERROR_VALUENOTPROCESSED:
			msg.append("Event value [").append(param[0]).append("] could not be processed");
			break;
		case ERROR_VIRTUALNOTFOUND:
			msg.append("Virtual device is not online or was not created");
			break;
		case ERROR_SEARCHKEYNOTFOUND:
			msg.append("Search key returned NULL.  Key = ").append(param[0]).append(" Searching = ").append(param[1]);
			break;
		case -119:
			msg.append("Unexpected quote in element ").append(params);
			break;
		case -120:
			msg.append("Missing end quote in element ").append(params);
			break;
		}

    	if( caller != null && caller.length() > 0 )
    	{
        	msg.insert(0, ": ");
        	msg.insert(0, caller);
    	}
        // Adds the same "SNAPIRouter ERROR: " prefix that error(String) sends, so the returned
        // text matches the sent diagnostic.
        return new StringBuffer("SNAPIRouter ERROR: ").append(msg.toString()).toString();
    }

    /**
     * constructs a comma separated string from an array of integers.
     * e.g. Input 1, 2
     *      Output 1,2
     * @param outputs to construct
     * @return String
     */
    public static String constructOutputCommands(int[] outputs)
    {
    	// A null array is logged and answered with "0", the same result as an empty array.
    	if( outputs == null )
    	{
    		error(">>> Null output[] array-constructOutputCommands()");
    		return "0";
    	}

    	if( outputs.length == 0 )
    		return "0";

    	// {1, 2} gives "1,2" and {7} gives "7"; a comma goes before every element except the
    	// first.
    	StringBuffer cmdstr = new StringBuffer();
    	int outputsLength = outputs.length;
    	for (int i=0; i<outputsLength; i++)
    	{
    		String valueofoutput = null;
    		if( i > 0 )
    			cmdstr.append(",");
    		try
    		{
    			valueofoutput = Integer.toString(outputs[i]);
    		}
    		catch( Exception ex )
    		{
    			valueofoutput = null;
    		}
    		if( valueofoutput == null )
    			cmdstr.append(outputs[i]);
    		else
    			cmdstr.append(valueofoutput);
    	}
    	return cmdstr.toString();
    }
    
    /**
     * returns the name of a command where it is formatted: 'Zone-1'.
     * @param data the input
     * @return String
     */
    public static String getCommandName(String data)
    {
    	// Cuts at the first '-', so "Zone-1" gives "Zone" and "A-B-C" gives "A". Input with no
    	// dash comes back whole, and null gives "".
    	if( data == null )
    		return "";
    	int dataLength = data.length();
		for (int i=0; i<dataLength; i++)
		{
			if( data.charAt(i) == '-' )
				return data.substring(0, i);
		}
    	return data;
    }
    
    /**
     * returns the value of a command where it is formatted: 'Zone-1'.
     * @param data the input
     * @return String
     */
    public static String getCommandValue(String data)
    {
    	if( data == null )
    		return "";
    	int dataLength = data.length();
		for (int i=0; i<dataLength; i++)
		{
			// Everything after the first '-' is returned, so "Zone-1" gives "1" and "A-B-C" gives
			// "B-C". A trailing dash gives "".
			if( data.charAt(i) == '-' )
				return data.substring(i + 1);
		}
    	// Input without a dash has no value part, so this returns "" rather than the input.
    	return "";
    }
}
