// Stand-in for the ViewCompat tag map copy; same statics as ViewCompat.
package app.ui;

public class ViewTagStore extends ViewCompat {
}
