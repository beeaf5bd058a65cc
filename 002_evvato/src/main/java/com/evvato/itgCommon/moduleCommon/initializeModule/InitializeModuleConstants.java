/*
 * Shared names for InitializeModule and the report classes: property keys, the notes file name and
 * the retry limit.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

public interface InitializeModuleConstants {
  public static final String COMPILED = "Compiled";
  public static final String HAS_NOTES = "Has-Notes";
  public static final int MAX_RETRY_COUNT = 3;
  public static final String NOTES_TXT_FILENAME = "notes.txt";
}
