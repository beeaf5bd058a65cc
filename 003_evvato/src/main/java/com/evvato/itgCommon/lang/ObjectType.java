package com.evvato.itgCommon.lang;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ObjectType
 * <br><br><b>Description</b>:<br>
 * The ObjectType class provides constants describing the type of value<br>
 * held by an ObjectRef, so a type can be passed as a constant as opposed<br>
 * to sending a String type.
 *
 * @see com.evvato.itgCommon.lang.ObjectRef
 *
 */
public class ObjectType {
    /**
     * Each constant is a single instance, and the methods that use them compare by identity.
     */
    public static final ObjectType BOOL = new ObjectType("BOOL");
    public static final ObjectType BYTE = new ObjectType("BYTE");
    public static final ObjectType CHAR = new ObjectType("CHAR");
    public static final ObjectType DOUBLE = new ObjectType("DOUBLE");
    public static final ObjectType FLOAT = new ObjectType("FLOAT");
    public static final ObjectType INTEGER = new ObjectType("INTEGER");
    public static final ObjectType INVALID = new ObjectType("INVALID");
    public static final ObjectType LONG = new ObjectType("LONG");
    public static final ObjectType OBJECT = new ObjectType("OBJECT");
    public static final ObjectType SHORT = new ObjectType("SHORT");
    public static final ObjectType STRING = new ObjectType("STRING");
    
    /**
     * INVALID is left out on purpose: ObjectRef.valueOf(Object, ObjectType) treats "not in this
     * list" as unsupported. The list is unmodifiable, so that set cannot grow at runtime.
     */
    public static final List VALUES = Collections.unmodifiableList(
            Arrays.asList(new ObjectType[] {
                BOOL, BYTE, CHAR, SHORT, INTEGER, LONG, FLOAT, DOUBLE, STRING, OBJECT
            })
        );
    
    private final String name;
    
    /**
     * Protected, so subclasses can create more types. Those instances are not in VALUES, though,
     * and ObjectRef rejects them.
     */
    protected ObjectType(String value){
       this.name = value;
    }
    
    /**
     * Final and identity-based, so two ObjectType objects with the same name are still different
     * types.
     */
    public final boolean equals(Object obj){
        return super.equals(obj);
    }
    
    public String getName(){
        return this.name.toUpperCase();
    }
    
    public final int hashCode(){
        return super.hashCode();
    }
    
    public String toString(){
        return this.getName();
    }
}
