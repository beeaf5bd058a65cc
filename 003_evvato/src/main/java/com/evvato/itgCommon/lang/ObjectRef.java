/*
 * Holds one value together with an ObjectType tag in a mutable holder, so a callee can replace the
 * value and the caller reads it back afterward. Every constructor either delegates to a valueOf
 * overload, which sets the value and the tag together, or throws. Later valueOf calls overwrite
 * both in place. The value can be read in two ways: each xxxValue method returns the held value
 * only when its boxed class matches exactly, and otherwise a zero default. The toXxx methods
 * convert across the boxed types by parsing strings and casting numbers, and throw
 * ClassCastException for any other class.
 */
package com.evvato.itgCommon.lang;

import java.util.Iterator;

/**
 * ObjectRef
 * <br><br><b>Description</b>:<br>
 * The ObjectRef class provides a mechanism for passing a data object by reference<br>
 * as opposed to by value following a convention similar to a pointer in C/C++.<br>
 * The held value is tagged with an ObjectType and can be converted to the primitive types.<br>
 *
 * @see com.evvato.itgCommon.lang.ObjectType
 *
 */

public class ObjectRef {
    /**
     * Can be null after valueOf(Object) or the String constructor is given null. toString and
     * equals dereference it directly, so they throw NullPointerException in that state, while the
     * xxxValue and toXxx readers return zero, false or empty.
     */
    private Object ref = null;
    /**
     * Starts as INVALID, but every constructor overwrites it or throws, so a constructed instance
     * never carries INVALID.
     */
    private ObjectType type = ObjectType.INVALID;
    
    public ObjectRef(boolean b){
        valueOf(b);
    }
    public ObjectRef(byte b){
    	valueOf(b);
    }
    public ObjectRef(char c){
        valueOf(c);
    }
    public ObjectRef(double d){
        valueOf(d);
    }
    public ObjectRef(float f){
        valueOf(f);
    }
    public ObjectRef(int i){
        valueOf(i);
    }
    public ObjectRef(long l){
        valueOf(l);
    }
    /**
     * Tags the value OBJECT whatever its runtime class. For example, an Integer 3 passed as Object
     * still gives intValue() == 3, because the readers test the runtime class and not the tag.
     */
    public ObjectRef(Object o){
    	if (o != null) valueOf(o);
    	else throw new NullPointerException();
    }
    /**
     * The type must be one of the ObjectType.VALUES constants, or valueOf throws
     * UnsupportedOperationException. The object itself is not checked against that type.
     */
    public ObjectRef(Object o, ObjectType type){
        if (o != null && type != null) valueOf(o, type);
    	else throw new NullPointerException();
    }
    /**
     * Builds a zero or empty default for the requested type. OBJECT and INVALID have no default
     * here and reach the UnsupportedOperationException branch.
     */
    public ObjectRef(ObjectType type){
    	if (type != null) {
            this.type = type;
            
            // ObjectType.equals is final and inherited from Object, so each test here is an
            // identity check against the shared constants.
            if (ObjectType.BOOL.equals(type)) this.ref = new Boolean(false);
            else if (ObjectType.BYTE.equals(type)) this.ref = new Byte((byte)0x000);
            else if (ObjectType.CHAR.equals(type)) this.ref = new Character((char) 0x0000);
            else if (ObjectType.SHORT.equals(type)) this.ref = new Short((short) 0);
            else if (ObjectType.INTEGER.equals(type)) this.ref = new Integer(0);
            else if (ObjectType.LONG.equals(type)) this.ref = new Long( (long) 0);
            else if (ObjectType.FLOAT.equals(type)) this.ref = new Float(0.0f);
            else if (ObjectType.DOUBLE.equals(type)) this.ref = new Double(0.0);
            else if (ObjectType.STRING.equals(type)) this.ref = new String("");
            else throw new UnsupportedOperationException(type + " object creation is not supported by this construction method");
        }
    	else throw new NullPointerException();
    }
    public ObjectRef(short s){
    	valueOf(s);
    }
    public ObjectRef(String s){
        // A null String is accepted and leaves the type STRING with a null value.
        valueOf(s);
    }

    /** Returns the leading run of digits and minus signs of the given string. */
    private String getNumeric(String data){
        StringBuffer sbString = new StringBuffer();
        char c;

        for (int i=0; i < data.length(); i++){
            c = data.charAt(i);
            if (c == '-' || (c >= (char) 0x30 && c <= (char) 0x39)) sbString.append(c);
            else break;
        }

        return sbString.toString();
    }

    /**
     * The xxxValue readers do no conversion: holding Integer 5, longValue() returns 0, not 5.
     */
    public boolean booleanValue(){
        if (this.ref != null && ref instanceof Boolean) return ((Boolean)this.ref).booleanValue();
        else return false;
    }
    public byte byteValue(){
        if (this.ref != null && ref instanceof Byte) return ((Byte)this.ref).byteValue();
        else return (byte) 0x000;
    }
    public char charValue(){
        if (this.ref != null && ref instanceof Character) return ((Character)this.ref).charValue();
        else return (char) 0x0000;
    }
    public double doubleValue(){
        if (this.ref != null && ref instanceof Double) return ((Double)this.ref).doubleValue();
        else return (double) 0;
    }

    /**
     * An ObjectRef always equals itself. Otherwise compares the held value with obj itself, not
     * with another ObjectRef's value, so new ObjectRef(5).equals(Integer.valueOf(5)) is true.
     */
    public boolean equals(Object obj){
    	return this == obj || this.ref.equals(obj);
    }
    
    public float floatValue(){
        if (this.ref != null && ref instanceof Float) return ((Float)this.ref).floatValue();
        else return (float) 0.0;
    }
    public ObjectType getType(){
    	return this.type;
    }
    public Object getValue(){
    	return this.ref;
    }
    public int intValue(){
        if (this.ref != null && ref instanceof Integer) return ((Integer)this.ref).intValue();
        else return 0;
    }
    public long longValue(){
        if (this.ref != null && ref instanceof Long) return ((Long)this.ref).longValue();
        else return (long) 0;
    }
    public short shortValue(){
        if (this.ref != null && ref instanceof Short) return ((Short)this.ref).shortValue();
        else return (short) 0;
    }
    public String stringValue(){
        if (this.ref != null && ref instanceof String) return ((String)this.ref);
        else return "";
    }

    /**
     * Strings: "0" gives false and "true" gives true, and anything else goes through
     * Boolean.valueOf, so "TRUE" gives true but "1" gives false. Numbers give true when nonzero,
     * so a Float NaN gives true because NaN never equals 0. A null value gives false.
     */
    public boolean toBoolean(){
    	if (this.ref != null) {
	    	if (ref instanceof String) {
                if (((String)ref).equals("0")){
                    return false;
                } else if (((String)ref).equals("true")){
                    return true;
                } else {
                    return Boolean.valueOf(((String)ref)).booleanValue();
                }
	    	}
	    	else if (ref instanceof Boolean) return ((Boolean)ref).booleanValue();
	    	else if (ref instanceof Byte) return (byteValue() == (byte) 0x000) ? false : true;
	    	else if (ref instanceof Character) return (charValue() == (char) 0x0000) ? false : true;
	    	else if (ref instanceof Short) return (shortValue() == (short) 0) ? false : true;
	    	else if (ref instanceof Integer) return (intValue() == 0) ? false : true;
	    	else if (ref instanceof Long) return (longValue() == (long) 0) ? false : true;
	    	else if (ref instanceof Float) return (floatValue() == (float) 0.0) ? false : true;
	    	else if (ref instanceof Double) return (doubleValue() == (double) 0) ? false : true;
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return false;
    }
    /**
     * For strings, "true" gives 1, but "false" reduces to "" and throws NumberFormatException.
     * "12px" gives 12. "300" throws because it is out of byte range, while an Integer 300 is
     * narrowed by the cast to 44 (300 - 256).
     */
    public byte toByte(){
    	if (this.ref != null) {
        	String str;
        	
	    	if (ref instanceof String) {
	    	    str = getNumeric((String) this.ref);
	    	    
	    	    if (((String) this.ref).equals("true")){
	    	        return (byte) 0x001;
	    	    } else {
	    	        return Byte.parseByte(str);
	    	    }
	    	}
	    	else if (ref instanceof Boolean) return ((booleanValue()) ? (byte) 0x001 : (byte) 0x000);
	    	else if (ref instanceof Byte) return byteValue();
	    	else if (ref instanceof Character) return (byte) charValue();
	    	else if (ref instanceof Short) return (byte) shortValue();
	    	else if (ref instanceof Integer) return (byte) intValue();
	    	else if (ref instanceof Long) return (byte) longValue();
	    	else if (ref instanceof Float) return (byte) floatValue();
	    	else if (ref instanceof Double) return (byte) doubleValue();
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return (byte) 0x000;
    }
    public char toChar(){
    	if (this.ref != null) {
        	String s;
        	
	    	if (this.ref instanceof String) {
	    	    s = getNumeric((String) this.ref);
	    	    
	    	    if (((String) this.ref).equals("true")){
	    	        return (char) 0x0001;
	    	    } else {
	    	        return (char) Integer.parseInt(s);
	    	    }
	    	}
	    	else if (this.ref instanceof Boolean) return (char) ((booleanValue()) ? 0x0001 : 0x0000);
	    	else if (this.ref instanceof Byte) return (char) byteValue();
	    	else if (this.ref instanceof Character) return charValue();
	    	else if (this.ref instanceof Short) return (char) shortValue();
	    	else if (this.ref instanceof Integer) return (char) intValue();
	    	else if (this.ref instanceof Long) return (char) longValue();
	    	else if (this.ref instanceof Float) return (char) floatValue();
	    	else if (this.ref instanceof Double) return (char) doubleValue();
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return (char) 0x0000;
    }
    /**
     * Unlike the integral conversions, this skips getNumeric and parses the whole string, so "1.5"
     * gives 1.5 and "1e3" gives 1000.0, but "12px" throws NumberFormatException.
     */
    public double toDouble(){
    	if (this.ref != null) {
    		String str;
    		
	    	if (ref instanceof String) {
	    	    str = (String) this.ref; 
	    	    
	    	    if (str.equals("true")){ 
	    	        return (double) 1;
	    	    } else {
	    	        return Double.parseDouble(str);
	    	    }
	    	}
	    	else if (ref instanceof Boolean) return ((booleanValue()) ? (double) 1 : (double) 0);
	    	else if (ref instanceof Byte) return (double) byteValue();
	    	else if (ref instanceof Character) return (double) charValue();
	    	else if (ref instanceof Short) return (double) shortValue();
	    	else if (ref instanceof Integer) return (double) intValue();
	    	else if (ref instanceof Long) return (double) longValue();
	    	else if (ref instanceof Float) return (double) floatValue();
	    	else if (ref instanceof Double) return doubleValue();
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return (double) 0;
    }
    public float toFloat(){
    	if (this.ref != null) {
    		String str;
    		
	    	if (ref instanceof String) {
	    	    str = (String) this.ref;
	    	    
	    	    if (str.equals("true")){
	    	        return (float) 1;
	    	    } else {
	    	        return Float.parseFloat(str);
	    	    }
	    	}
	    	else if (ref instanceof Boolean) return ((booleanValue()) ? (float) 1 : (float) 0);
	    	else if (ref instanceof Byte) return (float) byteValue();
	    	else if (ref instanceof Character) return (float) charValue();
	    	else if (ref instanceof Short) return (float) shortValue();
	    	else if (ref instanceof Integer) return (float) intValue();
	    	else if (ref instanceof Long) return (float) longValue();
	    	else if (ref instanceof Float) return floatValue();
	    	else if (ref instanceof Double) return (float) doubleValue();
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return (float) 0;
    }
    /**
     * A string keeps only its digit prefix, so "3.9" gives 3. Float and Double values are
     * truncated toward zero (-3.9 gives -3), and a Long keeps only its low 32 bits.
     */
    public int toInt(){
    	if (this.ref != null) {
    		String str;
    		
	    	if (ref instanceof String) {
	    	    str = getNumeric((String) this.ref);
	    	
	    	    if (((String) this.ref).equals("true")){
	    	        return 0x001;
	    	    } else {
	    	        return Integer.parseInt(str);
	    	    }
	    	}
	    	else if (ref instanceof Boolean) return ((booleanValue()) ? 1 : 0);
	    	else if (ref instanceof Byte) return (int) byteValue();
	    	else if (ref instanceof Character) return (int) charValue();
	    	else if (ref instanceof Short) return (int) shortValue();
	    	else if (ref instanceof Integer) return intValue();
	    	else if (ref instanceof Long) return (int) longValue();
	    	else if (ref instanceof Float) return (int) floatValue();
	    	else if (ref instanceof Double) return (int) doubleValue();
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return 0;
    }
    /**
     * A Character converts to its code value, and Float or Double values truncate toward zero.
     */
    public long toLong(){
    	if (this.ref != null) {
    		String str;
    		
	    	if (ref instanceof String) {
	    	    str = getNumeric((String) this.ref);
	    	    
	    	    if (((String) this.ref).equals("true")){
	    	        return (long) 1;
	    	    } else {
	    	        return Long.parseLong(str);
	    	    }
	    	}
	    	else if (ref instanceof Boolean) return ((booleanValue()) ? (long) 1 : (long) 0);
	    	else if (ref instanceof Byte) return (long) byteValue();
	    	else if (ref instanceof Character) return (long) charValue();
	    	else if (ref instanceof Short) return (long) shortValue();
	    	else if (ref instanceof Integer) return (long) intValue();
	    	else if (ref instanceof Long) return longValue();
	    	else if (ref instanceof Float) return (long) floatValue();
	    	else if (ref instanceof Double) return (long) doubleValue();
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return (long) 0;
    }
    /**
     * An Integer 70000 narrows to 4464 (70000 - 65536), while the string "70000" throws
     * NumberFormatException because Short.parseShort checks the range.
     */
    public short toShort(){
    	if (this.ref != null) {
    		String str;
    		
	    	if (ref instanceof String) {
	    	    str = getNumeric((String) this.ref);
	    	
	    	    if (((String) this.ref).equals("true")){
	    	        return (short) 0x001;
	    	    } else {
	    	        return Short.parseShort(str);
	    	    }
	    	}
	    	else if (ref instanceof Boolean) return ((booleanValue()) ? (short) 1 : (short) 0);
	    	else if (ref instanceof Byte) return (short) byteValue();
	    	else if (ref instanceof Character) return (short) charValue();
	    	else if (ref instanceof Short) return shortValue();
	    	else if (ref instanceof Integer) return (short) intValue();
	    	else if (ref instanceof Long) return (short) longValue();
	    	else if (ref instanceof Float) return (short) floatValue();
	    	else if (ref instanceof Double) return (short) doubleValue();
	    	else throw new ClassCastException("Object reference could not be casted");
    	}
    	else return (short) 0;        
    }
    /**
     * Returns the held value's own text, for example "5" for an Integer 5.
     */
    public String toString(){
    	return this.ref.toString();
    }

    /**
     * Each primitive overload boxes the argument, sets the matching tag in the same call and
     * returns the new box, so the value and the tag always change together.
     */
    public Object valueOf(boolean b){
        this.ref = new Boolean(b);
        this.type = ObjectType.BOOL;
        return this.ref;
    }
    public Object valueOf(byte b){
    	this.ref = new Byte(b);
    	this.type =  ObjectType.BYTE;
    	return this.ref;
    }
    public Object valueOf(char c){
        this.ref = new Character(c);
        this.type =  ObjectType.CHAR;
        return this.ref;
    }
    public Object valueOf(double d){
        this.ref = new Double(d);
        this.type =  ObjectType.DOUBLE;
        return this.ref;
    }
    public Object valueOf(float f){
        this.ref = new Float(f);
        this.type =  ObjectType.FLOAT;
        return this.ref;
    }
    public Object valueOf(int i){
        this.ref = new Integer(i);
        this.type = ObjectType.INTEGER;
        return this.ref;
    }
    public Object valueOf(long l){
        this.ref = new Long(l);
        this.type = ObjectType.LONG;
        return this.ref;
    }
    /**
     * Unlike the Object constructor, this accepts null, and the tag becomes OBJECT either way.
     */
    public Object valueOf(Object o){
        this.ref = o;
        this.type =  ObjectType.OBJECT;
        return this.ref;
    }
    /**
     * Searches VALUES linearly by identity, so only the ten listed constants are accepted. A null
     * type or INVALID leaves ot as INVALID and ends in UnsupportedOperationException. Any
     * exception during the search is also mapped to INVALID. The object is not checked against the
     * type: valueOf("abc", ObjectType.INTEGER) succeeds, after which intValue() is 0 and toInt()
     * throws NumberFormatException.
     */
    public Object valueOf(Object o, ObjectType type){
    	ObjectType ot = ObjectType.INVALID;
    	ObjectType temp;
    	
    	try {
    		if (type != null){
    		    Iterator iter = ObjectType.VALUES.iterator();
    		
                while (iter.hasNext()){
                    temp = (ObjectType) iter.next();
                    
                    if (type.equals(temp)){
                        ot = temp;
                        break;
                    }
                }
    		}
        } catch (Exception e){
            ot = ObjectType.INVALID;
        }
    	
    	// The value and tag are assigned only after the check passes, so a rejected call leaves
    	// the previous state untouched.
    	if (!ot.equals(ObjectType.INVALID)){
    		this.ref = o;
            this.type = type;
    		return this.ref;
    	}
    	else throw new UnsupportedOperationException(type + " object creation for this type is not supported");
    }
    public Object valueOf(short s){
    	this.ref = new Short(s);
        this.type =  ObjectType.SHORT;
        return this.ref;
    }
    public Object valueOf(String s){
        this.ref = s;
        this.type = ObjectType.STRING;
        return this.ref;
    }
}
