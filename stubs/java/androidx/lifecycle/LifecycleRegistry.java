// Stand-in for lifecycle's LifecycleRegistry (used as a type only).
package androidx.lifecycle;

public class LifecycleRegistry {
}
