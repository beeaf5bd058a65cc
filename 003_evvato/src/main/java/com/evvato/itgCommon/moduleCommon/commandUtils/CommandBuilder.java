/*
 * Assembles a text command from a header and an ordered list of parameters and renders it as the
 * header, a dash, then the parameters escaped by NetLinxUtil. Parameters come in through the
 * constructors, the void add methods or the chaining header/param/params methods, which all append
 * to one mutable list. toString and toBytes read that list at call time, so they reflect every
 * addition made before them. A static two-argument toString joins a command and data with the same
 * dash but no escaping.
 */
package com.evvato.itgCommon.moduleCommon.commandUtils;

import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The CommandBuilder is a utility for constructing commands by header and parameters
 */
public class CommandBuilder implements ICommandBuilder {

	// between a parameter key and its value
	private static final String PARAMETER_DELIMITER = "=";
	// header
	private static final String HEADER_DELIMITER = "-";

	// ---- startup variables
	private String _header;

	// ---- startup arrays
	private final List _parameters = new ArrayList();

	// ---- data other
	private boolean _includeHeaderDelimiter = false;

	// ================================================================================
	public static String toString ( String cmd, String data ) {
		// Example: toString("POWER", "ON") gives "POWER-ON"; data is appended as given, without
		// the escaping the instance toString applies.
		StringBuffer stringBuffer = new StringBuffer ( );
		stringBuffer.append ( cmd );
		stringBuffer.append ( HEADER_DELIMITER );
		stringBuffer.append ( data );
		return stringBuffer.toString( );
	}

	// ================================================================================
	public CommandBuilder ( String header ) {
		_header = header;
	} // end constructor CommandBuilder

	// --------------------------------------------------------------------------------
	public CommandBuilder ( String header, Collection parameters ) {
		_header = header;
		// A null or empty collection is skipped here, unlike addParameters, which has no null
		// check.
		if ( ( parameters != null ) && ( parameters.size() > 0 ) ) {
			addParameters ( parameters );
		} // end if
	} // end constructor CommandBuilder

	// --------------------------------------------------------------------------------
	public CommandBuilder ( String header, String parameter ) {
		_header = header;
		// Appended even when null.
		addParameter ( parameter );
	} // end constructor CommandBuilder
	
	// --------------------------------------------------------------------------------
	public CommandBuilder ( String header, String[] parameter ) {
		_header = header;
		if ( ( parameter != null ) && ( parameter.length > 0 ) ) {
			addParameters ( parameter );
		} // end if
	} // end constructor CommandBuilder

	// ================================================================================
	public void addParameter ( String parameter ) {
		_parameters.add ( parameter);
	} // end method addParameter
	
	// --------------------------------------------------------------------------------
	public void addParameter ( String parameterKey, String parameter ) {
		addParameter ( parameterKey, parameter, PARAMETER_DELIMITER);
	} // end method addParameter
	
	// --------------------------------------------------------------------------------
	public void addParameter ( String parameterKey, String parameter, String delimiter ) {
		// Stored as one entry of key, delimiter and value, e.g. key VOL and value 50 with the
		// default delimiter give "VOL=50"; String.concat throws NullPointerException if any of the
		// three is null.
		_parameters.add ( parameterKey.concat ( delimiter).concat ( parameter ) );
	} // end method addParameter

	// --------------------------------------------------------------------------------
	public void addParameters ( Collection parameter ) {
		_parameters.addAll ( parameter );
	} // end method addParameters
	
	// --------------------------------------------------------------------------------
	public void addParameters ( String[] parameter ) {
		// Elements are copied into the list, so later changes to the array do not alter it.
		_parameters.addAll ( Arrays.asList ( parameter ) );
	} // end method addParameters


	// --------------------------------------------------------------------------------
	public String getHeader ( ) {
		return _header;
	} // end method getHeader
	
	// --------------------------------------------------------------------------------
	public boolean getIncludeHeaderDelimiter ( ) {
		return _includeHeaderDelimiter;
	} // end method getIncludeHeaderDelimiter

	// --------------------------------------------------------------------------------
	public List getParameters ( ) {
		// Returns the live list, so a caller's edits change later toString output.
		return _parameters;
	} // end method getParameters

	// --------------------------------------------------------------------------------
	public ICommandBuilder header ( String header ) {
		_header = header;
		// Returning this lets calls chain, e.g. new CommandBuilder("X").param("a").param("b").
		return this;
	} // end method header

	// --------------------------------------------------------------------------------
	public ICommandBuilder param ( String parameter ) {
		_parameters.add ( parameter );
		return this;
	} // end method param

	// --------------------------------------------------------------------------------
	public ICommandBuilder params ( Collection parameters ) {
		_parameters.addAll ( parameters );
		return this;
	} // end method params

	// --------------------------------------------------------------------------------
	public ICommandBuilder params ( String[] parameter ) {
		_parameters.addAll ( Arrays.asList ( parameter ) );
		return this;
	} // end method params
	
	// --------------------------------------------------------------------------------
	public void setIncludeHeaderDelimiter ( boolean value ) {
		// When true, toString adds the dash after the header even with no parameters.
		_includeHeaderDelimiter = value;
	} // end method setIncludeHeaderDelimiter

	// --------------------------------------------------------------------------------
	public byte[] toBytes ( ) {
		// getBytes without a charset uses the platform default encoding.
		return toString().getBytes();
	} // end method toBytes

	// --------------------------------------------------------------------------------
	public String toString ( ) {
		// With header INPUT, no parameters and the flag false, the result is just INPUT; any
		// parameter or a true flag switches to the header-dash-parameters form.
		if ( ( _parameters.size() > 0 ) || ( _includeHeaderDelimiter ) ) {
			StringBuffer stringBuffer = new StringBuffer ( );
			stringBuffer.append ( _header );
			stringBuffer.append ( HEADER_DELIMITER );
			stringBuffer.append ( NetLinxUtil.escapeParameters( _parameters ) );
	
			return stringBuffer.toString();
		} else {
			// The header is returned unchanged, null included.
			return _header;
		}
	} // end method toString

} // end class CommandBuilder
