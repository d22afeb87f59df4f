// Stand-in for appcompat's locale manager holder ThemeDelegate creates; constructor only.
package app.ui;

public class LocaleManagerHolder {
    public LocaleManagerHolder(DefaultManagerFactory factory) {}
}
