/*
 * Helpers that resolve a type name to a Class and look up fields by reflection across a class and
 * its superclasses. getClassByName handles the eight primitive and wrapper names itself and passes
 * any other name to Class.forName. The two field walkers recurse up getSuperclass until it returns
 * null or an optional stop class is reached. The stop class, and everything above it, is never
 * inspected.
 */
package com.evvato.itgCommon.lang.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

public class ReflectionUtil {
	
	/**
	 * Defaults to wrapper classes, so "int" resolves to Integer.class.
	 */
	public static Class getClassByName( String sString ) throws ClassNotFoundException {
		return getClassByName( sString, false );
	}
	public static Class getClassByName( String sString, boolean bReturnFinalPrimitiveTypeClasses ) throws ClassNotFoundException {
		Class objClass = null;
		
		// Check for primitive and wrapper type names first, then load it as a class.
		if ( sString.equalsIgnoreCase( "int" ) || sString.equalsIgnoreCase( "java.lang.Integer" ) ) {
			// The match ignores case, so "INT" or "java.lang.integer" also resolve. The flag picks
			// int.class when true and Integer.class when false, whichever of the two spellings was
			// given.
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Integer.class;
			else
				objClass = int.class;
		}
		else if ( sString.equalsIgnoreCase( "long" ) || sString.equalsIgnoreCase( "java.lang.Long" ) ) {
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Long.class;
			else
				objClass = long.class;
		}
		else if ( sString.equalsIgnoreCase( "boolean" ) || sString.equalsIgnoreCase( "java.lang.Boolean" ) ) {
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Boolean.class;
			else
				objClass = boolean.class;
		}
		else if ( sString.equalsIgnoreCase( "char" ) || sString.equalsIgnoreCase( "java.lang.Character" ) ) {
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Character.class;
			else
				objClass = char.class;
		}
		else if ( sString.equalsIgnoreCase( "byte" ) || sString.equalsIgnoreCase( "java.lang.Byte" ) ) {
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Byte.class;
			else
				objClass = byte.class;
		}
		else if ( sString.equalsIgnoreCase( "double" ) || sString.equalsIgnoreCase( "java.lang.Double" ) ) {
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Double.class;
			else
				objClass = double.class;
		}
		else if ( sString.equalsIgnoreCase( "float" ) || sString.equalsIgnoreCase( "java.lang.Float" ) ) {
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Float.class;
			else
				objClass = float.class;
		}
		else if ( sString.equalsIgnoreCase( "short" ) || sString.equalsIgnoreCase( "java.lang.Short" ) ) {
			if ( !bReturnFinalPrimitiveTypeClasses )
				objClass = Short.class;
			else
				objClass = short.class;
		}
		else {
			// Any other name goes to Class.forName, which throws ClassNotFoundException when the
			// class can't be loaded.
			Class argumentClass = Class.forName( sString );
			if ( argumentClass != null )
				objClass = argumentClass;
		}
		return objClass;
	}
	
	public static Field getDeclaredFieldRecursively( String name, Class cType ) {
		return getDeclaredFieldRecursively( name, cType, null );
	}
		
	/**
	 * Searches cType first, then each superclass in turn. A private field is returned only when
	 * cType itself declares it; one found in any ancestor becomes null on the way back. Example:
	 * if B extends A and A declares private x, asking B for x gives null, while asking A gives the
	 * field. Reaching the stop class returns null without searching it.
	 */
	public static Field getDeclaredFieldRecursively( String name, Class cType, Class objExitWhenReachedClassType ) {
		Field field = null;
		if ( objExitWhenReachedClassType != null ) {
			if ( cType.equals( objExitWhenReachedClassType ) )
				return field;
		}
		// Try this class first
		try {
			// A SecurityException is swallowed and leaves field null, so the superclasses are not
			// tried.
			field = cType.getDeclaredField( name ); // javadocs says this won't call parent class
		} catch ( SecurityException e ) {
			// nothing to do here
		} catch ( NoSuchFieldException e ) {
			// Not in the current class
			Class parentCType = cType.getSuperclass();
			if ( parentCType != null ) {
				field = getDeclaredFieldRecursively( name, parentCType, objExitWhenReachedClassType );
				// This check runs at each level as the recursion unwinds, so a private field from
				// a grandparent is dropped as well.
				if ( field != null && Modifier.isPrivate( field.getModifiers() ) ) {
					// If this is a private variable in one of the parent classes, then it is useless for our object being constructed
					field = null;
				}
			}
		}
		return field;
	}
	public static ArrayList getFieldsRecursively( Class cType ) {
		return getFieldsRecursively( cType, null );
	}

	/**
	 * Returns every declared field, private and static ones included, ordered from the topmost
	 * searched ancestor down to cType, because the superclass list is added before cType's own. A
	 * field shadowed in a subclass appears once for each declaring class. If the stop class is not
	 * an ancestor, the walk goes up to Object.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getFieldsRecursively( Class cType, Class objExitWhenReachedClassType ) {
		ArrayList arlFields = new ArrayList();
		if ( objExitWhenReachedClassType != null ) {
			if ( cType.equals( objExitWhenReachedClassType ) )
				return arlFields;
		}
		Class parentCType = cType.getSuperclass();
		if ( parentCType != null )
			arlFields.addAll( getFieldsRecursively( parentCType, objExitWhenReachedClassType ) );
		
		arlFields.addAll( Arrays.asList( cType.getDeclaredFields() ) );
		return arlFields;
	}
}
