/*
 * Describes one device command and its reply, and turns between device bytes and control levels.
 * Outgoing bytes come from a fixed command string or from PreCommand + value + PostCommand, and
 * regular expressions are built to recognise sent commands and received responses. The
 * getCommandVar and getResponseVar methods strip the framing back off. A value is either looked up
 * in the Options map or, when MinRange is set, scaled between MinRange..MaxRange and panelRange
 * through Range objects. Type HEX means the stored strings are hex text at two characters per
 * byte, and ASCII means they are literal characters whose patterns are built on their hex text
 * form. Each builder clears and refills the shared sbTotal, so two builds on one instance must not
 * overlap.
 */
package com.evvato.itgCommon.moduleCommon.commandProtocol;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.lang.text.HexUtil;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.byteArrayWrapper.ByteArrayWrapper;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import org.apache.regexp.RE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommandProtocol
{
	/**
	 * Type codes. HEX strings are hex text, so their byte length is half their character count.
	 * ASCII strings are used as bytes directly.
	 */
	public static final short			HEX = 0;
	public static final short			ASCII = 1;
	public static final char			SINGLE_QUOTE = '\'';
	public static final char			DOUBLE_QUOTE = '"';
	/**
	 * Minimum size of the char buffer that parseCSVValue collects a field into. It is raised to
	 * the line length so that copied characters cannot run past the end.
	 */
	private static final int			CSV_BUFFER_LEN = 100;
	/**
	 * Field count compared with itemIndex in parseCSVValue's final missing-quote check.
	 */
	private static final int			CSV_ROW_LEN = 10;
	/**
	 * States of parseCSVValue: START before a field, COLLECT inside one, END_QUOTE just after a
	 * quote inside a quoted field, END once input is used up.
	 */
	private static final int			ST_START = 1;
	private static final int			ST_COLLECT = 2;
	private static final int			ST_END_QUOTE = 4;
	private static final int			ST_END = 5;
	// Range used for converting between different ranges of data
	// Commands with an option list will use this as the panel range.
	// Commands with a min and max will use this as a generic range.
	public Range						panelRange;
	// All response options will be handled internally.
	private final Map					_commandRegExp;

	private final ITGLogger				_logger;

	/**
	 * Caches compiled response patterns per option buffer, filled lazily by
	 * getResponseRegExp(option). _commandRegExp does the same for commands.
	 */
	private final Map					_responseRegExp;
	// Flag will be set if all responses matching this command are to be
	// consolidated into a single response for multiple commands.
	private boolean						_UniqueResponse;
	/**
	 * Fixed command text. When it is null, PreCommand and PostCommand frame a variable value
	 * instead.
	 */
	private String						command;
	private final RE					CommandRE;
	/**
	 * Integer.MIN_VALUE in MinRange or MaxRange means no numeric range. getCommand checks only
	 * MinRange, and hasRange checks both.
	 */
	private int							MaxRange;
	private int							MinRange;
	/**
	 * ByteArrayWrapper keys to option values. In non-ASCII mode, getListItem and hasListItem look
	 * keys up by their hex text, so such options must be added under hex-text keys.
	 */
	private final HashMap				Options;
	private String						PostCommand;
	private String						PostResponse;
	private String						PreCommand;
	private String						PreResponse;
	private String						Response;
	private final RE						ResponseRE;
	/**
	 * Scratch buffer cleared and reused by every pattern and command builder.
	 */
	private final StringBuffer			sbTotal;
	private final short					Type;

	/**
	 * Fixed command text, with a response framed by a prefix and a suffix, and no numeric range,
	 * so values go through the option list.
	 */
	public CommandProtocol( short Type, String Command, String PreResponse, String PostResponse,
			IITGLogger rootLogger )
	{
		this._commandRegExp = new HashMap();
		this._UniqueResponse = false;
		this._responseRegExp = new HashMap();
		this.command = null;
		this.MinRange = Integer.MIN_VALUE;
		this.MaxRange = Integer.MIN_VALUE;
		this.Response = null;
		this.sbTotal = new StringBuffer( "" );
		this._logger = new ITGLogger( rootLogger, getClass() );
		// Default panel scale is 0..255 in steps of 1. The field is public and may be replaced,
		// and getRangeValueFromLevel changes its current value.
		this.panelRange = new Range( 0.0, 255.0, 1.0, logger() );
		this.Type = Type;
		this.command = Command;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.Options = new HashMap();
		// The patterns are built last because they read Type and the strings assigned above. Built
		// earlier, they would see nulls.
		this.CommandRE = createCommandRegExp();
		this.ResponseRE = createResponseRegExp();
	}

	/**
	 * Same as the first constructor plus MinRange..MaxRange, which makes getCommand scale a level
	 * into that range instead of using an option.
	 */
	public CommandProtocol( short Type, String Command, String PreResponse, String PostResponse,
			int MinRange, int MaxRange, IITGLogger rootLogger )
	{
		this._commandRegExp = new HashMap();
		this._UniqueResponse = false;
		this._responseRegExp = new HashMap();
		this.command = null;
		this.MinRange = Integer.MIN_VALUE;
		this.MaxRange = Integer.MIN_VALUE;
		this.Response = null;
		this.sbTotal = new StringBuffer( "" );
		this._logger = new ITGLogger( rootLogger, getClass() );
		this.panelRange = new Range( 0.0, 255.0, 1.0, logger() );
		this.Type = Type;
		this.command = Command;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.MinRange = MinRange;
		this.MaxRange = MaxRange;
		this.Options = new HashMap();
		this.CommandRE = createCommandRegExp();
		this.ResponseRE = createResponseRegExp();
	}

	/**
	 * Variable command PreCommand + value + PostCommand with a numeric range. command stays null,
	 * so createCommandRegExp builds a framed pattern.
	 */
	public CommandProtocol( short Type, String PreCommand, String PostCommand, String PreResponse,
			String PostResponse, int MinRange, int MaxRange, IITGLogger rootLogger )
	{
		this._commandRegExp = new HashMap();
		this._UniqueResponse = false;
		this._responseRegExp = new HashMap();
		this.command = null;
		this.MinRange = Integer.MIN_VALUE;
		this.MaxRange = Integer.MIN_VALUE;
		this.Response = null;
		this.sbTotal = new StringBuffer( "" );
		this._logger = new ITGLogger( rootLogger, getClass() );
		this.panelRange = new Range( 0.0, 255.0, 1.0, logger() );
		this.Type = Type;
		this.PreCommand = PreCommand;
		this.PostCommand = PostCommand;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.MinRange = MinRange;
		this.MaxRange = MaxRange;
		this.Options = new HashMap();
		this.CommandRE = createCommandRegExp();
		this.ResponseRE = createResponseRegExp();
	}

	/**
	 * Fixed command and fixed whole response. The response pattern matches that response as one
	 * group, as hex text in ASCII mode.
	 */
	public CommandProtocol( short Type, String Command, String Response, IITGLogger rootLogger )
	{
		this._commandRegExp = new HashMap();
		this._UniqueResponse = false;
		this._responseRegExp = new HashMap();
		this.command = null;
		this.MinRange = Integer.MIN_VALUE;
		this.MaxRange = Integer.MIN_VALUE;
		this.Response = null;
		this.sbTotal = new StringBuffer( "" );
		this._logger = new ITGLogger( rootLogger, getClass() );
		this.panelRange = new Range( 0.0, 255.0, 1.0, logger() );
		this.Type = Type;
		this.command = Command;
		this.Response = Response;
		this.Options = new HashMap();
		this.CommandRE = createCommandRegExp();
		this.ResponseRE = createResponseRegExp();
	}

	/**
	 * Framed command and framed response without a range, so getCommand resolves values through
	 * Options.
	 */
	public CommandProtocol( short Type, String PreCommand, String PostCommand, String PreResponse,
			String PostResponse, IITGLogger rootLogger )
	{
		this._commandRegExp = new HashMap();
		this._UniqueResponse = false;
		this._responseRegExp = new HashMap();
		this.command = null;
		this.MinRange = Integer.MIN_VALUE;
		this.MaxRange = Integer.MIN_VALUE;
		this.Response = null;
		this.sbTotal = new StringBuffer( "" );
		this._logger = new ITGLogger( rootLogger, getClass() );
		this.panelRange = new Range( 0.0, 255.0, 1.0, logger() );
		this.Type = Type;
		this.PreCommand = PreCommand;
		this.PostCommand = PostCommand;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.Options = new HashMap();
		this.CommandRE = createCommandRegExp();
		this.ResponseRE = createResponseRegExp();
	}

	/**
	 * A null or empty key or a null value is reported on standard output and ignored. A key equal
	 * to an existing one replaces its value. Because null values are refused, the equals calls in
	 * hasListKey and getListKey cannot throw NullPointerException.
	 */
	public void addOption( byte[] key, Object value )
	{
		if( key == null || key.length == 0 ) {
			System.out.println( "ERROR: null key in addOption()" );
		} else if( value == null ) {
			System.out.println( "ERROR: null value in addOption()" );
		} else {
			this.Options.put( new ByteArrayWrapper( key ), value );
		}
	}

	/**
	 * Same as the byte[] overload, storing the buffer's bytes from toByteArray.
	 */
	public void addOption( ITGByteBuffer key, Object value )
	{
		if( key == null || key.length() == 0 ) {
			System.out.println( "ERROR: null key in addOption()" );
		} else if( value == null ) {
			System.out.println( "ERROR: null value in addOption()" );
		} else {
			this.Options.put( new ByteArrayWrapper( key.toByteArray() ), value );
		}
	}

	/**
	 * Builds a response pattern for one option, uncached; getResponseRegExp(option) adds the
	 * cache. Prefix, option and suffix each get a group. HEX inserts the option through toString
	 * and the framing as stored. ASCII inserts option.toHex() and the framing's hex text, so it
	 * matches the hex form of a reply. A set Response replaces the whole pattern and ignores the
	 * option.
	 */
	public RE createResponseRegExp( ITGByteBuffer option )
	{
		String sTotal = "";
		this.sbTotal.setLength( 0 );
		if( this.Type == CommandProtocol.HEX ) {
			if( this.Response == null ) {
				if( this.PreResponse != null ) {
					this.sbTotal.append( "(" + this.PreResponse + ")" );
				}
				this.sbTotal.append( "(" + option + ")" );
				if( this.PostResponse != null ) {
					this.sbTotal.append( "(" + this.PostResponse + ")" );
				}
			} else {
				// Unlike createResponseRegExp(), the fixed Response is not wrapped in a group
				// here.
				this.sbTotal.replace( 0, this.sbTotal.length(), this.Response );
			}
			sTotal = this.sbTotal.toString();
			// Rejects an empty pattern or one holding only the generic value group with empty
			// neighbours. Such a pattern can match the empty string at any position of any input.
			if( sTotal == null || "()([0-9A-F]*)()".equals( sTotal ) ||
					"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
					"".equals( sTotal ) ) {
				return null;
			} else {
				return new RE( sTotal );
			}
		} else if( this.Type == CommandProtocol.ASCII ) {
			if( this.Response == null ) {
				if( this.PreResponse != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PreResponse )
									.toByteArray() ) + ")" );
				}
				this.sbTotal.append( "(" + option.toHex() + ")" );
				if( this.PostResponse != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PostResponse )
									.toByteArray() ) + ")" );
				}
			} else {
				this.sbTotal.replace( 0, this.sbTotal.length(), FormatUtil
						.toAsciiHexString( new ITGByteBuffer( this.Response ).toByteArray() ) );
			}
			sTotal = this.sbTotal.toString();
			if( sTotal == null || "()([0-9A-F]*)()".equals( sTotal ) ||
					"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
					"".equals( sTotal ) ) {
				return null;
			} else {
				return new RE( sTotal );
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the fixed command as bytes: ASCII as its characters, HEX decoded from hex text at
	 * two characters per byte. Any other Type gives null.
	 */
	public byte[] getCommand()
	{
		if( this.Type == CommandProtocol.ASCII ) {
			return ITGByteBuffer.toBytes( this.command );
		} else if( this.Type == CommandProtocol.HEX ) {
			return FormatUtil.fromAsciiHexString( this.command );
		} else {
			return null;
		}
	}

	/**
	 * Builds a variable command from PreCommand, a value and PostCommand; the fixed command string
	 * is only checked for null here, not used. Returns null only when all three command parts are
	 * null. An unknown Type yields an empty array.
	 */
	public byte[] getCommand( Object value, boolean intValue )
	{
		if( this.command == null && this.PreCommand == null && this.PostCommand == null ) {
			return null;
		} else {
			ITGByteBuffer bVar = new ITGByteBuffer();
			this.sbTotal.setLength( 0 );
			if( this.Type == CommandProtocol.ASCII ) {
				if( this.MinRange == Integer.MIN_VALUE ) {
					if( this.PreCommand != null ) {
						this.sbTotal.append( this.PreCommand );
					}
					// The value is matched with equals against stored option values, so it must
					// have the same type as what addOption stored. If no option matches, the
					// value's own text is sent.
					if( hasListKey( value ) ) {
						this.sbTotal.append( getListKey( value ) );
					} else {
						this.sbTotal.append( value );
					}
					if( this.PostCommand != null ) {
						this.sbTotal.append( this.PostCommand );
					}
					return ITGByteBuffer.toBytes( this.sbTotal.toString() );
				} else {
					if( this.PreCommand != null ) {
						this.sbTotal.append( this.PreCommand );
					}
					// With a range set, value must be an Integer level. It is scaled by
					// getRangeValueFromLevel, then written as hex text by HexUtil.itohex when
					// intValue is true, or as decimal text otherwise.
					if( intValue ) {
						this.sbTotal.append( HexUtil.itohex( getRangeValueFromLevel(
								((Integer)value).intValue() ) ) );
					} else if( !intValue ) {

						this.sbTotal.append( FormatUtil.sprintf( "%s", getRangeValueFromLevel(
								((Integer)value).intValue() ) ) );
					}

					if( this.PostCommand != null ) {
						this.sbTotal.append( this.PostCommand );
					}
					return ITGByteBuffer.toBytes( this.sbTotal.toString() );
				}
			} else if( this.Type == CommandProtocol.HEX ) {
				// In HEX mode the prefix, suffix and option or value text are all decoded from hex
				// text before being appended as bytes.
				if( this.PreCommand != null ) {
					bVar.append( FormatUtil.fromAsciiHexString( this.PreCommand ) );
				}
				if( this.MinRange == Integer.MIN_VALUE ) {
					if( hasListKey( value ) ) {
						bVar.append( FormatUtil
								.fromAsciiHexString( getListKey( value ).toString() ) );
					} else {
						bVar.append( FormatUtil.fromAsciiHexString( value.toString() ) );
					}
				} else {
					bVar.append( getRangeValueFromLevel( ((Integer)value).intValue() ) );
				}
				if( this.PostCommand != null ) {
					bVar.append( FormatUtil.fromAsciiHexString( this.PostCommand ) );
				}
				return bVar.toByteArray();
			} else {
				return bVar.toByteArray();
			}
		}
	}

	/**
	 * Pattern built in the constructor. It is null when no command parts were given or when the
	 * framed pattern had no fixed part.
	 */
	public RE getCommandRegExp()
	{
		return this.CommandRE;

	}

	/**
	 * Built lazily and cached per option buffer, so lookups rely on ITGByteBuffer's equals and
	 * hashCode. A null result is not cached and is rebuilt on each call.
	 */
	public RE getCommandRegExp( ITGByteBuffer option )
	{
		if( !this._commandRegExp.containsKey( option ) ) {
			Object obj = createCommandRegExp( option );
			if( !(obj instanceof RE) ) {
				return null;
			} else {
				this._commandRegExp.put( option, obj );
			}
		}
		return (RE)this._commandRegExp.get( option );

	}

	/**
	 * Strips PreCommand and PostCommand from a received command to leave the value bytes. Example:
	 * HEX, PreCommand "AA55", PostCommand "0D", 6-byte input gives start 2 and end 1, so bytes
	 * 2..4 are returned. The result is null when nothing remains.
	 */
	public byte[] getCommandVar( byte[] value )
	{
		int start, end;
		start = end = 0;
		if( this.Type == CommandProtocol.HEX ) {
			if( this.PreCommand != null )
			// Remaining Bytes
			{
				start = this.PreCommand.length() / 2;
			}
			if( this.PostCommand != null ) {
				end = this.PostCommand.length() / 2;
			}
		} else {
			if( this.PreCommand != null )
			// Remaining Bytes
			{
				start = this.PreCommand.length();
			}
			if( this.PostCommand != null ) {
				end = this.PostCommand.length();
			}
		}
		if( end > 0 ) {
			return substring( value, start, value.length - end );
		} else {
			return substring( value, start );
		}
	}

	/**
	 * Same stripping as the byte[] overload, done with ITGByteBuffer.substring.
	 */
	public ITGByteBuffer getCommandVar( ITGByteBuffer value )
	{
		int start, end;
		start = end = 0;
		if( this.Type == CommandProtocol.HEX ) {
			if( this.PreCommand != null )
			// Remaining Bytes
			{
				start = this.PreCommand.length() / 2;
			}
			if( this.PostCommand != null ) {
				end = this.PostCommand.length() / 2;
			}
		} else {
			if( this.PreCommand != null )
			// Remaining Bytes
			{
				start = this.PreCommand.length();
			}
			if( this.PostCommand != null ) {
				end = this.PostCommand.length();
			}
		}
		if( end > 0 ) {
			return value.substring( start, value.length() - end );
		} else {
			return value.substring( start );
		}
	}

	/**
	 * Treats value as an offset from MinRange. With MinRange 10 and value 5, the data range's
	 * current value becomes 15 before it is scaled onto panelRange.
	 */
	public int getLevelOffsetFromRange( int value )
	{
		Range dataRange = new Range( this.MinRange, this.MaxRange, 1.0, logger() );
		// set range of command
		dataRange.setCurrentValue( this.MinRange + value );
		// get level based on range + command data
		return (int)this.panelRange.getScaledValue( dataRange );
	}

	/**
	 * Treats value as absolute within MinRange..MaxRange and asks panelRange to scale it. The
	 * double result is truncated toward zero by the int cast. A new data Range is built on every
	 * call.
	 */
	public int getLevelValueFromRange( int value )
	{
		Range dataRange = new Range( this.MinRange, this.MaxRange, 1.0, logger() );
		dataRange.setCurrentValue( value );
		return (int)this.panelRange.getScaledValue( dataRange );
	}

	/**
	 * Adds adjustment to value before scaling. With value 7 and adjustment -2, the data range is
	 * set to 5.
	 */
	public int getLevelValueFromRange( int value, int adjustment )
	{
		Range dataRange = new Range( this.MinRange, this.MaxRange, 1.0, logger() );
		// set range of command
		dataRange.setCurrentValue( value + adjustment );
		// get level based on range + command data
		return (int)this.panelRange.getScaledValue( dataRange );
	}

	/**
	 * Skips the response framing, reads the middle text with HexUtil.hextoi and scales it to a
	 * panel level. Example: ASCII, PreResponse "LV", PostResponse "\r", data "LV1F\r" gives start
	 * 2 and end 1, so "1F" is parsed. data must be at least start + end long, or substring throws.
	 */
	public int getLevelValueFromResponse( byte[] data )
	{
		int iVar = Integer.MIN_VALUE;
		String sTotal = null;
		int start, end;
		start = end = 0;
		if( this.Type == CommandProtocol.HEX ) {
			if( this.PreResponse != null ) {
				start = this.PreResponse.length() / 2;
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length() / 2;
			}
		} else {
			if( this.PreResponse != null ) {
				start = this.PreResponse.length();
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length();
			}
		}
		// Byte offsets are applied to characters of the default-charset string, which lines up
		// only while each byte decodes to one character.
		sTotal = new String( data );
		sTotal = sTotal.substring( start, data.length - end );
		iVar = HexUtil.hextoi( sTotal );
		return getLevelValueFromRange( iVar );
	}

	/**
	 * FromCommand true uses the PreCommand and PostCommand widths, so a command that was sent can
	 * be read back to a level. False uses the response framing as the other overload does.
	 */
	public int getLevelValueFromResponse( byte[] data, boolean FromCommand )
	{
		int iVar = Integer.MIN_VALUE;
		byte[] sTotal = null;
		int start, end;
		start = end = 0;
		if( FromCommand ) {
			if( this.Type == CommandProtocol.HEX ) {
				if( this.PreCommand != null ) {
					start = this.PreCommand.length() / 2;
				}
				if( this.PostCommand != null ) {
					end = this.PostCommand.length() / 2;
				}
			} else {
				if( this.PreCommand != null ) {
					start = this.PreCommand.length();
				}
				if( this.PostCommand != null ) {
					end = this.PostCommand.length();
				}
			}
		} else if( this.Type == CommandProtocol.HEX ) {
			if( this.PreResponse != null ) {
				start = this.PreResponse.length() / 2;
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length() / 2;
			}
		} else {
			if( this.PreResponse != null ) {
				start = this.PreResponse.length();
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length();
			}
		}
		// data must be at least start + end bytes long for this cut to succeed.
		sTotal = new ITGByteBuffer( data ).substring( start, data.length - end ).toByteArray();
		// A single remaining byte is read as an unsigned value from 0 to 255. Longer values are
		// parsed as decimal text.
		if( this.Type == CommandProtocol.HEX && sTotal.length == 1 ) {
			iVar = sTotal[0] & 0xFF;
		} else {
			iVar = NumericUtil.ATOI( new String( sTotal ) );
		}
		return getLevelValueFromRange( iVar );
	}

	/**
	 * ASCII looks the key up as given. Other types look up the key's bytes converted to hex text,
	 * matching options that were added with hex-text keys.
	 */
	public Object getListItem( ByteArrayWrapper key )
	{
		if( this.Type == CommandProtocol.ASCII ) {
			return this.Options.get( key );
		} else {
			ByteArrayWrapper baw;
			baw = new ByteArrayWrapper( FormatUtil.toAsciiHexString( key.getBytes() ).getBytes() );

			return this.Options.get( baw );
		}
	}

	/**
	 * Reverse lookup by a linear scan using equals. If several keys share a value, the one
	 * returned depends on HashMap iteration order. Absence is printed and returns null.
	 */
	public ITGByteBuffer getListKey( Object value )
	{
		Iterator iterator;
		ByteArrayWrapper element;
		iterator = this.Options.keySet().iterator();
		element = null;
		while( iterator.hasNext() ) {
			element = (ByteArrayWrapper)iterator.next();
			if( this.Options.get( element ).equals( value ) ) {
				return new ITGByteBuffer( element.getBytes() );
			}
		}
		System.out.println( "failed getListKey!" );
		return null;
	}

	public int getListSize()
	{
		return this.Options.size();
	}

	/**
	 * Inverse of getLevelValueFromRange: a panel level is scaled into MinRange..MaxRange. As a
	 * side effect, panelRange keeps value as its current value after the call.
	 */
	public int getRangeValueFromLevel( int value )
	{
		Range dataRange = new Range( this.MinRange, this.MaxRange, 1.0, logger() );
		// set range of command to min and max.
		// the range of the panel is used as the initial value to be scaled.
		this.panelRange.setCurrentValue( value );
		// get required data value based on command data range
		return (int)dataRange.getScaledValue( this.panelRange );
	}

	// All response options will be handled internally.
	public RE getResponseRegExp()
	{
		// Built once in the constructor. It is null when no response parts were given or when the
		// framed pattern had no fixed part.
		return this.ResponseRE;
	}

	/**
	 * Returns null at once when no response parts exist, because createResponseRegExp(option) does
	 * not check this itself. Otherwise it caches per option like getCommandRegExp(option), and
	 * null results are not cached.
	 */
	public RE getResponseRegExp( ITGByteBuffer option )
	{
		if( this.Response == null && this.PreResponse == null && this.PostResponse == null ) {
			return null;
		}
		if( !this._responseRegExp.containsKey( option ) ) {
			Object obj = createResponseRegExp( option );
			if( !(obj instanceof RE) ) {
				return null;
			} else {
				this._responseRegExp.put( option, obj );
			}
		}
		return (RE)this._responseRegExp.get( option );

	}

	/**
	 * Response counterpart of getCommandVar. Example: HEX, PreResponse "BB", no suffix, so the
	 * first byte is dropped and the rest is returned. A fixed Response alone strips nothing.
	 */
	public byte[] getResponseVar( byte[] value )
	{
		int start, end;
		start = end = 0;
		if( this.Type == CommandProtocol.HEX ) {
			if( this.PreResponse != null )
			// Remaining Bytes
			{
				start = this.PreResponse.length() / 2;
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length() / 2;
			}
		} else {
			if( this.PreResponse != null )
			// Remaining Bytes
			{
				start = this.PreResponse.length();
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length();
			}
		}
		if( end > 0 ) {
			return substring( value, start, value.length - end );
		} else {
			return substring( value, start );
		}
	}

	/**
	 * Same stripping as the byte[] overload, done with ITGByteBuffer.substring.
	 */
	public ITGByteBuffer getResponseVar( ITGByteBuffer value )
	{
		int start, end;
		start = end = 0;
		if( this.Type == CommandProtocol.HEX ) {
			if( this.PreResponse != null )
			// Remaining Bytes
			{
				start = this.PreResponse.length() / 2;
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length() / 2;
			}
		} else {
			if( this.PreResponse != null )
			// Remaining Bytes
			{
				start = this.PreResponse.length();
			}
			if( this.PostResponse != null ) {
				end = this.PostResponse.length();
			}
		}
		if( end > 0 ) {
			return value.substring( start, value.length() - end );
		} else {
			return value.substring( start );
		}
	}

	/**
	 * Uses the same key conversion as getListItem, so both answer consistently for the same key.
	 */
	public boolean hasListItem( ByteArrayWrapper key )
	{
		if( this.Type == CommandProtocol.ASCII ) {
			return this.Options.containsKey( key );
		} else {
			ByteArrayWrapper baw;
			baw = new ByteArrayWrapper( FormatUtil.toAsciiHexString( key.getBytes() ).getBytes() );
			return this.Options.containsKey( baw );
		}
	}

	/**
	 * ASCII wraps the bytes directly. Other types go through the wrapper overload, which converts
	 * them to hex text first.
	 */
	public boolean hasListItem( ITGByteBuffer key )
	{
		if( this.Type == CommandProtocol.ASCII ) {
			return this.Options.containsKey( new ByteArrayWrapper( key.toByteArray() ) );
		} else {
			return hasListItem( new ByteArrayWrapper( key.toByteArray() ) );
		}
	}

	/**
	 * Linear scan over all options using equals, so its cost grows with the option count.
	 */
	public boolean hasListKey( Object value )
	{
		Iterator iterator;
		ByteArrayWrapper element;
		iterator = this.Options.keySet().iterator();
		while( iterator.hasNext() ) {
			element = (ByteArrayWrapper)iterator.next();
			if( this.Options.get( element ).equals( value ) ) {
				return true;
			}
		}
		return false;
	}

	public boolean hasOptions()
	{
		return !this.Options.isEmpty();
	}

	/**
	 * True only when both bounds differ from the Integer.MIN_VALUE sentinel.
	 */
	public boolean hasRange()
	{
		return (this.MinRange != Integer.MIN_VALUE && this.MaxRange != Integer.MIN_VALUE);
	}

	/**
	 * @return the _UniqueResponse
	 */
	public boolean hasUniqueResponse()
	{
		return this._UniqueResponse;
	}

	/**
	 * @param uniqueResponse the _UniqueResponse to set
	 */
	public void setUniqueResponse( boolean uniqueResponse )
	{
		this._UniqueResponse = uniqueResponse;
	}

	/**
	 * Framed HEX gives "\b(Pre)([0-9A-F]*)(Post)", so PreCommand "AA" with PostCommand "0D" yields
	 * "\b(AA)([0-9A-F]*)(0D)". ASCII converts the framing to hex text and uses no \b. A fixed
	 * command alone becomes one group holding it, as hex text in ASCII mode.
	 */
	private RE createCommandRegExp()
	{
		if( this.command == null && this.PreCommand == null && this.PostCommand == null ) {
			return null;
		}
		String sTotal = "";
		this.sbTotal.setLength( 0 );
		// if command is null, then pre/post command must have been entered and it
		// is an entire command match
		if( this.Type == CommandProtocol.HEX ) {
			if( this.command == null ) {
				if( this.PreCommand != null ) {
					this.sbTotal.append( "\\b(" + this.PreCommand + ")" );
				}
				sTotal += "([0-9A-F]*)";
				this.sbTotal.append( "([0-9A-F]*)" );
				if( this.PostCommand != null ) {
					this.sbTotal.append( "(" + this.PostCommand + ")" );
				}
				sTotal = this.sbTotal.toString();
				if( "()([0-9A-F]*)()".equals( sTotal ) ||
						"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
						"".equals( sTotal ) ) {
					return null;
				}
			} else {
				if( this.PreCommand == null && this.PostCommand == null ) {
					sTotal = "(" + this.command + ")";
				}
			}
			return new RE( sTotal );
		} else if( this.Type == CommandProtocol.ASCII ) {
			if( this.command == null ) {
				// if command is null, then pre/post command must have been entered and it
				// is an entire command match
				if( this.PreCommand != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PreCommand )
									.toByteArray() ) + ")" );
				}
				this.sbTotal.append( "([0-9A-F]*)" );
				if( this.PostCommand != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PostCommand )
									.toByteArray() ) + ")" );
				}
				sTotal = this.sbTotal.toString();
				if( "()([0-9A-F]*)()".equals( sTotal ) ||
						"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
						"".equals( sTotal ) ) {
					return null;
				}
			} else {
				if( this.PreCommand == null && this.PostCommand == null ) {
					sTotal =
							"(" + FormatUtil.toAsciiHexString( new ITGByteBuffer( this.command )
									.toByteArray() ) + ")";
				}
			}
			return new RE( sTotal );
		} else {
			return null;
		}
	}

	/**
	 * Same layout as createCommandRegExp() but with option.toHex() in place of the generic value
	 * group. When a fixed command is set, the option is ignored and the whole command forms one
	 * group.
	 */
	private RE createCommandRegExp( ITGByteBuffer option )
	{
		if( this.command == null && this.PreCommand == null && this.PostCommand == null ) {
			return null;
		}
		String sTotal = "";
		this.sbTotal.setLength( 0 );
		// need to append options for regexp
		if( this.Type == CommandProtocol.HEX ) {
			if( this.command == null ) {
				if( this.PreCommand != null ) {
					this.sbTotal.append( "\\b(" + this.PreCommand + ")" );
				}
				this.sbTotal.append( "(" + option.toHex() + ")" );
				if( this.PostCommand != null ) {
					this.sbTotal.append( "(" + this.PostCommand + ")" );
				}
				sTotal = this.sbTotal.toString();
				if( sTotal == null || "()([0-9A-F]*)()".equals( sTotal ) ||
						"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
						"".equals( sTotal ) ) {
					return null;
				}
			} else {
				sTotal = "(" + this.command + ")";
			}
			return new RE( sTotal );
		} else if( this.Type == CommandProtocol.ASCII ) {
			if( this.command == null ) {
				if( this.PreCommand != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PreCommand )
									.toByteArray() ) + ")" );
				}
				this.sbTotal.append( "(" + option.toHex() + ")" );
				if( this.PostCommand != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PostCommand )
									.toByteArray() ) + ")" );
				}
				sTotal = this.sbTotal.toString();
				if( sTotal == null || "()([0-9A-F]*)()".equals( sTotal ) ||
						"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
						"".equals( sTotal ) ) {
					return null;
				}
			} else {
				sTotal = "(" +
						FormatUtil.toAsciiHexString( new ITGByteBuffer( this.command )
								.toByteArray() ) + ")";
			}
			return new RE( sTotal );
		} else {
			return null;
		}
	}

	/**
	 * Response mirror of createCommandRegExp(): framed responses become prefix, generic hex value
	 * and suffix groups, and a fixed Response becomes one group.
	 */
	private RE createResponseRegExp()
	{
		if( this.Response == null && this.PreResponse == null && this.PostResponse == null ) {
			return null;
		}
		String sTotal = "";
		this.sbTotal.setLength( 0 );
		if( this.Type == CommandProtocol.HEX ) {
			if( this.Response == null ) {
				if( this.PreResponse != null ) {
					this.sbTotal.append( "\\b(" + this.PreResponse + ")" );
				}
				this.sbTotal.append( "([0-9A-F]*)" );
				if( this.PostResponse != null ) {
					this.sbTotal.append( "(" + this.PostResponse + ")" );
				}
				sTotal = this.sbTotal.toString();
				if( "()([0-9A-F]*)()".equals( sTotal ) ||
						"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
						"".equals( sTotal ) ) {
					return null;
				}
			} else {
				sTotal = "(" + this.Response + ")";
			}
			return new RE( sTotal );
		} else if( this.Type == CommandProtocol.ASCII ) {
			if( this.Response == null ) {
				if( this.PreResponse != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PreResponse )
									.toByteArray() ) + ")" );
				}
				this.sbTotal.append( "([0-9A-F]*)" );
				if( this.PostResponse != null ) {
					this.sbTotal.append( "(" +
							FormatUtil.toAsciiHexString( new ITGByteBuffer( this.PostResponse )
									.toByteArray() ) + ")" );
				}
				sTotal = this.sbTotal.toString();
				if( "()([0-9A-F]*)()".equals( sTotal ) ||
						"([0-9A-F]*)()".equals( sTotal ) || "()([0-9A-F]*)".equals( sTotal ) ||
						"".equals( sTotal ) ) {
					return null;
				}
			} else {
				sTotal = "(" + FormatUtil.toAsciiHexString( new ITGByteBuffer( this.Response )
						.toByteArray() ) + ")";
			}
			return new RE( sTotal );
		} else {
			return null;
		}
	}

	private IITGLogger logger()
	{
		return this._logger;
	}

	private byte[] substring( byte[] value, int start )
	{
		// default method uses length of string as end point
		return substring( value, start, value.length );
	}

	/**
	 * Copies value[start..stop). Returns null when stop is not greater than start. Indexes outside
	 * value throw ArrayIndexOutOfBoundsException.
	 */
	private byte[] substring( byte[] value, int start, int stop )
	{
		byte[] tempy;
		int i;
		if( stop <= start ) {
			return null;
		}
		tempy = new byte[stop - start];
		for( i = start; i < stop; i++ ) {
			tempy[i - start] = value[i];
		}
		return tempy;
	}

	/**
	 * Splits one CSV line into fields, honouring fields quoted with quotetype and doubled quotes
	 * inside them, as in 'it''s'. Returns null on an unexpected quote in an unquoted field or a
	 * missing closing quote.
	 */
	public static ArrayList parseCSVValue( char quotetype, String value )
	{
		ArrayList itemlist = new ArrayList();
		// Example: parseCSVValue('\'', "x,'it''s',y") gives ["x", "it's", "y"]. The doubled quote
		// inside the quoted field yields one quote character.
		char[] buf = new char[Math.max( CommandProtocol.CSV_BUFFER_LEN, value.length() )];
		int item_max = CommandProtocol.CSV_ROW_LEN;
		int state = CommandProtocol.ST_START;
		int itemIndex = 0;
		int bufIndex = 0;
		boolean inquotes = false;
		char ch = 0;
		boolean bResult = true;

		// Runs one step past the end. That final pass forces ST_END so the last field is flushed,
		// and it clears inquotes if the input ended right after a closing quote.
		for( int nLoop = 0; (nLoop <= value.length()) && bResult; nLoop++ ) {
			if( nLoop < value.length() ) {
				ch = value.charAt( nLoop );
			} else if( nLoop == value.length() ) {
				if( state == CommandProtocol.ST_END_QUOTE ) {
					inquotes = false;
				}
				state = CommandProtocol.ST_END;
			}
			switch( state ) {
				case CommandProtocol.ST_START:
					// Leading whitespace other than newline is kept as part of the field.
					if( ch != '\n' && Character.isWhitespace( ch ) ) // spaces
					{
						buf[bufIndex++] = ch;
					} else if( ch == quotetype ) {
						// see if it is an escaped quote, ie 'it''s'
						if( nLoop + 1 < value.length() && value.charAt( nLoop + 1 ) == quotetype ) {
							buf[bufIndex++] = quotetype;
							nLoop += 1;
							state = CommandProtocol.ST_COLLECT;
						} else {

							// quoted field
							state = CommandProtocol.ST_COLLECT;
							inquotes = true;
						}
					} else if( ch == ',' ) {

						// empty field - two commas side by side
						itemlist.add( itemIndex++, new String( buf, 0, bufIndex ) );
						bufIndex = 0;
						state = CommandProtocol.ST_START;
						inquotes = false;
					} else if( ch == '\n' ) {

						state = CommandProtocol.ST_END;
					} else {

						// start collect unquoted
						buf[bufIndex++] = ch;
						state = CommandProtocol.ST_COLLECT;
					}
					break;
				case CommandProtocol.ST_COLLECT:
					// Inside quotes, commas and newlines are copied as text. A quote moves to
					// ST_END_QUOTE, and continue skips copying it.
					if( inquotes ) {
						if( ch == quotetype ) {
							// check if it is an escaped quote, ie 'it''s'
							state = CommandProtocol.ST_END_QUOTE;
							continue;
						}
					} else // ** unquoted **
					{

						// An unquoted field ends at a comma or newline. A field with no characters
						// is not added on this path.
						if( ch == ',' || ch == '\n' ) {
							if( bufIndex > 0 ) {
								itemlist.add( itemIndex++, new String( buf, 0, bufIndex ) );
							}
							bufIndex = 0;
							state = CommandProtocol.ST_START;
							continue;
						} else if( ch == quotetype && nLoop < value.length() ) {
							if( nLoop + 1 < value.length() && value.charAt( nLoop + 1 ) == quotetype ) {
								nLoop++; // skip first quote char and copy second
							} else {
								System.out.println(
										"Unexpected quote in " + value );
								bResult = false;
							}
						}
					}
					buf[bufIndex++] = ch;
					break;
				case CommandProtocol.ST_END_QUOTE:
					// After a closing quote, a comma or newline ends the field, and a second quote
					// is copied as an escaped quote. Any other character is dropped, so 'ab'x,
					// gives "ab".
					if( ch == ',' || ch == '\n' ) {
						if( bufIndex > 0 ) {
							itemlist.add( itemIndex++, new String( buf, 0, bufIndex ) );
						}
						bufIndex = 0;
						state = CommandProtocol.ST_START;
						inquotes = false;
						continue;
					} else if( ch == quotetype ) {
						buf[bufIndex++] = quotetype;
						state = CommandProtocol.ST_COLLECT;
					}
					break;
				// Adds whatever is buffered as the final field. A trailing empty field is not
				// added.
				case CommandProtocol.ST_END:
					if( bufIndex > 0 ) {
						itemlist.add( itemIndex++, new String( buf, 0, bufIndex ) );
					}
					break;
				default:
			}
		}

		// A quoted field still open at the end makes the whole line fail. Example: "a,'b c" adds
		// "a", then ends with inquotes true and returns null.
		if( itemIndex < CommandProtocol.CSV_ROW_LEN && inquotes ) // no end single/double quote
		{
			System.out.println( "Missing end quote in " +
					value );
			bResult = false;
		}

		return bResult ? itemlist : null;
	}
}
