/*
 * Declares the builder operations that CommandBuilder implements: void methods that add
 * parameters, getters for the header, the flag and the parameters, chaining methods that return a
 * builder, and rendering to text or bytes.
 */
package com.evvato.itgCommon.moduleCommon.commandUtils;

import java.util.Collection;
import java.util.List;

/**
 * The CommandBuilder is a utility for constructing commands by header and parameters
 */
public interface ICommandBuilder {
	
	public abstract void addParameter ( String parameter );
	public abstract void addParameter ( String parameterKey, String parameter );
	public abstract void addParameter ( String parameterKey, String parameter, String delimiter );
	public abstract void addParameters ( Collection parameter );
	public abstract void addParameters ( String[] parameter );
	public abstract String getHeader ( );
	public abstract boolean getIncludeHeaderDelimiter ( );
	public abstract List getParameters ( );
	/**
	 * In CommandBuilder these return the same instance, letting calls chain.
	 */
	public abstract ICommandBuilder header ( String header );
	public abstract ICommandBuilder param ( String parameter );
	public abstract ICommandBuilder params ( Collection parameter );
	public abstract ICommandBuilder params ( String[] parameter );
	public abstract void setIncludeHeaderDelimiter ( boolean value );
	public abstract byte[] toBytes ( );
	public abstract String toString ( );
	
} // end interface ICommandBuilder
