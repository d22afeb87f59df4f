/*
 * An abstract type that adds nothing to ActionBarBase; subclasses get its members unchanged.
 */
package app.ui;

public abstract class BaseDelegate extends ActionBarBase {
}
