/*
 * Mutable holder for four edge values, each defaulting to zero.
 */
package app.ui;

public final class PaddingValues {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
