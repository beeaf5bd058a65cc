/*
 * Splits one command string, or the data bytes of an event, into a header and a list of unescaped
 * parameters, all in the constructor; the remaining methods only read that result. The split
 * happens at the first dash that has text before it, and NetLinxUtil turns the text after it into
 * parameters. Query, header and count checks compare against the stored header and parameter list.
 * The validate methods turn a failed count check into an unchecked
 * InvalidNumberOfArgumentsException.
 */
package com.evvato.itgCommon.moduleCommon.commandUtils;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The CommandParser is a helper class for splitting a command into its header and parameters.
 * A command without the header delimiter is taken as a header only.
 */
public class CommandParser {
	// ================================================================================
	// Constants
	// ================================================================================
	public static final String HEADER_DELIMITER = "-";

	// query command symbols
	public static final char COMMAND_QUERY_CHARACTER = '?';

	// ================================================================================
	// Private Variables
	// ================================================================================
	private final String _command;
	/**
	 * Stays empty for blank input, so header comparisons never see null.
	 */
	private String header = "";
	/**
	 * Empty unless a dash splits the command, then replaced by the list NetLinxUtil returns.
	 */
	private List parameters = new ArrayList();

	// ================================================================================
	// Constructors
	// ================================================================================
	public CommandParser ( Event evt ) {
		// The event's raw dataValue bytes are turned into a string and parsed like any other
		// command.
		this ( StringUtils.byteArrayToString ( evt.dataValue ) );
	} // end constructor

	// --------------------------------------------------------------------------------
	public CommandParser ( String sourceCommand ) {
		int headerIndex;
		int delimiterIndex;

		// Stored before the blank check, so getOriginalCommand returns the input even when it is
		// null or blank.
		_command = sourceCommand;
		// Blank input leaves the header empty and the parameter list empty.
		if ( StringUtils.isBlank ( sourceCommand ) ) {
			return;
		} // end if

		headerIndex = 0;
		// Only the first dash counts; later dashes stay inside the parameter text.
		delimiterIndex = sourceCommand.indexOf( HEADER_DELIMITER );
		
		// Index 0 (a leading dash) and -1 (no dash) both take the else branch, so "-5" becomes
		// header "-5" with no parameters.
		if ( delimiterIndex > 0 ) { 
			// Example: "volume-50" gives header "VOLUME" and parameters unescaped from "50"; the
			// header is uppercased only on this path.
			header = StringUtils.substring ( sourceCommand, headerIndex, delimiterIndex ).toUpperCase().trim();
			parameters = NetLinxUtil.unescapeParameters ( StringUtils.substring ( 
					sourceCommand, delimiterIndex +1 )	);		
		} else {
			// Trimmed but not uppercased, so "power" keeps its case in getHeader; isHeader ignores
			// case either way.
			header = StringUtils.trim ( sourceCommand );
		} // end if
	} // end method CommandParser

	// ================================================================================
	// Methods
	// ================================================================================
	public String getHeader ( ) {
		return header;
	} // end method getHeader

	// --------------------------------------------------------------------------------
	public String getOriginalCommand ( ) {
		return _command;
	} // end method getOriginalCommand

	// --------------------------------------------------------------------------------
	public String getParameter ( int index ) {
		// An index outside 0..count-1 throws IndexOutOfBoundsException from List.get; a null
		// element gives null.
		Object param = parameters.get ( index );
		if ( param != null ) {
			return param.toString();
		}
		return null;
	} // end method getParameter

	// --------------------------------------------------------------------------------
	public int getParameterCount ( ) {
		// Treats a null parameter list as zero parameters; every count check below goes through
		// this method.
		if ( parameters == null ) {
			return 0;
		}
		return parameters.size();
	} // end method getParameterCount

	// --------------------------------------------------------------------------------
	public List getParameters ( ) {
		return parameters;
	} // end method getParameters

	// --------------------------------------------------------------------------------
	public boolean hasParameterCount ( int parameterCount ) {
		if ( getParameterCount() == parameterCount ) {
			return true;
		}
		return false;
	} // end method hasParameterCount

	// --------------------------------------------------------------------------------
	public boolean hasParameterCount ( int minParameterCount,
			int maxParameterCount ) {
		// Both bounds are inclusive: two parameters pass a check of 1 to 3 and also one of 2 to 2.
		if ( ( getParameterCount() >= minParameterCount )
				&& ( getParameterCount() <= maxParameterCount ) ) {
			return true;
		}
		return false;
	} // end method hasParameterCount

	// --------------------------------------------------------------------------------
	public boolean hasParameterCountMin ( int parameterCountMin ) {
		if ( getParameterCount() >= parameterCountMin ) {
			return true;
		}
		return false;
	} // end method hasParameterCountMin

	// --------------------------------------------------------------------------------
	public boolean hasParameters ( ) {
		if ( getParameterCount() > 0 ) {
			return true;
		}
		return false;
	} // end method hasParameters

	// --------------------------------------------------------------------------------
	public boolean hasParameterValueAt ( int idx ) {
		// Checking count >= idx + 1 first keeps getParameter from throwing; for idx 2 at least
		// three parameters are needed, and an empty string counts as no value.
		if ( getParameterCount() >= idx + 1 ) {
			String value = getParameter ( idx );
			if ( ( value != null ) && !"".equals ( value ) ) {
				return true;
			}
			return false;
		}
		return false;
	} // end method hasParameterValueAt

	// --------------------------------------------------------------------------------
	public boolean headerStartsWith ( String headerSearch ) {
		// Case-insensitive prefix test on the stored header.
		return StringUtils.startsWithIgnoreCase ( header, headerSearch );
	} // end method headerStartsWith

	// --------------------------------------------------------------------------------
	public boolean isHeader ( String headerName ) {
		// False for a null name, since equalsIgnoreCase returns false on null.
		return header.equalsIgnoreCase ( headerName );
	} // end method isHeader

	// --------------------------------------------------------------------------------
	public boolean isQueryCommand ( ) {
		// Only the header's first character is checked, so "?VOLUME" is a query while "VOLUME?" is
		// not; the length test keeps charAt from throwing on an empty header.
		if ( header.length() > 0 && header.charAt ( 0 ) == COMMAND_QUERY_CHARACTER ) { // ?
			return true;
		} else {
			return false;
		}
	} // end method isQueryCommand

	// --------------------------------------------------------------------------------
	public boolean notHasParameters ( ) {
		return !hasParameters();
	} // end method notHasParameters

	// --------------------------------------------------------------------------------
	public boolean notHeader ( String headerName ) {
		return !isHeader ( headerName );
	} // end method notHeader

	// --------------------------------------------------------------------------------
	public boolean notHeaderStartsWith ( String headerSearch ) {
		return !headerStartsWith ( headerSearch );
	} // end method notHeaderStartsWith

	// --------------------------------------------------------------------------------
	public boolean notQueryCommand ( ) {
		return !isQueryCommand();
	} // end method notQueryCommand

	// --------------------------------------------------------------------------------
	@Override
	public String toString ( ) {
		StringBuffer strBuff = new StringBuffer();
		strBuff.append ( "Header: " ).append ( getHeader() ).append ( " " );
		// Adds "is query " only for queries and lists parameters only when there are some.
		strBuff.append ( isQueryCommand() ? "is query " : "" );
		strBuff.append (
				( getParameterCount() > 0 ) ? "Parameters: "
						+ StringUtils.listToDelminatedString ( getParameters() )
						: "" );
		return strBuff.toString();
	} // end method toString

	// --------------------------------------------------------------------------------
	public void validateParameterCount ( int count )
			throws InvalidNumberOfArgumentsException {
		// Unchecked, so callers need not declare it; the message reads e.g. "Invalid number of
		// command arguments. must include exactly 2 arguments."
		if ( !hasParameterCount ( count ) ) {
			throw new InvalidNumberOfArgumentsException ( "must include exactly "
					+ count + " arguments." );
		}
	} // end method validateParameterCount

	// --------------------------------------------------------------------------------
	public void validateParameterCount ( int minCount, int maxCount )
			throws InvalidNumberOfArgumentsException {
		if ( !hasParameterCount ( minCount, maxCount ) ) {
			throw new InvalidNumberOfArgumentsException ( "must include between "
					+ minCount + " and " + maxCount + " arguments." );
		}
	} // end method validateParameterCount

	// --------------------------------------------------------------------------------
	public void validateParameterCountMin ( int count )
			throws InvalidNumberOfArgumentsException {
		// Passes when the parameter count equals or exceeds count.
		if ( !hasParameterCountMin ( count ) ) {
			throw new InvalidNumberOfArgumentsException ( "must include at least "
					+ count + " arguments." );
		}
	} // end method validateParameterCountMin

} // end class CommandParser
