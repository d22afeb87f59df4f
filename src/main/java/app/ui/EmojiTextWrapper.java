/*
 * Forwards filter wrapping, toggling and activation to an EmojiFilterHelper built for the given
 * TextView, but only once EmojiSupport.instance is non-null. Until then filters come back
 * unchanged and toggle does nothing, while setActive stores the flag on the helper so the
 * requested state is kept.
 */
package app.ui;

import android.text.InputFilter;
import android.widget.TextView;

public final class EmojiTextWrapper extends ActionBarBase {
	public final EmojiFilterHelper helper;

	public EmojiTextWrapper(TextView view) {
		this.helper = new EmojiFilterHelper(view);
	}

	@Override
	public final InputFilter[] wrapFilters(InputFilter[] filters) {
		boolean loaded;
		if (EmojiSupport.instance != null) {
			loaded = true;
		} else {
			loaded = false;
		}

		return !loaded ? filters : this.helper.wrapFilters(filters);
	}

	@Override
	public final void toggle(boolean enabled) {
		boolean loaded;
		if (EmojiSupport.instance != null) {
			loaded = true;
		} else {
			loaded = false;
		}

		// Without EmojiSupport loaded the toggle request is discarded rather than stored.
		if (!loaded) {
			;
		} else {
			this.helper.toggle(enabled);
		}
	}

	@Override
	public final void setActive(boolean active) {
		boolean loaded;
		if (EmojiSupport.instance != null) {
			loaded = true;
		} else {
			loaded = false;
		}

		EmojiFilterHelper helper = this.helper;
		if (!loaded) {
			// not loaded yet: only remember the requested state
			helper.active = active;
		} else {
			helper.setActive(active);
		}
	}
}
