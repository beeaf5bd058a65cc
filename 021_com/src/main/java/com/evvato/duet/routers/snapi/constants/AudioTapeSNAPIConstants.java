/*
 * Declares six int _CH codes for the tape set; CYCLEAUDIOTAPEREVERSE_CH, at 41, is declared last
 * though it has the lowest value.
 */
package com.evvato.duet.routers.snapi.constants;

//Audio Tape Capability definitions
//
public interface AudioTapeSNAPIConstants {
	
	public static final int CYCLEAUDIOTAPERECORDMUTE_CH = 128;
	public static final int CYCLEAUDIOTAPESIDE_CH = 42;
	public static final int SETAUDIOTAPERECORDMUTEONSTATE_CH = 200;
	public static final int SETAUDIOTAPESIDEA_CH = 126;
	public static final int SETAUDIOTAPESIDEB_CH = 127;
	public static final int CYCLEAUDIOTAPEREVERSE_CH = 41;
}
