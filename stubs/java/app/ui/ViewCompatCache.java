// Stand-in for the ViewCompat view map copy; same statics as ViewCompat.
package app.ui;

public class ViewCompatCache extends ViewCompat {
}
