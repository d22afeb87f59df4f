// Stand-in for the obfuscated lifecycle registry class `a` of androidx.lifecycle (used as a type only).
package androidx.lifecycle;

public class a {
}
