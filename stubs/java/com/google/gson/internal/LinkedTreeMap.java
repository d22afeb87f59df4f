// Stand-in for gson's LinkedTreeMap with the fields the app.ui iterator reads; plain bodies.
package com.google.gson.internal;

import app.ui.LinkedTreeMapNode;

public class LinkedTreeMap {
    public LinkedTreeMapNode header;
    public int modCount;

    /**
     * Removes nothing, unlike gson's.
     */
    public void removeInternal(LinkedTreeMapNode node, boolean unlink) {
    }
}
