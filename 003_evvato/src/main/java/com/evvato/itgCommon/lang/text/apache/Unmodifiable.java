package com.evvato.itgCommon.lang.text.apache;

/**
 * Marker interface for a Collection that is unmodifiable.
 */
public interface Unmodifiable { /* this is just a marker */ }
