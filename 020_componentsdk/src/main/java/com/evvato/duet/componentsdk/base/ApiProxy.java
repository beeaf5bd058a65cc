package com.evvato.duet.componentsdk.base;

/**
 * Base class for API proxies; by default no object is made.
 */
public abstract class ApiProxy {
    /**
     * Create an object.
     * @param type the component of the object.
     * @return the object to return, null by default.
     */
    public Object make(String type) {
        // Subclasses override this; callers must handle a null result.
        return null;
    }
}
