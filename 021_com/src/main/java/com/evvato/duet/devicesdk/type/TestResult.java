/*
 * Type-safe enum of the device SDK: TestResult. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TestResult extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected TestResult(String name) {
        super(name);
    }

    public static final TestResult INVALID = new TestResult("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
