package com.evvato.itgCommon.moduleCommon.parsers;

import java.util.ArrayList;

public class ParserCSVValue {

	private static final int ST_START = 1;

	private static final int ST_COLLECT = 2;

	private static final int ST_END = 5;

	private static final int ST_END_QUOTE = 4;

	private static final int CSV_ROW_LEN = 10;
	private static final int CSV_BUFFER_LEN = 100;

	/**
	 * Splits one CSV row on commas, with quotetype as the quote character; returns null when a
	 * quote is misplaced or a quoted value is never closed.
	 */
	public static ArrayList parseCSVValue(char quotetype, String value)
	{

		ArrayList itemlist = new ArrayList();
		// Buffer of at least 100 chars per value, sized to the whole row so that no value can
		// overflow it.
		char[] buf = new char[Math.max( CSV_BUFFER_LEN, value.length() )];
		char ch = (char) 0;
		int state = ST_START;
		int item_max = CSV_ROW_LEN, itemIndex = 0, bufIndex = 0;
		boolean inquotes = false;
		boolean bResult = true;
		int nLoop = 0;

		// Runs one step past the last character so the ST_END branch can flush the final value.
		for ( nLoop = 0; nLoop <= value.length() && bResult == true; nLoop++ ) {
			try {
				if ( nLoop < value.length() ) {
					ch = value.charAt( nLoop ); // get the next character
				}
				else if ( nLoop == value.length() ) {
					if ( state == ST_COLLECT && inquotes == true ) {
						bResult = false; // quoted value was never closed
					}
					state = ST_END; // Put in end state when end of String is
					// reached
				}

				switch ( state ) {
					case ST_START:
						// Leading whitespace is kept in the value, while a newline ends the row.
						if ( ch != '\n' && Character.isWhitespace( ch ) ) {
							buf[bufIndex++] = ch;

						}
						else if ( ch == quotetype ) {
							// A doubled quote at the start of a value is a literal quote, and the
							// value is then collected unquoted.
							if ( ( nLoop + 1 ) < value.length() && value.charAt( nLoop + 1 ) == quotetype ) {

								buf[bufIndex++] = quotetype;
								nLoop++;
								state = ST_COLLECT;
							}
							else {
								state = ST_COLLECT;
								inquotes = true;
							}

						}
						else if ( ch == ',' ) {
							// A comma in ST_START adds the buffer even when empty, so ",," yields
							// an empty item, and "  ," yields the whitespace.
							itemlist.add( itemIndex++, new String( buf, 0, bufIndex ) );
							bufIndex = 0;
							state = ST_START;
							inquotes = false;
						}
						else if ( ch == '\n' ) {
							state = ST_END;

						}
						else {
							buf[bufIndex++] = ch;
							state = ST_COLLECT;
						}
						break;
					case ST_COLLECT:
						if ( inquotes == true ) {
							if ( ch == quotetype ) {
								state = ST_END_QUOTE;

							}
							else {
								buf[bufIndex++] = ch;
							}
						}
						else if ( ch == ',' || ch == '\n' ) // check for end of
															// currently value
						{
							// Outside ST_START an empty buffer is skipped, so an empty quoted
							// value "" adds no item.
							if ( bufIndex > 0 ) {
								itemlist.add( itemIndex++, // add item on list
									new String( buf, 0, bufIndex ) ); // Putting
								// this
								// here
								// ensures
								// that
								// white
								// space
								// terminated
								// by a
								// comma
								// is
								// added
								// to the
								// list
							}
							bufIndex = 0;
							state = ST_START;
							inquotes = false;
						}
						else {
							// A bare quote as the last character has no following quote, so it is
							// treated as a single quote inside an unquoted value.
							if ( ch == quotetype && nLoop < value.length() ) {

								if ( ( nLoop + 1 ) < value.length() && value.charAt( nLoop + 1 ) == quotetype ) { // check
																				// for
																				// two
																				// quotes
																				// in
																				// a
																				// row.
																				// This
																				// will
																				// be
																				// translated
																				// into
																				// one
																				// quote
									nLoop++;
									buf[bufIndex++] = ch;
								}
								else {
									// A single quote inside an unquoted value stops the loop and
									// makes the method return null.
									bResult = false; // String is badly formed
									buf[bufIndex++] = ch;
								}
							}
							else {
								buf[bufIndex++] = ch;//This code block is essentially the same as the previous else.  However this else is always reached when ch is not equal  to quote
							}

						}
						break;
					case ST_END_QUOTE:

						if ( ch == ',' || ch == '\n' ) // check for end of
														// currently value after
														// a quote
						{
							if ( bufIndex > 0 ) {
								itemlist.add( itemIndex++, new String( buf, 0, bufIndex ) ); // put
																								// value
																								// on
																								// list
							}
							bufIndex = 0;
							state = ST_START;
							inquotes = false;
						}
						else if ( ch == quotetype ) { // check for two quote in
														// a row. This will be
														// translated into one
														// quote

							buf[bufIndex++] = quotetype;
							state = ST_COLLECT;
						}
						// any other character after a closing quote is ignored
						break;
					case ST_END:
						if ( bufIndex > 0 ) {
							itemlist.add( itemIndex++, new String( buf, 0, bufIndex ) );
							inquotes = false;
						}

						break;
					default:
						break;
				}
			}// end try statement
			catch ( Exception e ) {
				e.printStackTrace();
				bResult = false;
			}
		}
		// Check to see if the last value for this row has not finished with a
		// quote
		// if so then an error most likely occurred in parsing the row

		if ( itemIndex < CSV_ROW_LEN && inquotes == true ) { // If row ends in a
																// middle of a
																// value then
																// there is a
																// parsing
																// problem
			bResult = false;
		}
		if ( bResult == false ) {
			return ( null );
		}
		else {
			return itemlist;
		}

	}

}
