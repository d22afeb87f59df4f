/*
 * Abstract base type whose only member is a no-argument run method.
 */
package app.ui;

public abstract class Action {
  public abstract void run();
}
