/*
 * Routes menu, panel and window-inset callbacks to one shared AppCompatDelegateImpl, and `mode`
 * picks how the menu callbacks behave. In mode 2 the menu is treated as the action menu: closing
 * goes to checkCloseActionMenu, and opening a submenu always notifies the window callback. In any
 * other mode a closing menu is matched to the panel whose adapter is its root menu, and that panel
 * is closed; opening is forwarded only for root menus. The inset callback sets the action mode
 * view's margins and the delegate's status guard view, may consume the top inset, and then
 * re-dispatches the result to the view.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.quavabex.matrouh.R;

import java.lang.reflect.Method;

public final class AppCompatDecorListener implements MenuPresenterCallback, PanelCallback, ViewInsetsCallback {
    /**
     * Only the value 2 is singled out in the switches; every other value takes the default
     * branches.
     */
    public final int mode;
    public final AppCompatDelegateImpl host;

    public AppCompatDecorListener(AppCompatDelegateImpl appCompatDelegateImpl, int mode) {
        this.mode = mode;
        this.host = appCompatDelegateImpl;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean closed) {
        switch (this.mode) {
            case 2:
                this.host.checkCloseActionMenu(menuBuilder);
                break;
            default:
                // Panels hold the root menu as their adapter, so a submenu is swapped for its root
                // before the search.
                MenuBuilder rootMenu = menuBuilder.getRootMenu();
                int index = 0;
                boolean isSubMenu = rootMenu != menuBuilder;
                ViewState panel = null;
                if (isSubMenu) {
                    menuBuilder = rootMenu;
                }
                AppCompatDelegateImpl delegate = this.host;
                ViewState[] panels = delegate.panels;
                // A null panels array gives length 0, so no panel is found and nothing is closed.
                int length = panels != null ? panels.length : 0;
                // A linear scan in which the first panel whose adapter is the menu wins; null
                // slots are skipped.
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    ViewState p = panels[index];
                    if (p != null && p.adapter == menuBuilder) {
                        panel = p;
                        break;
                    }
                    index++;
                }
                if (panel != null) {
                    // A submenu close first reports the root menu through callOnPanelClosed, using
                    // the panel's scrollX as the feature id, and then always closes with true; a
                    // root close passes the caller's flag through.
                    if (isSubMenu) {
                        int featureId = panel.scrollX;
                        delegate.callOnPanelClosed(featureId, panel, rootMenu);
                        delegate.closePanel(panel, true);
                    } else {
                        delegate.closePanel(panel, closed);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        switch (this.mode) {
            case 2:
                Window.Callback callback = this.host.window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuBuilder);
                }
                return true;
            default:
                // Only a root menu notifies, and only while an action bar exists and the delegate
                // is not destroyed; submenus return true without any call.
                if (menuBuilder == menuBuilder.getRootMenu()) {
                    AppCompatDelegateImpl delegate = this.host;
                    if (delegate.hasActionBar) {
                        Window.Callback windowCallback = delegate.window.getCallback();
                        if (windowCallback != null && !delegate.destroyed) {
                            windowCallback.onMenuOpened(108, menuBuilder);
                        }
                    }
                }
                return true;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat result = insets;
        WindowInsets platformWindowInsets;
        // `top` keeps the original inset for the comparison at the end, while calculatedTopInset
        // may later be set to 0 to consume the top inset.
        int top = insets.getSystemWindowInsetTop();
        AppCompatDelegateImpl delegate = this.host;

        int calculatedTopInset = insets.getSystemWindowInsetTop();
        boolean statusGuardVisible;
        View actionModeView = delegate.actionModeView;
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams actionModeParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            boolean needsLayoutUpdate;
            if (delegate.actionModeView.isShown()) {
                // Fit the action mode view below the status bar and keep a status guard behind it
                if (delegate.tempRect1 == null) {
                    // The scratch rects are created once and kept on the delegate, so later calls
                    // reuse them instead of allocating.
                    delegate.tempRect1 = new Rect();
                    delegate.tempRect2 = new Rect();
                }
                Rect rect = delegate.tempRect1;
                Rect localInsets = delegate.tempRect2;
                rect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ViewGroup viewGroup = delegate.subDecor;
                // If the reflective fit method is null or its call throws, `rect` keeps the raw
                // system window insets copied just above.
                Method method = ViewCompatHelper2.computeFitSystemWindowsMethod;
                if (method != null) {
                    try {
                        method.invoke(viewGroup, rect, localInsets);
                    } catch (Exception exception) {
                        // Ignore exception
                    }
                }
                int marginTop = rect.top;
                int left = rect.left;
                int right = rect.right;
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(delegate.subDecor);
                int leftInsets;
                int rightInsets;
                // With no root insets the guard's side margins fall back to 0.
                if (rootWindowInsets == null) {
                    leftInsets = 0;
                } else {
                    leftInsets = rootWindowInsets.getSystemWindowInsetLeft();
                }
                if (rootWindowInsets == null) {
                    rightInsets = 0;
                } else {
                    rightInsets = rootWindowInsets.getSystemWindowInsetRight();
                }
                // Margins are written, and a layout update is flagged, only when one of them
                // changed, so repeated identical insets never reach setLayoutParams.
                if (actionModeParams.topMargin == marginTop
                        && actionModeParams.leftMargin == left
                        && actionModeParams.rightMargin == right) {
                    needsLayoutUpdate = false;
                } else {
                    actionModeParams.topMargin = marginTop;
                    actionModeParams.leftMargin = left;
                    actionModeParams.rightMargin = right;
                    needsLayoutUpdate = true;
                }
                Context context = delegate.context;
                // A guard is created only for a positive top margin. Its height equals that
                // margin, so a 63 px top inset gives a 63 px strip at the top. It starts GONE, and
                // its final visibility is set further down.
                if (marginTop > 0 && delegate.statusGuard == null) {
                    delegate.statusGuard = new View(context);
                    delegate.statusGuard.setVisibility(View.GONE);
                    FrameLayout.LayoutParams statusGuardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionModeParams.topMargin, Gravity.TOP | Gravity.LEFT);
                    statusGuardParams.leftMargin = leftInsets;
                    statusGuardParams.rightMargin = rightInsets;
                    delegate.subDecor.addView(delegate.statusGuard, -1, statusGuardParams);
                } else {
                    View statusGuard = delegate.statusGuard;
                    if (statusGuard != null) {
                        // An existing guard is resized only when its height or side margins differ
                        // from the new values.
                        ViewGroup.MarginLayoutParams statusGuardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                        if (statusGuardParams.height != actionModeParams.topMargin
                                || statusGuardParams.leftMargin != leftInsets
                                || statusGuardParams.rightMargin != rightInsets) {
                            statusGuardParams.height = actionModeParams.topMargin;
                            statusGuardParams.leftMargin = leftInsets;
                            statusGuardParams.rightMargin = rightInsets;
                            delegate.statusGuard.setLayoutParams(statusGuardParams);
                        }
                    }
                }
                View guard = delegate.statusGuard;
                statusGuardVisible = guard != null;

                // The colour is set only while the guard is not yet visible, that is, when it is
                // about to appear. It is chosen from the light-status-bar flag in the guard's
                // system UI visibility.
                if (statusGuardVisible && guard.getVisibility() != View.VISIBLE) {
                    View statusGuard = delegate.statusGuard;

                    // Tint the status guard to match a light or dark status bar
                    statusGuard.setBackgroundColor((ViewCompat.getWindowSystemUiVisibility(statusGuard) & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                            ? ActivityDelegateBase.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : ActivityDelegateBase.getColor(context, R.color.abc_decor_view_status_guard));
                }
                // When the action mode does not overlay and a guard exists, the top inset is
                // consumed: a top of 63 becomes 0 in the insets passed on.
                if (!delegate.overlayActionMode && statusGuardVisible) {
                    calculatedTopInset = 0;
                }
            } else {
                // The action mode view is hidden: drop its top margin
                if (actionModeParams.topMargin != 0) {
                    actionModeParams.topMargin = 0;
                    needsLayoutUpdate = true;
                } else {
                    needsLayoutUpdate = false;
                }
                statusGuardVisible = false;
            }
            if (needsLayoutUpdate) {
                delegate.actionModeView.setLayoutParams(actionModeParams);
            }
        } else {
            statusGuardVisible = false;
        }
        // The guard ends up VISIBLE only on the path where the action mode view is shown and a
        // guard exists; every other path hides it.
        View statusGuard = delegate.statusGuard;
        if (statusGuard != null) {
            statusGuard.setVisibility(statusGuardVisible ? View.VISIBLE : View.GONE);
        }
        // New insets are built only when the top changed. Left, right and bottom are copied
        // unchanged, and the builder is picked by SDK level: 30 and up, 29, or the base builder
        // below that.
        if (top != calculatedTopInset) {
            int leftInset = insets.getSystemWindowInsetLeft();
            int rightInset = insets.getSystemWindowInsetRight();
            int bottomInset = insets.getSystemWindowInsetBottom();
            WindowInsetsCompatBuilder attachedViewInsets;
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.R) {
                attachedViewInsets = new WindowInsetsCompatBuilderApi30(insets);
            } else if (sdk >= Build.VERSION_CODES.Q) {
                attachedViewInsets = new WindowInsetsCompatBuilderApi29(insets);
            } else {
                attachedViewInsets = new WindowInsetsCompatBuilderBase(insets);
            }
            attachedViewInsets.setSystemWindowInsets(InsetValues.of(leftInset, calculatedTopInset, rightInset, bottomInset));
            result = attachedViewInsets.build();
        }

        // When toWindowInsets returns null, the platform dispatch is skipped. Otherwise, if the
        // view's own onApplyWindowInsets alters the insets, the altered value is wrapped and
        // returned instead.
        platformWindowInsets = result.toWindowInsets();
        if (platformWindowInsets != null) {
            WindowInsets dispatchedInsets = ViewCompat.onApplyWindowInsets(v, platformWindowInsets);
            if (!dispatchedInsets.equals(platformWindowInsets)) {
                result = WindowInsetsCompat.toWindowInsetsCompat(v, dispatchedInsets);
            }
        }
        return result;
    }
}
