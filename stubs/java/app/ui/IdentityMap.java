// Stand-in for the androidx ArrayMap that ResultHandler2 keeps in its transition value maps; plain bodies.
package app.ui;

public class IdentityMap {
}
