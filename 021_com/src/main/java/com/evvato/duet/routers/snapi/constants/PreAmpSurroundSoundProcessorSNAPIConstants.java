package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the PreAmpSurroundSoundProcessor SNAPI Strings.
 *
 */
public interface PreAmpSurroundSoundProcessorSNAPIConstants { }
