/*
 * Starts a scene transition on a view group. It marks the scene as pending, pauses transitions
 * already running on it, captures start values on a copy of the transition and registers a
 * listener to take over on the next pre-draw. Scenes already pending or not yet laid out are
 * ignored. Running transitions are kept per thread in a map held through a weak reference. The
 * default transition is a fade, a bounds change and another fade.
 */
package app.ui;

import android.view.ViewGroup;

import com.quavabex.matrouh.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {
    public static final TransitionGroup defaultTransition;
    public static final ThreadLocal runningTransitions;
    public static final ArrayList pendingScenes;

    static {
        TransitionGroup s = new TransitionGroup();
        s.transitions = new ArrayList<>();
        s.playTogether = true;
        s.started = false;
        s.changeFlags = 0;
        // The default transition plays its parts one after another.
        s.playTogether = false;
        // Because playTogether is false, the order of addition is the order of play.
        s.addTransition(new FadeTransition(2));
        s.addTransition(new BoundsTransition());
        s.addTransition(new FadeTransition(1));
        defaultTransition = s;
        runningTransitions = new ThreadLocal<>();
        pendingScenes = new ArrayList<>();
    }

    public static void beginScene(final ViewGroup scene, SceneTransition transition) {
        // A scene stays blocked from a new transition for as long as it is in pendingScenes.
        if (TransitionManager.pendingScenes.contains(scene)) {
            return;
        }
        if (!ViewCompat.isLaidOut(scene)) {
            return;
        }
        TransitionManager.pendingScenes.add(scene);
        if (transition == null) {
            transition = TransitionManager.defaultTransition;
        }
        // Works on the clone of the given transition, or of the default when none is given.
        final SceneTransition newTransition = transition.clone();

        final ArrayList runningTransitions = (ArrayList) TransitionManager.getRunningTransitions().getOrDefault(scene, null);
        int numRunningTransitions = 0;
        // Transitions still running on this scene are paused before the new start values are
        // captured.
        if ((numRunningTransitions = (runningTransitions == null) ? 0 : runningTransitions.size()) > 0) {
            final Iterator<Object> iterator = (Iterator<Object>) runningTransitions.iterator();
            while (iterator.hasNext()) {
                ((SceneTransition) iterator.next()).pause(scene);
            }
        }
        if (newTransition != null) {
            newTransition.captureValues(scene, true);
        }
        final ViewGroup viewGroup = scene;
        // A scene tag left on the root cannot be used here.
        if (viewGroup.getTag(R.id.transition_current_scene) != null) {
            throw new ClassCastException();
        }
        viewGroup.setTag(R.id.transition_current_scene, null);
        if (newTransition == null) {
            return;
        }
        final TransitionStartListener mMultiListener = new TransitionStartListener();
        mMultiListener.transition = newTransition;
        mMultiListener.sceneRoot = scene;
        // The same listener object is registered both for attach-state changes and for the next
        // pre-draw.
        scene.addOnAttachStateChangeListener(mMultiListener);
        scene.getViewTreeObserver().addOnPreDrawListener(mMultiListener);
    }

    public static CompactMap getRunningTransitions() {
        // Each thread has its own map. If the weakly held map has been collected, an empty one
        // replaces it, so callers cannot count on earlier entries surviving.
        final WeakReference weakReference = (WeakReference) TransitionManager.runningTransitions.get();
        if (weakReference != null) {
            final CompactMap existing = (CompactMap) weakReference.get();
            if (existing != null) {
                return existing;
            }
        }
        final CompactMap map = new CompactMap();
        TransitionManager.runningTransitions.set(new WeakReference<>(map));
        return map;
    }
}
