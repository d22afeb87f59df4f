/*
 * Wraps one FragmentActivity and answers the host interfaces by forwarding to it: view model
 * store, lifecycle registry, decor-view check and view lookup. The activity reference is held in
 * three fields (activity, host, context) that all point to the same object. A fragment manager and
 * a main-thread style Handler are created once in the constructor and never replaced.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.ui.ViewModelStore;
import app.ui.ViewModelStoreOwner;

public final class FragmentActivityHost extends ActivityDelegateBase implements ViewModelStoreOwner, SavedStateOwner, ActionCallback2 {

	public final Handler handler;
	public final FragmentActivity host;
	public final FragmentActivity activity;
	public final FragmentActivity context;
	public final androidx.fragment.app.FragmentManager fragmentManager;

	public FragmentActivityHost(FragmentActivity mActivity) {

        activity = mActivity;

		// The no-argument Handler binds to the calling thread's Looper, so the constructor must
		// run on a thread that has one, normally the UI thread.
		handler = new Handler();
        fragmentManager = new androidx.fragment.app.FragmentManager();
		// host and context are plain aliases of activity; none of them is ever null-checked.
		FragmentActivity activityRef = mActivity;
		host = activityRef;
		FragmentActivity contextRef = activityRef;
        context = contextRef;
    }

	@Override
	public final void run() {}
	
	@Override
	public final ViewModelStore getViewModelStore() {
		return activity.getViewModelStore();
	}

	@Override
	public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
		return activity.mFragmentLifecycleRegistry;
	}
	
	@Override
	public final boolean hasDecorView() {
		Window window = activity.getWindow();
		// peekDecorView returns null instead of creating the decor, so this check never forces the
		// window to build its views.
		return window != null && window.peekDecorView() != null;
	}
	
	@Override
	public final View findViewById(int id) {
		return activity.findViewById(id);
	}
}
