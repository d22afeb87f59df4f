// Stand-in for appcompat's set of weak delegate references that ThemeDelegate iterates; empty.
package app.ui;

import java.util.Iterator;

public class WeakDelegateSet {
    public Iterator iterator() {
        return new WeakIterator();
    }
}
