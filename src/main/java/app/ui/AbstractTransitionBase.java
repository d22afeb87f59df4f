/*
 * Abstract subclass of TransitionBase that declares no members of its own.
 */
package app.ui;

public abstract class AbstractTransitionBase
extends TransitionBase {
}
