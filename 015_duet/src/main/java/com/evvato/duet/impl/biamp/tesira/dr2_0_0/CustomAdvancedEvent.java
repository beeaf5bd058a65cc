/*
 * Type-safe set of named events built on TypeSafeEnumBase, covering a level value and several VoIP
 * call values. Each constant is one shared instance, so it can be compared by identity.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

public class CustomAdvancedEvent extends TypeSafeEnumBase
  {
    public final static CustomAdvancedEvent ACTUAL_LEVEL_VALUE = new CustomAdvancedEvent("ACTUAL_LEVEL_VALUE");
    public final static CustomAdvancedEvent VOIP_ACTIVE_CALL = new CustomAdvancedEvent("VOIP_ACTIVE_CALL");
    public final static CustomAdvancedEvent VOIP_CALL_PROMPT = new CustomAdvancedEvent("VOIP_CALL_PROMPT");
    public final static CustomAdvancedEvent VOIP_CALL_STATE = new CustomAdvancedEvent("VOIP_CALL_STATE");
    public final static CustomAdvancedEvent VOIP_CALL_NUMBER = new CustomAdvancedEvent("VOIP_CALL_NUMBER");
    public final static CustomAdvancedEvent VOIP_CALL_NAME = new CustomAdvancedEvent("VOIP_CALL_NAME");

    /**
     * Being protected, further values can come only from this package or a subclass; the name is
     * passed to TypeSafeEnumBase.
     */
    protected CustomAdvancedEvent(String name)
      {
        super(name);
      }
  }
