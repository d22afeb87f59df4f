/*
 * Abstract subtype of ActionBarBase that adds nothing of its own.
 */
package app.ui;

public abstract class BaseModel extends ActionBarBase {
}
