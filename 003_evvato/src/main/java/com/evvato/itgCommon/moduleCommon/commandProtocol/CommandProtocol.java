/*
 * Describes one device command and its reply, either as a whole string or as prefix and suffix
 * text around a variable part, in HEX (hex-digit text decoded to bytes) or ASCII (literal text)
 * form. The constructors store these templates and at once compile org.apache.regexp patterns for
 * matching commands and replies; per-option patterns are built on demand and cached. Outgoing
 * bytes are built by getCommand from an option value, mapped either through the Options table or
 * through a 0–255 level scaled into MinRange..MaxRange. Incoming bytes are reduced to their
 * variable part by stripping the affix lengths, and can be turned back into a panel level. All
 * pattern and command builders reuse the single sbTotal buffer, resetting it first. parseCSVValue
 * is a standalone quoted-CSV splitter.
 */
package com.evvato.itgCommon.moduleCommon.commandProtocol;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.lang.text.HexUtil;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.byteArrayWrapper.ByteArrayWrapper;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import org.apache.regexp.RE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({ "rawtypes" })
public class CommandProtocol {

    // Values for Type, which picks how templates are read: HEX treats them as hex-digit text,
    // where two characters make one byte, and ASCII treats them as literal characters.
    public final static short HEX = 0;
    public final static short ASCII = 1;
    public final static char DOUBLE_QUOTE = '\"';
    public final static char SINGLE_QUOTE = '\'';

    // CSV_ROW_LEN is only used as the item count below which parseCSVValue checks for an unclosed
    // quote; CSV_BUFFER_LEN is the minimum field buffer size.
    private final static int CSV_ROW_LEN = 10;
    private final static int CSV_BUFFER_LEN = 100;

    /*
     * The following are state definitions for use in an FSM.
     */
    private static final int ST_START = 1;
    private static final int ST_COLLECT = 2;
    private static final int ST_END_QUOTE = 4;
    private static final int ST_END = 5;
    
    // Panel-side scale from 0 to 255 in steps of 1, against which every level conversion is made;
    // getRangeValueFromLevel changes its current value on each call.
    public Range panelRange = new Range(0d, 255d, 1d, logger());
    
    // Caches of compiled patterns keyed by the option buffer; only non-null patterns are stored,
    // so an option with no usable pattern is rebuilt on every lookup.
    private final Map _commandRegExp = new HashMap();
    private final IITGLogger logger;
    private final Map _responseRegExp = new HashMap();
    // Flag kept only for callers; nothing else in the class reads it.
    private boolean _UniqueResponse = false;

    // Splits one CSV line into String items with a small state machine; quotetype chooses which
    // quote character delimits and escapes fields. Example with quotetype '"': a,"b""c",d gives
    // [a, b"c, d], since a doubled quote inside a quoted field keeps one quote. Leading whitespace
    // other than newline is kept in the field. The method returns null after a lone quote inside
    // an unquoted field, or after an unclosed quote when fewer than CSV_ROW_LEN items were found.
    // Items are always Strings, whatever E is.
    @SuppressWarnings("unchecked")
	public static <E> ArrayList<E> parseCSVValue(char quotetype, String value)
    {
        ArrayList<E> itemlist = new ArrayList<E>();
        // Each step adds at most one character before the buffer is reset, so a length of at least
        // value.length() means a field can never overflow it.
        char[] buf = new char[Math.max(CSV_BUFFER_LEN, value.length())];
        int item_max =  CSV_ROW_LEN;
        int state = ST_START;
        int itemIndex = 0;
        int bufIndex = 0;
        char ch = 0;
        boolean bResult = true;
        boolean inquotes = false;
        // The loop runs one step past the last character, so the final field is flushed in ST_END;
        // on that extra step ch still holds the last real character.
        for (int nLoop = 0; nLoop <= value.length() && bResult; ++nLoop)
        {
            if (nLoop < value.length())
            {
                ch = value.charAt(nLoop);
            }
            else if (nLoop == value.length())
            {
                // A closing quote as the last character ends the quoted field properly, so "ab"
                // gives [ab] and not a missing-quote error.
                if (state == ST_END_QUOTE) inquotes = false;
                state = ST_END;
            }
             switch (state)
             {
             case ST_START:
                 // Whitespace stays in the buffer while the state remains ST_START, so " a"
                 // produces the item " a".
                 if (ch != '\n' && Character.isWhitespace(ch)) //keep whitespace
                 {
                     buf[bufIndex++] = ch;
                 }
                 else if (ch == quotetype)
                 {
                     // We're on a quote
                     if (nLoop + 1 < value.length() && value.charAt(nLoop + 1) == quotetype)
                     {
                         //Next character is a quote so keep it and
                         //go into collect state.
                         buf[bufIndex++] = quotetype;
                         // Skips the second of two quotes at the start of a field, so "" opens an
                         // unquoted field that begins with a literal quote.
                         ++nLoop;
                         state = ST_COLLECT;
                     }
                     else
                     {
                         // in quotes and at the start, so capture will be
                         // quoted
                         state = ST_COLLECT;
                         inquotes = true;
                     }
                 }
                 else if (ch == ',')
                 {
                     // starting field and next field
                	 itemlist.add(itemIndex++,(E) new String(buf, 0, bufIndex));
                     // A comma reached in ST_START stores the buffer even when it is empty, so
                     // ",x" yields ["", x]; a trailing comma, as in "a,", adds nothing, because
                     // ST_END stores only a non-empty buffer.
                     bufIndex = 0;
                     state = ST_START;
                     inquotes = false;
                 }
                 else if (ch == '\n')
                 {
                     // Once in ST_END, later characters are never added to the buffer, so text
                     // after a newline that starts a field is not parsed.
                     state = ST_END;
                 }
                 else
                 {
                     //Collect
                     buf[bufIndex++] = ch;
                     state = ST_COLLECT;
                 }
                 break;

             case ST_COLLECT:
                 // Inside quotes, only the quote character changes state; every other character,
                 // commas and newlines included, falls through to be collected at the bottom of
                 // the case.
                 if (inquotes)
                 {
                    // we're in quotes (could be missing at end!)
                     if (ch == quotetype)
                     {
                         state = ST_END_QUOTE;
                         break;
                     }
                 }
                 else
                 {
                     // Outside quotes, a comma or newline closes the field and returns to
                     // ST_START; an empty buffer is not stored here, unlike the ST_START comma
                     // case.
                     if (ch == ',' || ch == '\n')
                     {
                         //Were collecting and hit the end of field or line.
                         //Mark end of field.
                         if (bufIndex > 0)
                         {
                        	 itemlist.add(itemIndex++,(E) new String(buf, 0, bufIndex));
                         }
                         bufIndex = 0;
                         state = ST_START;
                         inquotes = false;
                         break;
                     }
                     else if (ch == quotetype)
                     {
                         // A doubled quote inside an unquoted field keeps one quote character; a
                         // lone quote marks the parse as failed, which ends the loop, and the
                         // method then returns null.
                         if (nLoop < value.length())
                         {
                             // next character is a quote so skip the quote
                             // and collect
                             if (nLoop + 1 < value.length() && value.charAt(nLoop + 1) == quotetype)
                             {
                                 ++nLoop;
                             }
                             else
                             {
                                 System.out.println("Unexpected quote in " + value);
                                 bResult = false;
                             }
                         }
                     }
                 }
                 buf[bufIndex++] = ch;
                 break;
             // After a closing quote, only a comma, a newline or another quote has any effect;
             // other characters, such as the b in "a"b, are dropped.
             case ST_END_QUOTE:
                 // END QUOTE found, could start another quote (escaped), or
                 // finish
                 if (ch == ',' || ch == '\n')
                 {
                     // Were collecting and hit the end of field or line.
                     // Mark end of field.
                     if (bufIndex > 0)
                     {
                    	 itemlist.add(itemIndex++,(E) new String(buf, 0, bufIndex));
                     }
                     bufIndex = 0;
                     state = ST_START;
                     inquotes = false;
                 }
                 else if (ch == quotetype)
                 {
                     // ex, "a""b""c" - double quote in the middle of field
                     // Found second quote
                     buf[bufIndex++] = quotetype;
                     state = ST_COLLECT;
                 }
                 break;
             // Reached on the extra final step or after a newline in ST_START; stores whatever is
             // still buffered.
             case ST_END:
                 if (bufIndex > 0)
                 {
                	 itemlist.add(itemIndex++,(E) new String(buf, 0, bufIndex));
                 }
                 break;
             }
         }
        // The missing-quote check is only made when fewer than item_max items were found, so an
        // unclosed quote after ten or more items is not reported.
        if (itemIndex < item_max)
        {
            if (inquotes)
            {
                System.out.println("Missing end quote in " + value);
                bResult = false;
            }
        }
        if (bResult == false) itemlist = null;
        return(itemlist);
    }
    
    // Option table mapping a key to a value; keys are ByteArrayWrapper or ITGByteBuffer depending
    // on which addOption overload stored them, and values are never null because addOption rejects
    // null.
    private final HashMap  Options;
    private String PostCommand;

    private String PostResponse;
    private String PreCommand;
    private String PreResponse;
    

    // Compiled once by the constructor; null when the templates give no usable pattern.
    private final RE CommandRE;
    private String command = null;

    private final RE ResponseRE;
    private String Response = null;
    // Shared scratch buffer for every pattern and command builder; each one clears it with
    // setLength(0) before appending.
    private final StringBuffer sbTotal = new StringBuffer("");
    private final short Type;
    // Integer.MIN_VALUE marks "no range"; getCommand checks only MinRange to choose between range
    // scaling and option lookup, while hasRange requires both bounds.
    private int MinRange = Integer.MIN_VALUE;
    private int MaxRange = Integer.MIN_VALUE;

    // Whole command and whole reply, with no affixes and no range.
    public CommandProtocol(short Type, String Command,  String Response,IITGLogger logger)
    {
    	this.logger = logger;
        this.Type = Type;
        this.command = Command;
        this.Response = Response;
        this.Options = new HashMap();
        // The templates must be assigned before these two calls, because both builders read them;
        // the patterns are fixed from then on.
        this.CommandRE = createCommandRegExp();
        this.ResponseRE = createResponseRegExp();
    }

    

    // Command and reply each given as prefix and suffix around a variable part, with no range.
    public CommandProtocol(short Type, String PreCommand, String PostCommand,
            String PreResponse, String PostResponse,IITGLogger logger)
    {
    	this.logger = logger;
        this.Type = Type;
        this.PreCommand = PreCommand;
        this.PostCommand = PostCommand;
        this.PreResponse = PreResponse;
        this.PostResponse = PostResponse;
        this.Options = new HashMap();
        this.CommandRE = createCommandRegExp();
        this.ResponseRE = createResponseRegExp();
    }

    // Affix form plus a data range, which makes getCommand scale an integer level instead of
    // looking up options.
    public CommandProtocol(short Type, String PreCommand, String PostCommand,
            String PreResponse, String PostResponse, int MinRange, int MaxRange, IITGLogger logger)
    {
    	this.logger = logger;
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

    // Whole command with a reply given as prefix and suffix.
    public CommandProtocol(short Type, String Command, String PreResponse, String PostResponse,IITGLogger logger)
    {
    	this.logger = logger;
        this.Type = Type;
        this.command = Command;
        this.PreResponse = PreResponse;
        this.PostResponse = PostResponse;
        this.Options = new HashMap();
        this.CommandRE = createCommandRegExp();
        this.ResponseRE = createResponseRegExp();
    }

    // Whole command, affixed reply, and a data range for level scaling.
    public CommandProtocol(short Type, String Command, String PreResponse, String PostResponse,
            int MinRange, int MaxRange, IITGLogger logger)
    {
    	this.logger = logger;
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

    // Builds the general command pattern: prefix group, a group of upper-case hex digits, and
    // suffix group. Returns null when no command template exists or when the built string matches
    // one of the listed forms whose affix groups are empty.
    private RE createCommandRegExp()
    {
    	if (this.command == null && this.PreCommand == null && this.PostCommand == null)
    		{
            return null;
    		}

        RE regEx = null;
        String pattern = "";
        sbTotal.setLength(0);
        // The Type test compares with HEX and ASCII only, so any other Type leaves regEx null.
        if (Type == this.HEX)
        {
            if (this.command == null)
            {
                if (this.PreCommand != null)
                {
                    // Only the HEX prefix gets the \b word-boundary anchor; the ASCII branch has
                    // none.
                    sbTotal.append("\\b(" + this.PreCommand + ")");

                }
            	pattern += "([0-9A-F]*)";

                sbTotal.append("([0-9A-F]*)");
                if (this.PostCommand != null)
                {
                    sbTotal.append("(" + this.PostCommand +")");

                }
                pattern = sbTotal.toString();
                // These comparisons catch only those exact strings; the HEX prefix form starts
                // with \b, so an empty HEX prefix does not produce "()([0-9A-F]*)".
                if ("()([0-9A-F]*)()".equals(pattern) || "([0-9A-F]*)()".equals(pattern) || "()([0-9A-F]*)".equals(pattern) || "".equals(pattern)) 
                {
                    return null;
                }
            }
            else if (this.PreCommand == null && this.PostCommand == null)
            {
            	pattern = "(" + this.command + ")";  
            }
            regEx = new RE(pattern);
        }
        else if (Type == this.ASCII)
        {
            if (this.command == null)
            {
                if (this.PreCommand != null)
                {
                    // ASCII affix text is passed through FormatUtil.toAsciiHexString before being
                    // placed in the pattern, so the pattern is meant to run on that converted form
                    // of a message rather than on the raw text.
                    sbTotal.append("(" + FormatUtil.toAsciiHexString(new ITGByteBuffer(this.PreCommand).toByteArray()) + ")");
                }
                sbTotal.append("([0-9A-F]*)");
                if (this.PostCommand != null)
                {
                    sbTotal.append("(" + FormatUtil.toAsciiHexString(new ITGByteBuffer(this.PostCommand).toByteArray()) + ")");
                }
                pattern = sbTotal.toString();
                if ("()([0-9A-F]*)()".equals(pattern) || "([0-9A-F]*)()".equals(pattern) || "()([0-9A-F]*)".equals(pattern) || "".equals(pattern)) 
                {
                    return null;
                }
            }
            else if (this.PreCommand == null && this.PostCommand == null)
            {
            	pattern = "(" + FormatUtil.toAsciiHexString(new ITGByteBuffer(this.command).toByteArray()) + ")";
            }
            regEx = new RE(pattern);
        }
        return regEx;
    }

    // Same as the no-argument builder, but the variable group matches exactly the hex text of
    // option instead of any run of hex digits; used by getCommandRegExp(option), which caches the
    // result.
    private RE createCommandRegExp(ITGByteBuffer option)
    {
    	if (this.command == null && this.PreCommand == null && this.PostCommand == null)
    		{
            return null;
    		}

        RE regEx = null;
        String pattern = "";
        sbTotal.setLength(0);
        if (Type == this.HEX)
        {
            if (this.command == null)
            {
                if ((this.PreCommand != null))
                {
                    sbTotal.append("\\b(" + this.PreCommand + ")");

                }

                // option.toHex() is inserted unescaped, so its text is read as pattern syntax.
                sbTotal.append("(" + option.toHex() + ")");
                if (this.PostCommand != null)
                {
                    sbTotal.append("(" + this.PostCommand +")");

                }
                pattern = sbTotal.toString();
                if ((pattern == null) || "()([0-9A-F]*)()".equals(pattern) || "([0-9A-F]*)()".equals(pattern) || "()([0-9A-F]*)".equals(pattern) || "".equals(pattern)) 
                {
                    return null;
                }
            }
            else
            {
            	// A whole command template ignores option and gives the same pattern for every
            	// option.
            	pattern = "(" + this.command + ")";
            }
            regEx = new RE(pattern);
        }
        else if (Type == this.ASCII)
        {
            if (this.command == null)
            {
                if (this.PreCommand != null )
                {
                    sbTotal.append("(" + FormatUtil.toAsciiHexString(new ITGByteBuffer(this.PreCommand).toByteArray()) + ")");
                }
                sbTotal.append("(" + option.toHex() + ")");
                if (this.PostCommand != null)
                {
                    sbTotal.append("(" + FormatUtil.toAsciiHexString(new ITGByteBuffer(this.PostCommand).toByteArray()) + ")");

                }
                pattern = sbTotal.toString();
                if ((pattern == null) || "()([0-9A-F]*)()".equals(pattern) || "([0-9A-F]*)()".equals(pattern) || "()([0-9A-F]*)".equals(pattern) || "".equals(pattern))
                {
                    return null;
                }
            }
            else
            {
            	pattern = "(" + FormatUtil.toAsciiHexString(new ITGByteBuffer(this.command).toByteArray()) + ")";
            }
            regEx = new RE(pattern);
        }
        return regEx;
    }

    // Reply counterpart of createCommandRegExp, built from Response or PreResponse/PostResponse
    // with the same null and degenerate-pattern rules.
    private RE createResponseRegExp()
    {
    	if (this.Response == null && this.PreResponse == null && this.PostResponse == null)
    		{
            return null;
    		}

        RE regEx = null;
        String pattern = "";
        sbTotal.setLength(0);
        if (Type == this.HEX )
        {
            if (this.Response == null)
            {
                if ((this.PreResponse != null))
                {
                    sbTotal.append("\\b(" + this.PreResponse + ")");

                }

                sbTotal.append("([0-9A-F]*)");
                if (this.PostResponse != null)
                {
                    sbTotal.append("(" + this.PostResponse +")");

                }
                pattern = sbTotal.toString();
                if ("()([0-9A-F]*)()".equals(pattern) || "([0-9A-F]*)()".equals(pattern) || "()([0-9A-F]*)".equals(pattern) || "".equals(pattern)) 
                {
                    return null;
                }
            }
            else
            {
            	pattern = "(" + this.Response + ")";
            }
            regEx = new RE(pattern);
        }
        else if (Type == this.ASCII)
        {
            if (this.Response == null)
            {
                if (this.PreResponse != null)
                {
                    sbTotal.append("(" +
                                   FormatUtil.toAsciiHexString(new
                            ITGByteBuffer(this.PreResponse).toByteArray()) + ")");
                }

                sbTotal.append("([0-9A-F]*)");
                if (this.PostResponse != null)
                {
                    sbTotal.append("(" + FormatUtil.toAsciiHexString(new
                            ITGByteBuffer(this.PostResponse).toByteArray()) + ")");
                }
                pattern = sbTotal.toString();
                if ("()([0-9A-F]*)()".equals(pattern) || "([0-9A-F]*)()".equals(pattern) || "()([0-9A-F]*)".equals(pattern) || "".equals(pattern))
                {
                   //err
                	return null;
                }
            }
            else
            {
                pattern = ( "(" +
                                FormatUtil.toAsciiHexString(new
                                                         ITGByteBuffer(this.Response).toByteArray()) +")");
            }
            regEx = new RE(pattern);
        }
        return regEx;
    }

    private IITGLogger logger(){
    	return this.logger ;
    }

    // Copies from start to the end of value; returns null when start is at or past the end.
    private byte[] substring(byte[] value, int start) {
        return substring(value, start, value.length);
    }

    /* Copies value[start, stop); returns null for an empty range. */
    private byte[] substring(byte[] value, int start, int stop) {
        if( stop <= start )
            return null;
        int length = stop - start;
        byte[] part = new byte[ length ];
        // start must be non-negative and stop at most value.length, or the copy throws
        // ArrayIndexOutOfBoundsException.
        for( int i = start; i < stop; ++i )
            part[ i - start ] = value[ i ];
        return part;
    }

    // Stores Value under a ByteArrayWrapper copy of key so that byte content can be compared; a
    // null or empty key, or a null Value, is reported on stdout and ignored, and a repeated key
    // replaces the earlier value.
    public void
    addOption(byte[] key, Object Value)
    {

        if (key != null && key.length != 0 )
        {
            if( Value != null )
                this.Options.put(new ByteArrayWrapper(key), Value);
            else
                System.out.println("ERROR: null value in addOption()");
        }
        else {
            System.out.println("ERROR: null key in addOption()");
        }
    }
    // Stores the ITGByteBuffer itself as the key, with the same rejection rules as the byte[]
    // overload.
    public void
    addOption(ITGByteBuffer key, Object Value)
    {

        if (key != null && key.length() != 0 )
        {
            if( Value != null )
                this.Options.put(key, Value);
            else
                System.out.println("ERROR: null value in addOption()");
        }
        else {
            System.out.println("ERROR: null key in addOption()");
        }
    }

    // Builds the reply pattern for one option value, called through getResponseRegExp(option),
    // which caches it. Unlike the private builders, it has no early return when all reply
    // templates are null, and it puts no \b before the prefix.
    public RE
    createResponseRegExp(ITGByteBuffer option)
    {
        RE regEx = null;
        String pattern = "";
        sbTotal.setLength(0);
        if (this.Type == this.HEX )
        {
            if (this.Response == null)
            {
                if ((this.PreResponse != null))
                {
                    sbTotal.append("(" + this.PreResponse + ")");

                }

                // The HEX branch inserts option by string concatenation, so its toString() form is
                // used, while the ASCII branch below uses option.toHex().
                sbTotal.append("(" + option + ")");
                if (this.PostResponse != null)
                {
                    sbTotal.append("(" + this.PostResponse +")");

                }
            }
            else
            {
              // A whole reply template replaces the buffer unchanged, without the enclosing group
              // used by the other builders.
              sbTotal.replace(0, sbTotal.length(), this.Response);
            }
            pattern = sbTotal.toString();
            if (pattern != null && !"()([0-9A-F]*)()".equals(pattern) && !"([0-9A-F]*)()".equals(pattern) && !"()([0-9A-F]*)".equals(pattern) && !"".equals(pattern)) 
            {
              regEx = new RE(pattern);
            }
        }
        else if (this.Type == this.ASCII)
        {
            if (this.Response == null)
            {
                if (this.PreResponse != null)
                {
                    sbTotal.append("(" +
                                   FormatUtil.toAsciiHexString(new ITGByteBuffer(this.PreResponse).toByteArray()) + ")");
                }

                sbTotal.append("("+ option.toHex() +")");
                if (this.PostResponse != null)
                {
                    sbTotal.append("(" + FormatUtil.toAsciiHexString(new ITGByteBuffer(this.PostResponse).toByteArray()) + ")");
                }
            }
            else
            {
                sbTotal.replace(0, sbTotal.length(), this.Response);
            }
            pattern = sbTotal.toString();
	            if ((pattern != null) && !"()([0-9A-F]*)()".equals(pattern) && !"([0-9A-F]*)()".equals(pattern) && !"()([0-9A-F]*)".equals(pattern) && !"".equals(pattern))
	            {
	            	regEx = new RE(pattern);
	            }
        }
        return regEx;
    }

    	// Returns the whole command as bytes: ASCII text is converted with ITGByteBuffer.toBytes,
    	// and HEX text is decoded from hex digits; any other Type gives null.
    	public byte[] getCommand ()
    	{
    		if (this.Type == this.ASCII)
    		{
    			return ITGByteBuffer.toBytes(this.command);
    		}
    		else if (this.Type == this.HEX)
    		{
    			return FormatUtil.fromAsciiHexString(this.command);
    		}
    		return null;
    	}

    // Builds outgoing bytes from the affixes and option; the whole command field is not read here.
    // Without a range, option is replaced by its Options key when it is a stored value, and is
    // otherwise used through its string form. With a range, option must be an Integer level, or
    // the cast throws ClassCastException. Returns null when no command template exists.
    public byte[]
    getCommand(Object option, boolean order)
    {

    	if (this.command == null && this.PreCommand == null && this.PostCommand == null)
    	{
    		return null;
    	}
        ITGByteBuffer bytebuffer = new ITGByteBuffer();
        sbTotal.setLength(0);
        if (Type == this.ASCII)
        {
        	if(this.MinRange == Integer.MIN_VALUE){
        		if (this.PreCommand != null)
                {
                    sbTotal.append(this.PreCommand);
                }

        		// hasListKey and getListKey each scan all of Options, so a hit costs two linear
        		// passes.
        		if(this.hasListKey(option)){
        			sbTotal.append(this.getListKey(option));
        		}else {
        			sbTotal.append(option);
        		}

                if (this.PostCommand != null)
                {
                    sbTotal.append(this.PostCommand);
                }
                return ITGByteBuffer.toBytes(sbTotal.toString());
        	}else {
        		if (this.PreCommand != null)
                {
                    sbTotal.append(this.PreCommand);
                }
                // order chooses the text form of the scaled value: true gives HexUtil.itohex hex
                // text, false gives decimal text through sprintf "%s".
                if(order){
                	sbTotal.append(HexUtil.itohex(this.getRangeValueFromLevel(((Integer) option).intValue())));
                }else if(!order ){
                	sbTotal.append(FormatUtil.sprintf("%s", this.getRangeValueFromLevel(((Integer) option).intValue())));
                }
                if (this.PostCommand != null)
                {
                    sbTotal.append(this.PostCommand);
                }
                return ITGByteBuffer.toBytes(sbTotal.toString());
        	}
        }
        else if (Type == this.HEX)
        {
        	// In HEX mode, the affixes and any option text are hex-digit strings decoded to bytes,
        	// and order is ignored.
        	if (this.PreCommand != null)
            {
                bytebuffer.append( FormatUtil.fromAsciiHexString(this.PreCommand));
            }
        	if(this.MinRange == Integer.MIN_VALUE){
        		if (this.hasListKey(option)){
        			bytebuffer.append(FormatUtil.fromAsciiHexString((this.getListKey(option).toString())));
        		}else {
        			bytebuffer.append(FormatUtil.fromAsciiHexString(option.toString()));
        		}
        	}else {
        		// The scaled int goes straight to ITGByteBuffer.append, with no hex-text
        		// conversion.
        		bytebuffer.append(getRangeValueFromLevel((Integer) option));
        	}
            if (this.PostCommand != null)
            {
                bytebuffer.append(FormatUtil.fromAsciiHexString( this.PostCommand));

            }
            return bytebuffer.toByteArray();


        }
        return bytebuffer.toByteArray();
    }

    // Pattern compiled at construction; null when the templates gave none.
    public RE getCommandRegExp()
    {
        return this.CommandRE;
    }

    // Builds the option-specific pattern once and then serves it from _commandRegExp; lookups
    // depend on ITGByteBuffer equality and hashing.
    public RE getCommandRegExp(ITGByteBuffer option)
    {
        if (!this._commandRegExp.containsKey(option))
        {
            Object x = this.createCommandRegExp(option);
            if (x instanceof RE)
            {
                this._commandRegExp.put(option, x);
            }
            else
                return null;
        }
        return (RE) this._commandRegExp.get(option);
    }

    // Returns the bytes between the command prefix and suffix. Affix lengths are counted in bytes:
    // for HEX, half the text length, so a prefix "A5B6" is 2 bytes. Example: a 5-byte value with
    // HEX prefix "A5B6" and suffix "0D" returns bytes 2 and 3. The result is null when nothing
    // lies between the affixes.
    public byte[] getCommandVar (byte[] value)
    {
    	int PreCmdlength = 0;
    	int PostCmdLength = 0;
    	
    	if (this.Type == this.HEX)
        {
            if (this.PreCommand != null)
            {
                PreCmdlength = this.PreCommand.length()/2;
            }
            if (this.PostCommand != null)
            {
                PostCmdLength = this.PostCommand.length()/2;
            }
        }
        else
        {
            // Every Type other than HEX counts one byte per character.
            if (this.PreCommand != null)
            {
            	PreCmdlength = this.PreCommand.length();
            }
            if (this.PostCommand != null)
            {
            	PostCmdLength = this.PostCommand.length();
            }
        }
    	
    	// A suffix length of 0 means the copy runs to the end of the value.
    	if (PostCmdLength > 0) {
    		return substring(value,PreCmdlength,value.length-PostCmdLength);
    	}else {
    		return substring(value,PreCmdlength);
    	}
        
    }
    
    // ITGByteBuffer form of getCommandVar(byte[]), with the same affix-length rules, using
    // ITGByteBuffer.substring for the cut.
    public ITGByteBuffer getCommandVar(ITGByteBuffer value){
    	//get the start position and the end position.
    	//build a buffer between these positions.
    	int PreCmdlength = 0;
    	int PostCmdLength = 0;
    	
    	
        if (this.Type == this.HEX)
        {
            if (this.PreCommand != null)
            {
                PreCmdlength = this.PreCommand.length()/2;
            }
            if (this.PostCommand != null)
            {
                PostCmdLength = this.PostCommand.length()/2;
            }
        }
        else
        {
            if (this.PreCommand != null)
            {
            	PreCmdlength = this.PreCommand.length();
            }
            if (this.PostCommand != null)
            {
            	PostCmdLength = this.PostCommand.length();
            }
        }
    	
    	if (PostCmdLength > 0) {
    		return value.substring(PreCmdlength,value.length()-PostCmdLength);
    	}else {
    		return value.substring(PreCmdlength);
    	}
    }
    
    // Treats value as an offset above MinRange, so 0 means MinRange, and scales it onto
    // panelRange; the int cast drops any fraction.
    public int getLevelOffsetFromRange(int value)
    {                          
    	Range dataRange = new Range(MinRange,MaxRange,1d, logger());
    	dataRange.setCurrentValue(MinRange + value);   
    	return (int)panelRange.getScaledValue(dataRange);
    }
    
    // Treats value as an absolute data value between MinRange and MaxRange and scales it onto
    // panelRange, truncating to int.
    public int getLevelValueFromRange(int value)
    {                          
    	Range dataRange = new Range(MinRange,MaxRange,1d, logger());
    	dataRange.setCurrentValue(value);   
    	return (int)panelRange.getScaledValue(dataRange);
    }
    
    // Treats value as an offset above the given min rather than MinRange, then scales it as
    // getLevelValueFromRange(int) does.
    public int getLevelValueFromRange(int value, int min)
    {                          
    	Range dataRange = new Range(MinRange,MaxRange,1d, logger());
    	dataRange.setCurrentValue(value + min);   
    	return (int)panelRange.getScaledValue(dataRange);
    }

    // Cuts the reply affixes off value, parses the rest with HexUtil.hextoi and scales the result
    // onto panelRange. Example: ASCII prefix "V=" and suffix "\r" on the 5-byte reply "V=1F\r"
    // leave "1F".
    public int getLevelValueFromResponse (byte[] value)
    {
    	int result = Integer.MIN_VALUE;
       	int PreResLength = 0;
    	int PostResLength = 0;
    	String temp = null;
    	
        if (this.Type == this.HEX)
        {
            if (this.PreResponse != null)
            {
                PreResLength = this.PreResponse.length()/2;
            }
            if (this.PostResponse != null)
            {
                PostResLength = this.PostResponse.length()/2;
            }
        }
        else
        {
            if (this.PreResponse != null)
            {
            	PreResLength = this.PreResponse.length();
            }
            if (this.PostResponse != null)
            {
            	PostResLength = this.PostResponse.length();
            }
        }
        
        // The bytes are decoded with the platform charset and then cut at byte offsets, which only
        // line up when each byte becomes one character; value must be at least as long as both
        // affixes together, or substring throws.
        temp = new String(value);
        temp = temp.substring(PreResLength,value.length-PostResLength);
        
    	result = HexUtil.hextoi(temp);
    	
    	result = getLevelValueFromRange(result);
    	
    	return result;
    	
    }
    
    // Like getLevelValueFromResponse(byte[]), but command chooses whether the command or the reply
    // affixes are stripped, and the middle is parsed as shown below.
    public int getLevelValueFromResponse (byte[] vardata, boolean command)
    {
    	int result = Integer.MIN_VALUE;
       	int PreLength = 0;
    	int PostLength = 0;
    	byte temp[];
    	
    	
    	if (command == true){
    		if (this.Type == this.HEX)
            {
                if (this.PreCommand != null)
                {
                    PreLength = this.PreCommand.length()/2;
                }
                if (this.PostCommand != null)
                {
                    PostLength = this.PostCommand.length()/2;
                }
            }
            else
            {
                if (this.PreCommand != null)
                {
                	PreLength = this.PreCommand.length();
                }
                if (this.PostCommand != null)
                {
                	PostLength = this.PostCommand.length();
                }
            }
    	}else {
    		if (this.Type == this.HEX)
            {
                if (this.PreResponse != null)
                {
                    PreLength = this.PreResponse.length()/2;
                }
                if (this.PostResponse != null)
                {
                    PostLength = this.PostResponse.length()/2;
                }
            }
            else
            {
                if (this.PreResponse != null)
                {
                	PreLength = this.PreResponse.length();
                }
                if (this.PostResponse != null)
                {
                	PostLength = this.PostResponse.length();
                }
            }
    	}
    
    	// The suffix offset uses vardata.length, so affix lengths follow the same byte counting as
    	// getCommandVar.
    	temp = new ITGByteBuffer(vardata).substring(PreLength,vardata.length-PostLength).toByteArray();
    	
    	// A single HEX byte is read as an unsigned value from 0 to 255.
    	// Longer data is parsed as decimal text.
    	if (this.Type == this.HEX && temp.length == 1) result = temp[0] & 0xFF;
    	else result  = NumericUtil.ATOI(new String(temp));
    	
    	result = getLevelValueFromRange(result);
    	
    	return result;
    	
    }

    // In ASCII mode the wrapper is looked up as given. In HEX mode the raw bytes are first turned
    // into hex text with FormatUtil.toAsciiHexString and that text is the key, so HEX options must
    // be stored under that text form.
    public Object getListItem(ByteArrayWrapper key)
    {
    	if (this.Type == this.ASCII)
    	{ 
    			return this.Options.get(key); 		
    	}
    	else
    	{ 
    		ByteArrayWrapper asckey = new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.getBytes()).getBytes());
    		return this.Options.get(asckey);
    	}
    }
    
    // Reverse lookup: returns the key of the first entry found whose value equals Value. HashMap
    // order is unspecified, so when several keys share a value, which one is returned is not
    // defined. Prints a message and returns null when nothing matches.
    public ITGByteBuffer getListKey(Object Value)
    {
       
        Iterator iter = this.Options.keySet().iterator();
        Object _key = null;
        boolean _found = false;
        while (iter.hasNext() && _found == false)
        {
        	// Keys may come from either overload of addOption, so they are read as plain
        	// objects.
        	_key = iter.next();
           
           // Values are never null, because addOption refuses them, so equals can be called
           // without a null check.
           if (this.Options.get(_key).equals(Value))
           {
        	   _found = true;
           }

       }
       if (_found == true)
       {
	       // ITGByteBuffer keys are returned as stored; ByteArrayWrapper keys are rebuilt as a new
	       // ITGByteBuffer from their bytes.
	       if (_key instanceof ITGByteBuffer) return (ITGByteBuffer) _key;
	       return new ITGByteBuffer(((ByteArrayWrapper) _key).getBytes());
       }
       else
       {
    	   System.out.println("failed getListKey!");
       }
       return null;
    }

    public int
    getListSize()
    {
        return this.Options.size();
    }
    
    // Converts a 0–255 panel level into the MinRange..MaxRange data scale, truncating to int. It
    // sets panelRange's current value as a side effect, so that value reflects the last level
    // converted here.
    public int getRangeValueFromLevel(int value)
    {
    	Range dataRange = new Range(MinRange,MaxRange,1d, logger());   
    	panelRange.setCurrentValue(value);
        return(int)dataRange.getScaledValue(panelRange);
    }

	public RE
	getResponseRegExp()
	{
		return this.ResponseRE;
	}

// Returns null without building anything when no reply template exists; otherwise builds the
// pattern once per option and caches it in _responseRegExp.
public RE getResponseRegExp(ITGByteBuffer option)
{
    if (this.Response== null && this.PreResponse == null && this.PostResponse == null)
    {
        return null;
    }
    if ( !this._responseRegExp.containsKey(option))
    {
        Object x =  this.createResponseRegExp(option);
        if (x instanceof RE)
        {
            this._responseRegExp.put(option, x);
        }
        else
            return null;
    }
    return (RE)this._responseRegExp.get(option);
}
    
    // Reply counterpart of getCommandVar(byte[]): strips the PreResponse and PostResponse lengths,
    // counting half the text length per affix for HEX, and returns null when nothing lies between
    // them.
    public byte[] getResponseVar (byte[] value)
    {
    	int PreResLength = 0;
    	int PostResLength = 0;
    	
        if (this.Type == this.HEX)
        {
            if (this.PreResponse != null)
            {
                PreResLength = this.PreResponse.length()/2;
            }
            if (this.PostResponse != null)
            {
                PostResLength = this.PostResponse.length()/2;
            }
        }
        else
        {
            if (this.PreResponse != null)
            {
            	PreResLength = this.PreResponse.length();
            }
            if (this.PostResponse != null)
            {
            	PostResLength = this.PostResponse.length();
            }
        }
    	
    	if (PostResLength > 0) {
    		return substring(value,PreResLength,value.length-PostResLength);
    	}else {
    		return substring(value,PreResLength);
    	}
        
    }
    
    // ITGByteBuffer form of getResponseVar(byte[]), with the same affix-length rules.
    public ITGByteBuffer getResponseVar(ITGByteBuffer value){
    	//get the start position and the end position.
    	//build a buffer between these positions.
    	int PreResLength = 0;
    	int PostResLength = 0;
    	
    	
        if (this.Type == this.HEX)
        {
            if (this.PreResponse != null)
            {
                PreResLength = this.PreResponse.length()/2;
            }
            if (this.PostResponse != null)
            {
                PostResLength = this.PostResponse.length()/2;
            }
        }
        else
        {
            if (this.PreResponse != null)
            {
            	PreResLength = this.PreResponse.length();
            }
            if (this.PostResponse != null)
            {
            	PostResLength = this.PostResponse.length();
            }
        }
    	
    	if (PostResLength > 0) {
    		return value.substring(PreResLength,value.length()-PostResLength);
    	}else {
    		return value.substring(PreResLength);
    	}
    }

    // Key test matching getListItem: ASCII looks the wrapper up directly, and HEX first converts
    // the bytes to their hex-text form.
    public boolean
    hasListItem(ByteArrayWrapper key)
    {
    	if (this.Type == this.ASCII)
 	   {
    		 return this.Options.containsKey(key); 
 				
 	   }
 	   else
 	   {
 		   ByteArrayWrapper asckey = new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.getBytes()).getBytes());
 		   return this.Options.containsKey(asckey);
 	   }
    }
    
    public boolean
    hasListItem(ITGByteBuffer key)
    {
    	if (this.Type == this.ASCII)
 	   {
    		// In ASCII mode the ITGByteBuffer itself is the lookup key, so it finds entries stored
    		// through the ITGByteBuffer addOption overload.
    		return this.Options.containsKey(key);
    		
    	}
 	   else
 	   {
 	      // The HEX branch looks up the key in the same way as the ByteArrayWrapper
 	      // overload.
 	      return this.hasListItem(new ByteArrayWrapper(key.toByteArray()));
 	   }
    }
    
    
    // Same first-match value scan as getListKey, returning only whether a match exists and
    // printing nothing.
    public boolean
    hasListKey(Object Value)
    {
       Iterator iter = this.Options.keySet().iterator();
        boolean _found = false;
        Object _key = null;
        while (iter.hasNext() && _found == false)
        {
        	_key = iter.next();
           if (this.Options.get(_key).equals(Value))
           {
        	   _found = true;
        	   
           }
   
       }

       return _found;
    }

    public boolean
    hasOptions()
    {
        return !this.Options.isEmpty();
    }

    // A range counts as present only when both bounds were given, which happens only in the two
    // constructors that take them.
    public boolean
    hasRange()
    {
        return ((this.MinRange != Integer.MIN_VALUE) && (this.MaxRange !=
            Integer.MIN_VALUE));
    }

    public boolean hasUniqueResponse(){
    	return this._UniqueResponse;
    }
    
    public void setUniqueResponse(boolean state){
    	 this._UniqueResponse = state;
    }
}
