package com.evvato.duet.tools.sony.evid100.lang.dr1_0_0;

/**
 * Prints a message with the name of the class that logs it: errors to standard error,
 * diagnostics to standard output.
 */
public class Logger
{
	public static void error(String className, String msg)
	{
		System.err.println(className + " ERROR: " + msg);
	}

	public static void diag(String className, String msg)
	{
		System.out.println(className + ": " + msg);
	}
}
