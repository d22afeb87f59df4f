// Stand-in for the obfuscated fragment manager class `h` of androidx.fragment; plain bodies.
package androidx.fragment.app;

public class h {
    public void F() {
    }

    public void t(boolean force) {
    }
}
