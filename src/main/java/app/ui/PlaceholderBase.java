/*
 * Final subtype of BaseFragment that adds no members or behavior.
 */
package app.ui;

public final class PlaceholderBase extends BaseFragment {
}
