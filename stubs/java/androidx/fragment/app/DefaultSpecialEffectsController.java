// Stand-in for androidx.fragment's DefaultSpecialEffectsController and its AnimationInfo, whose
// effect ends when a removal animation finishes; plain body.
package androidx.fragment.app;

public class DefaultSpecialEffectsController {
    public static class AnimationInfo {
        public void onEnd() {}
    }
}
