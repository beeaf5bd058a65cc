/*
 * A window Position: x and y.
 */
package com.evvato.duet.devicesdk.type;

/**
 * Immutable pair of ints; there are no range checks, so negative coordinates pass through
 * unchanged.
 */
public class Position {

    private final int x;
    private final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getXPos() {
        return x;
    }

    public int getYPos() {
        return y;
    }
}
