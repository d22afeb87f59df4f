// Stand-in for appcompat's AppCompatDelegateImpl as ThemeDelegate.removeDelegate takes it; type only.
package app.ui;

public abstract class ThemeDelegateImpl extends ThemeDelegate {}
