// Stand-in for the obfuscated fragment animation callback `d` of androidx.fragment; plain body.
package androidx.fragment.app;

public class d {
    public void onEnd() {}
}
