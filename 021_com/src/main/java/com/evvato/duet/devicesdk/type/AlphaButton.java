/*
 * Type-safe enum of the device SDK: AlphaButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Letter keys A to Z plus INVALID. Because this is a Button subclass, each constant can be passed
 * wherever a Button is expected.
 */
public class AlphaButton extends Button {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so only subclasses and code in this package can add further letter instances.
     */
    protected AlphaButton(String name) {
        super(name);
    }

    public static final AlphaButton A = new AlphaButton("A");
    public static final AlphaButton B = new AlphaButton("B");
    public static final AlphaButton C = new AlphaButton("C");
    public static final AlphaButton D = new AlphaButton("D");
    public static final AlphaButton E = new AlphaButton("E");
    public static final AlphaButton F = new AlphaButton("F");
    public static final AlphaButton G = new AlphaButton("G");
    public static final AlphaButton H = new AlphaButton("H");
    public static final AlphaButton I = new AlphaButton("I");
    public static final AlphaButton INVALID = new AlphaButton("INVALID");
    public static final AlphaButton J = new AlphaButton("J");
    public static final AlphaButton K = new AlphaButton("K");
    public static final AlphaButton L = new AlphaButton("L");
    public static final AlphaButton M = new AlphaButton("M");
    public static final AlphaButton N = new AlphaButton("N");
    public static final AlphaButton O = new AlphaButton("O");
    public static final AlphaButton P = new AlphaButton("P");
    public static final AlphaButton Q = new AlphaButton("Q");
    public static final AlphaButton R = new AlphaButton("R");
    public static final AlphaButton S = new AlphaButton("S");
    public static final AlphaButton T = new AlphaButton("T");
    public static final AlphaButton U = new AlphaButton("U");
    public static final AlphaButton V = new AlphaButton("V");
    public static final AlphaButton W = new AlphaButton("W");
    public static final AlphaButton X = new AlphaButton("X");
    public static final AlphaButton Y = new AlphaButton("Y");
    public static final AlphaButton Z = new AlphaButton("Z");

    /**
     * Holds only the 27 constants of this class, not those of Button, because this static field
     * hides Button.VALUES rather than extending it. INVALID is at index 9. The list is a read-only
     * view, so add, remove or set throw UnsupportedOperationException, and as a raw List its
     * elements come back as Object.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {A, B, C, D, E, F, G, H, I, INVALID, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z}));
}
