// Stand-in for appcompat's SearchView with the method the app.ui copies call.
package androidx.appcompat.widget;

public class SearchView {
    public void onItemSelected(int position) {
    }
}
