// Stand-in for the obfuscated fragment class `d` of androidx.fragment (used as a type only).
package androidx.fragment.app;

public class d {
}
