// Stand-in for the core ObjectsCompat.equals copy that CompatWrapper calls; same as ObjectUtil.
package app.ui;

public class ObjectChecks extends ObjectUtil {
}
