/*
 * Indexes lifecycle observer methods by the event they handle and invokes them reflectively. The
 * constructor inverts the given method-to-event map into per-event method lists, and
 * invokeObservers calls one such list on a target, passing no arguments, the owner, or the owner
 * and event according to each method's callType.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ObserverRegistry {
	public final HashMap eventsByObserver;
	public final HashMap observersByEvent;

	public ObserverRegistry(HashMap eventsByObserver) {
		this.eventsByObserver = eventsByObserver;
		this.observersByEvent = new HashMap();
		Iterator iterator = eventsByObserver.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Lifecycle.Event event = (Lifecycle.Event)entry.getValue();
			HashMap byEvent = this.observersByEvent;
			// Methods sharing an event are appended in the map's iteration order, creating the
			// list on first use.
			List list = (List)byEvent.get(event);
			if (list == null) {
				list = new ArrayList();
				byEvent.put(event, list);
			}
			list.add((ObserverMethod)entry.getKey());
		}
	}

	public static void invokeObservers(List observers, SavedStateOwner owner, Lifecycle.Event event, LifecycleObserver target) {
		if (observers != null) {
			// Walks from the last entry to the first, so methods run in reverse of list order; a
			// null list does nothing.
			int index = observers.size() - 1;

			while(true) {
				if (index < 0) {
					return;
				}

				ObserverMethod reference = (ObserverMethod)observers.get(index);
				// Throws NullPointerException on a null entry before any reflection.
				reference.getClass();

				try {
					int callType = reference.callType;
					Method method = reference.method;
					if (callType != 0) {
						if (callType != 1) {
							// callType values other than 0, 1 and 2 invoke nothing.
							if (callType == 2) {
								method.invoke(target, owner, event);
							}
						} else {
							method.invoke(target, owner);
						}
					} else {
						method.invoke(target);
					}
				} catch (InvocationTargetException e) {
					// Unwraps the reflection wrapper so the observer's own exception becomes the
					// cause.
					throw new RuntimeException("Failed to call observer method", e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}

				--index;
			}
		}
	}
}
