package com.evvato.duet.routers.snapi2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SNAPIUtility {
	/**This is a internal function designed to parse Duet snapi parameters in the CSV format.
	 */
	public static List parseCSVValue(String value) throws ParseException {
		// Null and empty input both yield the shared immutable empty list.
		if (value == null)
			return Collections.EMPTY_LIST;
		int length = value.length();
		if (length == 0)
			return Collections.EMPTY_LIST;
		ArrayList result = new ArrayList();
		// Output can never be longer than the input, because quotes are only dropped or collapsed.
		char[] param = new char[value.length()];
		int paramPos = 0;
		int quotePos = -1;
		boolean transformed = false;

		for(int pos=0;pos<length;pos++) {
			char c = value.charAt(pos);
			if (c == '"') {
				transformed = true;
				int npos=pos+1;
				if (npos<length) {
					char nc = value.charAt(npos);
					// A doubled quote is kept as one literal quote and does not toggle quoting.
					if (nc == '"') {
						param[paramPos++]=nc;
						pos = npos;
						continue;
					}
				}
				//not being doubly placed
				if (quotePos < 0) quotePos = pos;
				else quotePos = -1;
			}else {
				// Commas and newlines inside quotes are kept as text; outside quotes they end a
				// field. For example, a,"b,c" gives [a, b,c].
				if (c == ',' || c == '\n'){ //EndParam
					transformed=true;
					if (quotePos < 0){
						result.add(String.valueOf(param,0,paramPos));
						paramPos = 0;
					}else
						param[paramPos++]=c;
				}else
					param[paramPos++]=c;
				
			}
		}
		// Input with no quote or separator is returned whole as one element; a trailing empty
		// field after the last separator is not added.
		if (!transformed)
			result.add(value);
		else if (paramPos>0) {
			result.add(String.valueOf(param,0,paramPos));
		}
		// An unclosed quote throws a ParseException whose offset is the position of the opening
		// quote.
		if (quotePos>=0) {
			StringBuffer sb = new StringBuffer();
			sb.append(" pos=");
			sb.append(' ');
			sb.append(quotePos);
			sb.append(' ');
			sb.append("Command=");
			sb.append(' ');
			sb.append(value);
			throw new ParseException(sb.toString(), quotePos);
		}
		return result;
	}
	/**
	 * Replaces " with "" and, if the text contains "," or a newline, puts the whole text in "".
	 * Special case for single entries without commas or newlines, removes the quotes.
	 */
	public static String DuetCSVValue(String strValue) {
		if (strValue == null)
			return "";
		int strValueLength = strValue.length();
		// Buffer is prefilled with quotes: the worst case doubles every char, plus the surrounding
		// pair.
		char[] result = new char[strValueLength*2+2];
		for(int i = 0; i < result.length; i++)
			result[i] = '"';
		boolean hasComma = false;
		char c;
		int pos=1;
		for(int i = 0; i < strValueLength;i++,pos++) {
			c = strValue.charAt(i);
			if (c == ',' || c == '\n')
				hasComma = true;
			if (c == '"')
				result[pos++] = '"';
			result[pos] = c;
		}
		// Without a comma or newline the outer quotes are trimmed; for example a"b becomes a""b, while a,b
		// becomes "a,b".
		return String.valueOf(result, hasComma ? 0 : 1, hasComma ? pos+1 : pos-1);
	}
}
