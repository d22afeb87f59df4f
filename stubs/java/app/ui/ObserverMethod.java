// Stand-in for lifecycle's ClassesInfoCache.MethodReference that ObserverRegistry reads; fields only.
package app.ui;

import java.lang.reflect.Method;

public class ObserverMethod {
    public int callType;
    public Method method;
}
