/*
 * Type-safe enum of the device SDK: SecurityPointStatus. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Four values, each its own instance, so identity tells them apart even when a subclass adds
 * constants of its own.
 */
public class SecurityPointStatus extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected SecurityPointStatus(String name) {
        super(name);
    }

    public static final SecurityPointStatus INVALID = new SecurityPointStatus("INVALID");
    public static final SecurityPointStatus BYPASSED = new SecurityPointStatus("BYPASSED");
    public static final SecurityPointStatus READY = new SecurityPointStatus("READY");
    public static final SecurityPointStatus NOT_READY = new SecurityPointStatus("NOT_READY");

    /**
     * Holds only these four; constants a subclass adds are not in it, so code listing every status
     * must gather those from the subclass too.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, BYPASSED, READY, NOT_READY}));
}
