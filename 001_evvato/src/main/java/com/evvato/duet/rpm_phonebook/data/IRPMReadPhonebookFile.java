/*
 * Contract for loading a Phonebook from a named file.
 */
package com.evvato.duet.rpm_phonebook.data;

import java.io.IOException;

public interface IRPMReadPhonebookFile {
	public Phonebook readPhonebookFile(final String pbFileName) throws IOException ;
	
}
