// Stand-in for the obfuscated fragment-side class `k` of androidx.fragment; plain body.
package androidx.fragment.app;

public class k {
    public void a() {
    }
}
