// Stand-in for the gson LinkedTreeMap.Node copy.
package app.ui;

public class LinkedTreeMapNode {
    public LinkedTreeMapNode next;
    public Object key;
}
