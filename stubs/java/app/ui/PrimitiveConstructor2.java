// Stand-in for the tink marker interface that ChunkedMacConstructor implements.
package app.ui;

public interface PrimitiveConstructor2 {
}
