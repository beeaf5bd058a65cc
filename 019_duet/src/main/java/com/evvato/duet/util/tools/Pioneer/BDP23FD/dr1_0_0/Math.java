/*
 * Static wrappers over double arithmetic and java.lang.Math functions, plus a bit test on an int.
 * The methods keep no state, so they can be called in any order.
 */
package com.evvato.duet.util.tools.Pioneer.BDP23FD.dr1_0_0;

public class Math{
    /**
     * Only the low eight bits of expr are tested, so bit 8 and higher always read false:
     * isBitSet(0x100, 8) masks to 0 and returns false, while isBitSet(5, 2) shifts 101 down to 1
     * and returns true.
     */
    public final static boolean isBitSet(int expr, int bit){
        return (((expr & 0xFF) >> bit) & 1) > 0 ? true : false;
    }

    public final static double inc(double expr) {
        return ++expr;
    }
    public final static double dec(double expr) {
        return --expr;
    }

    public final static double add(double expr1, double expr2) {
        return expr1 + expr2;
    }
    public final static double sub(double expr1, double expr2) {
        return expr1 - expr2;
    }
    public final static double mult(double expr1, double expr2) {
        return expr1 * expr2;
    }
    public final static double div(double expr1, double expr2) {
        return expr1 / expr2;
    }
    /**
     * Java's % on doubles keeps the sign of the dividend, so mod(-7, 3) returns -1.0.
     */
    public final static double mod(double expr1, double expr2) {
        return expr1 % expr2;
    }
    public final static double abs(double expr1) {
        return java.lang.Math.abs(expr1);
    }
    public final static double pow(double expr1, double expr2) {
        return java.lang.Math.pow(expr1, expr2);
    }
    public final static long 	round(double expr1) {
        return java.lang.Math.round(expr1);
    }
    public final static double min(double expr1, double expr2) {
        return java.lang.Math.min(expr1, expr2);
    }
    public final static double max(double expr1, double expr2) {
        return java.lang.Math.max(expr1, expr2);
    }
    public final static double floor(double expr1) {
        return java.lang.Math.floor(expr1);
    }
    public final static double ceil(double expr1) {
        return java.lang.Math.ceil(expr1);
    }
    public final static double random() {
        return java.lang.Math.random();
    }
}
