// Stand-in for the iterator of WeakDelegateSet that ThemeDelegate uses; empty.
package app.ui;

import java.util.Iterator;

public class WeakIterator implements Iterator {
    @Override
    public boolean hasNext() { return false; }

    /**
     * Gives null where an exhausted Iterator throws.
     */
    @Override
    public Object next() { return null; }
}
