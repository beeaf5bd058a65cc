/*
 * Implements a text keypad display component whose operations are resolved through a string-keyed
 * configuration map of pluggable providers, with local fallbacks. SPICore and SPISupport store
 * providers under the operation codes "1" to "13". API and the instance-level refresh,
 * reinitialize and debug-level methods dispatch through Executors under the same code. When
 * Executors.success() reports false, they call the matching Library method instead. Library holds
 * the local column size, line size and debug level, and its display operations only emit a "not
 * found" debug message. The constructor registers log handlers that read the level back through
 * getDebugLevel, then resets state with reinitialize.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntIntString;
import com.evvato.duet.componentsdk.interfaces.VoidIntString;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class TextKeypadComponentInstance extends ComponentInstance {

/**
 * Static predicates that recognise each operation code string; the codes must stay in step with
 * the literal keys used by API, SPICore, SPISupport and the instance methods, or lookups will
 * miss.
 */
public static final class APIProxy {

public static final boolean isSETBACKLIGHTON(String value) { return "1".equals(value); }
public static final boolean isSETTEXT(String value) { return "2".equals(value); }
public static final boolean isSETTEXTDISPLAY(String value) { return "3".equals(value); }
public static final boolean isSETTEXTLINE(String value) { return "4".equals(value); }
public static final boolean isCLEARDISPLAY(String value) { return "5".equals(value); }

public static final boolean isGETCOLUMNSIZE(String value) { return "6".equals(value); }
public static final boolean isGETLINESIZE(String value) { return "7".equals(value); }

public static final boolean isUPDATECOLUMNSIZE(String value) { return "8".equals(value); }
public static final boolean isUPDATELINESIZE(String value) { return "9".equals(value); }
public static final boolean isREFRESH(String value) { return "10".equals(value); }
public static final boolean isREINITIALIZE(String value) { return "11".equals(value); }
public static final boolean isGETDEBUGLEVEL(String value) { return "12".equals(value); }
public static final boolean isSETDEBUGLEVEL(String value) { return "13".equals(value); }

}

/**
 * Local fallback behaviour used whenever a dispatch is not successful; only the size and
 * debug-level methods keep state.
 */
public final class Library {
/** Turns on the backlight of the text keypad
 *
 *e.g &lt;XXXXX&gt;.setBacklightOn( on )
 *@param on	boolean on/off
 */
public void setBacklightOn(boolean on){
	// The handler registered under "debug" is first asked with Logs.Log.CANLOG whether it will
	// log, and the message array is built only when the answer is Boolean.TRUE.
	if (Boolean.TRUE == invoke("debug",Logs.Log.CANLOG)) {
		// The message is passed as separate fragments, with primitive arguments boxed, so
		// assembling them into text is left to the handler.
		invoke("debug",new Object[]{"not found: ","set","Backlight","On","(",new Boolean(on),")"});
	}
}
/** Displays a text starting at the given row and column position
 *
 *e.g &lt;XXXXX&gt;.setText( row, col, text )
 *@param row	the row position
 *@param col	the column position
 *@param text	the text
 */
public void setText(int row, int col, String text){
	if (Boolean.TRUE == invoke("debug",Logs.Log.CANLOG)) {
		invoke("debug",new Object[]{"not found: ","set","Text","(",new Integer(row),",",new Integer(col),",",text,")"});
	}
}
/** Sets the display to the given text
 *
 *e.g &lt;XXXXX&gt;.setTextDisplay( text )
 *@param text	the text
 */
public void setTextDisplay(String text){
	if (Boolean.TRUE == invoke("debug",Logs.Log.CANLOG)) {
		invoke("debug",new Object[]{"not found: ","set","Text","Display","(",text,")"});
	}
}
/** Displays a text starting at the begining of the given row
 *
 *e.g &lt;XXXXX&gt;.setTextLine( row, text )
 *@param row	the row position
 *@param text	the text
 */
public void setTextLine(int row, String text){
	if (Boolean.TRUE == invoke("debug",Logs.Log.CANLOG)) {
		invoke("debug",new Object[]{"not found: ","set","Text","Line","(",new Integer(row),",",text,")"});
	}
}
/** Clears the display
 *
 *e.g &lt;XXXXX&gt;.clearDisplay(  )
 */
public void clearDisplay(){
	if (Boolean.TRUE == invoke("debug",Logs.Log.CANLOG)) {
		invoke("debug",new Object[]{"not found: ","clear","Display","()"});
	}
}
/** Gets column size
 *
 *e.g &lt;XXXXX&gt;.getColumnSize(  )
 *@return	columnSize	Column Size
 */
public int getColumnSize(){
	// After reinitialize this is Integer.MIN_VALUE until updateColumnSize stores a value.
	return columnSize;
}
/** Gets the Line Size
 *
 *e.g &lt;XXXXX&gt;.getLineSize(  )
 *@return	lineSize	Line Size
 */
public int getLineSize(){
	return lineSize;
}
/** Updates Column Size
 *
 *e.g &lt;XXXXX&gt;.updateColumnSize( value )
 *@param value	value int
 */
public void updateColumnSize(int value){
	// Negative input is ignored, so the stored size is either the MIN_VALUE marker or
	// non-negative; updateColumnSize(-3) changes nothing, and updateColumnSize(0) stores 0.
	if (value >= 0)	columnSize = value;
}
/** Updates Line Size
 *
 *e.g &lt;XXXXX&gt;.updateLineSize( value )
 *@param value	value int
 */
public void updateLineSize(int value){
	if (value >= 0)	lineSize = value;
}
/** Refreshes; does nothing by default
 *
 *e.g &lt;XXXXX&gt;.refresh(  )
 */
public void refresh(){
}
/** Reinitialize
 *
 *e.g &lt;XXXXX&gt;.reinitialize(  )
 */
public void reinitialize(){
	// Integer.MIN_VALUE cannot be produced by the update methods, which reject negatives, so it
	// marks a size as not yet set.
	columnSize = Integer.MIN_VALUE;
	lineSize = Integer.MIN_VALUE;
	debuglevel = Logs.ERROR;
}
public int getDebugLevel(){
	return debuglevel;
}
public void setDebugLevel(int value){
	debuglevel = value;
}
}
public final Library library = new Library();

/**
 * Each method dispatches under its code, then reads Executors.success() right away so the check
 * refers to that dispatch before any other call can intervene.
 */
public final class API {
public void setBacklightOn(boolean on){
	Executors.VoidBoolean(configuration,"1",on);
	if (! Executors.success()) library.setBacklightOn(on);
}
public void setText(int row, int col, String text){
	Executors.VoidIntIntString(configuration,"2",row,col,text);
	if (! Executors.success()) library.setText(row,col,text);
}
public void setTextDisplay(String text){
	Executors.VoidString(configuration,"3",text);
	if (! Executors.success()) library.setTextDisplay(text);
}
public void setTextLine(int row, String text){
	Executors.VoidIntString(configuration,"4",row,text);
	if (! Executors.success()) library.setTextLine(row,text);
}
public void clearDisplay(){
	Executors.VoidVoid(configuration,"5");
	if (! Executors.success()) library.clearDisplay();
}
public int getColumnSize() {
	// When the dispatch is not successful, the value it returned is discarded and the locally
	// stored column size is returned instead.
	int result = Executors.IntVoid(configuration,"6");
	if (! Executors.success()) result = library.getColumnSize();
	return result;
}
public int getLineSize() {
	int result = Executors.IntVoid(configuration,"7");
	if (! Executors.success()) result = library.getLineSize();
	return result;
}
public void updateColumnSize(int value){
	Executors.VoidInt(configuration,"8",value);
	if (! Executors.success()) library.updateColumnSize(value);
}
public void updateLineSize(int value){
	Executors.VoidInt(configuration,"9",value);
	if (! Executors.success()) library.updateLineSize(value);
}
}
public final API api = new API();

/**
 * Registers providers for the display operations, codes "1" to "5"; each operation accepts either
 * a typed functional interface or an ApiProxy under the same key, and HashMap.put makes a later
 * registration replace an earlier one.
 */
public final class SPICore {
public void setBacklightOn(VoidBoolean provider) {
	configuration.put("1", provider);
}
public void setBacklightOn(ApiProxy provider) {
	configuration.put("1", provider);
}
public void setText(VoidIntIntString provider) {
	configuration.put("2", provider);
}
public void setText(ApiProxy provider) {
	configuration.put("2", provider);
}
public void setTextDisplay(VoidString provider) {
	configuration.put("3", provider);
}
public void setTextDisplay(ApiProxy provider) {
	configuration.put("3", provider);
}
public void setTextLine(VoidIntString provider) {
	configuration.put("4", provider);
}
public void setTextLine(ApiProxy provider) {
	configuration.put("4", provider);
}
public void clearDisplay(VoidVoid provider) {
	configuration.put("5", provider);
}
public void clearDisplay(ApiProxy provider) {
	configuration.put("5", provider);
}
}
public final SPICore spicore = new SPICore();
/**
 * Registers providers for the size, refresh, reinitialize and debug-level operations, codes "6" to
 * "13", with the same replace-on-put behaviour as SPICore.
 */
public final class SPISupport {
public void getColumnSize(IntVoid provider) {
	configuration.put("6", provider);
}
public void getColumnSize(ApiProxy provider) {
	configuration.put("6", provider);
}
public void getLineSize(IntVoid provider) {
	configuration.put("7", provider);
}
public void getLineSize(ApiProxy provider) {
	configuration.put("7", provider);
}
public void updateColumnSize(VoidInt provider) {
	configuration.put("8", provider);
}
public void updateColumnSize(ApiProxy provider) {
	configuration.put("8", provider);
}
public void updateLineSize(VoidInt provider) {
	configuration.put("9", provider);
}
public void updateLineSize(ApiProxy provider) {
	configuration.put("9", provider);
}
public void refresh(VoidVoid provider) {
	configuration.put("10", provider);
}
public void refresh(ApiProxy provider) {
	configuration.put("10", provider);
}
public void reinitialize(VoidVoid provider) {
	configuration.put("11", provider);
}
public void reinitialize(ApiProxy provider) {
	configuration.put("11", provider);
}
/**
 * Accepts an IntVoid provider, matching getDebugLevel(), which dispatches key "12" through
 * Executors.IntVoid.
 */
public void getDebugLevel(IntVoid provider) {
	configuration.put("12", provider);
}
public void getDebugLevel(ApiProxy provider) {
	configuration.put("12", provider);
}
public void setDebugLevel(VoidInt provider) {
	configuration.put("13", provider);
}
public void setDebugLevel(ApiProxy provider) {
	configuration.put("13", provider);
}
}
public final SPISupport spisupport = new SPISupport();

/**
 * These four operations are exposed on the instance itself rather than through API, but they
 * follow the same dispatch-then-fallback pattern.
 */
public final void refresh() {
	Executors.VoidVoid(configuration,"10");
	if (! Executors.success()) library.refresh();
}

/**
 * The constructor calls this method, and at that point the configuration map is still the empty
 * map from its field initializer.
 */
public final void reinitialize() {
	Executors.VoidVoid(configuration,"11");
	if (! Executors.success()) library.reinitialize();
}

/**
 * The log handlers receive this result through the level callback, so a provider registered under
 * "12" supplies the level they are given.
 */
public int getDebugLevel(){
	int result = Executors.IntVoid(configuration,"12");
	if (! Executors.success()) result = library.getDebugLevel();
	return result;
}
public void setDebugLevel(int value){
	Executors.VoidInt(configuration,"13",value);
	if (! Executors.success()) library.setDebugLevel(value);
}
public String getType() { return shortName; }
public int getIndex() { return index; }

/**
 * Field initializers run before this body, so level and configuration are already set when the
 * handlers are registered. Unboxing a null index throws a NullPointerException.
 */
public TextKeypadComponentInstance(java.lang.Integer index) {
	extend("debug",new Logs.Debug(level));
	extend("info",new Logs.Info(level));
	extend("warning",new Logs.Warning(level));
	extend("error",new Logs.Error(level));
	this.index = index.intValue();
	reinitialize();
}

/**
 * Resolves the debug level on every call instead of capturing a value, so a later setDebugLevel or
 * a newly registered provider reaches the existing handlers without registering them again.
 */
private final IntVoid level = new IntVoid() {
public int invoke() {
	return getDebugLevel();
}
};

/**
 * Keys are the operation codes "1" to "13". Values are providers of a functional interface type or
 * ApiProxy, stored in a raw map so either kind fits. API, SPICore, SPISupport and the instance
 * methods all share this map.
 */
private final Map configuration = new HashMap(7);
private final int index;
/**
 * Read and written only through Library; Integer.MIN_VALUE means the size has not been set.
 */
private int columnSize;
private int lineSize;
public static final String shortName = "TextKeypad";
/**
 * Starts at Logs.ERROR, and reinitialize restores the same value.
 */
private int debuglevel = Logs.ERROR;
}
