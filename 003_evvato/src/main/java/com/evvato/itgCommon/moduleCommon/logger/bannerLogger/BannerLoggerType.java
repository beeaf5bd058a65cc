/*
 * Defines a fixed set of banner style constants that are compared by identity, since equals and
 * hashCode are final and keep Object's behavior. BannerLogger uses the order of VALUES to pick
 * each style's banner string.
 */
package com.evvato.itgCommon.moduleCommon.logger.bannerLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BannerLoggerType {

	public static final BannerLoggerType ASTERISK = new BannerLoggerType("ASTERISK");
	public static final BannerLoggerType DASHPLUSDASH = new BannerLoggerType("DASHPLUSDASH");
    public static final BannerLoggerType NONE = new BannerLoggerType("NONE");
    public static final BannerLoggerType PLUS = new BannerLoggerType("PLUS");
    public static final BannerLoggerType QUESTION = new BannerLoggerType("QUESTION");
    public static final BannerLoggerType TILDA = new BannerLoggerType("TILDA");
    public static final BannerLoggerType XXXX = new BannerLoggerType("XXXX");
    
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new BannerLoggerType[] {NONE, PLUS, QUESTION, TILDA, XXXX, ASTERISK, DASHPLUSDASH}));
    
    private final String name;
    
    /**
     * Protected, so subclasses can create further instances; those are absent from VALUES and get
     * the PLUS banner from BannerLogger.
     */
    protected BannerLoggerType(String name) {
        this.name = name;
    }
    
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }
    
    public String getName() {
        // Upper-cases the stored name; for the constants defined here the result equals the name
        // they were given.
        return name.toUpperCase();
    }
    
    public final int hashCode() {
        return super.hashCode();
    }
    
    public String toString() {
        return getName();
    }
}
