/*
 * Abstract class that adds nothing to ActionBarBase; subclasses inherit it directly.
 */
package app.ui;

public abstract class BaseViewHelper extends app.ui.ActionBarBase {
}
