package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Monitor SNAPI Strings.
 *
 */
public interface MonitorSNAPIConstants { }
