// Stand-in for the ViewCompat API 21 helper copy; same statics as ViewCompat.
package app.ui;

public class ViewCompatApi21 extends ViewCompat {
}
