// Stand-in for appcompat's SearchView with the obfuscated method the app.ui copies call.
package androidx.appcompat.widget;

public class SearchView {
    public void q(int position) {
    }
}
