/*
 * Plain mutable holder of a ViewTarget and four public int fields, with no behavior.
 */
package app.ui;

public final class IndexRange {
  public ViewTarget target;
  public int minValue;
  public int maxValue;
  public int baseLine;
  public int extent;
}
