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
import java.util.WeakHashMap;

public final class AppCompatDecorListener implements MenuPresenterCallback, PanelCallback, ViewInsetsCallback {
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
                this.host.q(menuBuilder);
                break;
            default:
                MenuBuilder rootMenu = menuBuilder.k();
                int index = 0;
                boolean isSubMenu = rootMenu != menuBuilder;
                ViewState panel = null;
                if (isSubMenu) {
                    menuBuilder = rootMenu;
                }
                AppCompatDelegateImpl delegate = this.host;
                ViewState[] panels = delegate.L;
                int length = panels != null ? panels.length : 0;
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
                    if (isSubMenu) {
                        int featureId = panel.scrollX;
                        delegate.o(featureId, panel, rootMenu);
                        delegate.r(panel, true);
                    } else {
                        delegate.r(panel, closed);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        switch (this.mode) {
            case 2:
                Window.Callback callback = this.host.l.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuBuilder);
                }
                return true;
            default:
                if (menuBuilder == menuBuilder.k()) {
                    AppCompatDelegateImpl delegate = this.host;
                    if (delegate.F) {
                        Window.Callback windowCallback = delegate.l.getCallback();
                        if (windowCallback != null && !delegate.Q) {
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
        int top = insets.d();
        AppCompatDelegateImpl delegate = this.host;

        int calculatedTopInset = insets.d();
        boolean statusGuardVisible;
        View actionModeView = delegate.v;
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams actionModeParams = (ViewGroup.MarginLayoutParams) delegate.v.getLayoutParams();
            boolean needsLayoutUpdate;
            if (delegate.v.isShown()) {
                // Fit the action mode view below the status bar and keep a status guard behind it
                if (delegate.c0 == null) {
                    delegate.c0 = new Rect();
                    delegate.d0 = new Rect();
                }
                Rect rect = delegate.c0;
                Rect localInsets = delegate.d0;
                rect.set(insets.b(), insets.d(), insets.c(), insets.a());
                ViewGroup viewGroup = delegate.A;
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
                WindowInsetsCompat rootWindowInsets = ViewCompat.h(delegate.A);
                int leftInsets;
                int rightInsets;
                if (rootWindowInsets == null) {
                    leftInsets = 0;
                } else {
                    leftInsets = rootWindowInsets.b();
                }
                if (rootWindowInsets == null) {
                    rightInsets = 0;
                } else {
                    rightInsets = rootWindowInsets.c();
                }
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
                Context context = delegate.k;
                if (marginTop > 0 && delegate.C == null) {
                    delegate.C = new View(context);
                    delegate.C.setVisibility(View.GONE);
                    FrameLayout.LayoutParams statusGuardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionModeParams.topMargin, Gravity.TOP | Gravity.LEFT);
                    statusGuardParams.leftMargin = leftInsets;
                    statusGuardParams.rightMargin = rightInsets;
                    delegate.A.addView(delegate.C, -1, statusGuardParams);
                } else {
                    View statusGuard = delegate.C;
                    if (statusGuard != null) {
                        ViewGroup.MarginLayoutParams statusGuardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                        if (statusGuardParams.height != actionModeParams.topMargin
                                || statusGuardParams.leftMargin != leftInsets
                                || statusGuardParams.rightMargin != rightInsets) {
                            statusGuardParams.height = actionModeParams.topMargin;
                            statusGuardParams.leftMargin = leftInsets;
                            statusGuardParams.rightMargin = rightInsets;
                            delegate.C.setLayoutParams(statusGuardParams);
                        }
                    }
                }
                View estimatedGuard = delegate.C;
                statusGuardVisible = estimatedGuard != null;

                if (statusGuardVisible && estimatedGuard.getVisibility() != View.VISIBLE) {
                    View statusGuard = delegate.C;

                    // Tint the status guard to match a light or dark status bar
                    statusGuard.setBackgroundColor((ViewPostHelper.getWindowSystemUiVisibility(statusGuard) & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                            ? ActivityDelegateBase.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : ActivityDelegateBase.getColor(context, R.color.abc_decor_view_status_guard));
                }
                if (!delegate.H && statusGuardVisible) {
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
                delegate.v.setLayoutParams(actionModeParams);
            }
        } else {
            statusGuardVisible = false;
        }
        View statusGuard = delegate.C;
        if (statusGuard != null) {
            statusGuard.setVisibility(statusGuardVisible ? View.VISIBLE : View.GONE);
        }
        if (top != calculatedTopInset) {
            int leftInset = insets.b();
            int rightInset = insets.c();
            int bottomInset = insets.a();
            WindowInsetsCompatBuilder attachedViewInsets;
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.R) {
                attachedViewInsets = new WindowInsetsCompatBuilderApi30(insets);
            } else if (sdk >= Build.VERSION_CODES.Q) {
                attachedViewInsets = new WindowInsetsCompatBuilderApi29(insets);
            } else {
                attachedViewInsets = new WindowInsetsCompatBuilderBase(insets);
            }
            attachedViewInsets.setSystemWindowInsets(Insets2.of(leftInset, calculatedTopInset, rightInset, bottomInset));
            result = attachedViewInsets.build();
        }

        WeakHashMap weakViewPropertyMap = ViewCompat.a;
        platformWindowInsets = result.f();
        if (platformWindowInsets != null) {
            WindowInsets dispatchedInsets = ViewCompatHelper.onApplyWindowInsets(v, platformWindowInsets);
            if (!dispatchedInsets.equals(platformWindowInsets)) {
                result = WindowInsetsCompat.g(v, dispatchedInsets);
            }
        }
        return result;
    }
}
