// Stand-in for the androidx LongSparseArray that ResultHandler2 keeps in its transition value maps; plain bodies.
package app.ui;

public class MenuList {
}
