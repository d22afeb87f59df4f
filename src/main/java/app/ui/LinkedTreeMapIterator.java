/*
 * Walks a Gson LinkedTreeMap's nodes along its linked list, starting after the header sentinel and
 * stopping when it returns to it. kind 1 yields each node's key, and any other kind yields the
 * node itself. The map's modCount is captured at the start and checked on every step, so a change
 * made other than through remove fails fast.
 */
package app.ui;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedTreeMapIterator implements Iterator {
    public final int kind;
    public int expectedModCount;
    public final LinkedTreeMap map;
    public LinkedTreeMapNode lastReturned;
    public LinkedTreeMapNode next;

    public LinkedTreeMapIterator(LinkedTreeMap linkedTreeMap, int kind) {
        this.kind = kind;
        this.map = linkedTreeMap;
        // An empty map's header links to itself, so hasNext is false from the start.
        this.next = linkedTreeMap.header.next;
        this.lastReturned = null;
        this.expectedModCount = linkedTreeMap.modCount;
    }

    public final Object nextElement() {
        return nextNode();
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.map.header;
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 1:
                return nextNode().key;
            default:
                return nextElement();
        }
    }

    public final LinkedTreeMapNode nextNode() {
        LinkedTreeMapNode linkedTreeMapNode = this.next;
        LinkedTreeMap linkedTreeMap = this.map;
        if (linkedTreeMapNode == linkedTreeMap.header) {
            throw new NoSuchElementException();
        }
        if (linkedTreeMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        // next is read before the node is handed out, so removing the returned node doesn't lose
        // the iterator's place.
        this.next = linkedTreeMapNode.next;
        this.lastReturned = linkedTreeMapNode;
        return linkedTreeMapNode;
    }

    @Override
    public final void remove() {
        LinkedTreeMapNode linkedTreeMapNode = this.lastReturned;
        if (linkedTreeMapNode == null) {
            // remove needs a prior call to next and allows one removal per next.
            throw new IllegalStateException();
        }
        LinkedTreeMap linkedTreeMap = this.map;
        linkedTreeMap.removeInternal(linkedTreeMapNode, true);
        this.lastReturned = null;
        // Resyncing expectedModCount lets this iterator's own removal pass the check in nextNode.
        this.expectedModCount = linkedTreeMap.modCount;
    }
}
