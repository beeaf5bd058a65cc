/*
 * One-method callback mapping a single char to a char result value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface CharacterCharacter
{
	public char invoke(char c);
}
