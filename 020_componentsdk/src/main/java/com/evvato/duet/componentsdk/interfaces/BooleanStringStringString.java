/*
 * One-method callback taking three Strings in order and returning one boolean.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanStringStringString
{
	public boolean invoke(String first, String second, String third);
}
