/*
 * A single class whose `kind` field picks the role each instance plays, with `target` holding the
 * object that role works on. The roles are easing curves parsed from text, menu and
 * cascading-popup callbacks, window-insets handlers for a coordinator layout and an app bar,
 * ContentInfo and its builder, and success and failure handlers for network calls that report
 * through toasts and refresh dashboard sections. Each interface method casts `target` to the type
 * its role expects, so calling a method meant for another kind fails at that cast. onSuccess and
 * onError branch on the same kind numbers, so one instance built with a kind from 4 to 17 handles
 * both outcomes of one request.
 */
package app.ui;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.quavabex.matrouh.AccountActivity;
import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.util.AuthManager;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CompatWrapper implements MessageCallback, ViewInsetsCallback, MenuCallback, MenuPresenterCallback,
        StateChangeListener, InsetsApplyListener, FailureListener, ContentInfoBuilder, ContentInfoAccess {
    /**
     * Four of the preset names that parseInterpolator's switch accepts; the switch also takes
     * "overshoot" and "anticipate".
     */
    public static final String[] PRESET_NAMES = new String[]{"standard", "accelerate", "decelerate", "linear"};
    /**
     * Built with kind 0, so the int constructor sets target to "identity" and toString returns
     * that text; parseInterpolator hands it back for any unrecognised name.
     */
    public static final CompatWrapper NONE = new CompatWrapper(0);
    /**
     * Kind 1 is the one kind for which the int constructor leaves target null.
     */
    public static final CompatWrapper STATIC_ONE = new CompatWrapper(1);
    /**
     * Chosen once by a constructor and never changed; every switch in the class reads it to decide
     * how to cast target.
     */
    public final int kind;
    /**
     * Left non-final because the easing subclasses overwrite it with the text they were parsed
     * from.
     */
    public Object target;

    public CompatWrapper(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public CompatWrapper(TextView textView) {
        this.target = new TextViewHelper(textView);
        this.kind = 29;
    }

    /**
     * Matching is by case-sensitive prefix first ("cubic", "spline", "Schlick") and only then by
     * exact preset name, so null returns null and any text matching none of them returns NONE
     * rather than throwing.
     */
    public static CompatWrapper parseInterpolator(final String name) {
        if (name == null) {
            return null;
        }
        if (name.startsWith("cubic")) {
            return new CubicCurveEasing(name);
        }
        if (name.startsWith("spline") == true) {
            final SplineCurveEasing spline = new SplineCurveEasing(0);
            spline.target = name;
            // Sized as an upper bound: n values need at least 2n-1 characters plus the eight of
            // "spline(" and ")", so half the length always leaves room.
            final double[] values = new double[name.length() / 2];
            int count = 0;
            // Every value must parse as a double, and a missing ')' makes substring throw.
            int start = name.indexOf('(') + 1;
            // Each pass parses the text between the current start and the next comma; for
            // "spline(0, 0.5, 1)" it reads 0 and 0.5, leaving count at 2.
            for (int comma = name.indexOf(',', start); comma != -1; comma = name.indexOf(',', start)) {
                values[count] = Double.parseDouble(name.substring(start, comma).trim());
                start = comma + 1;
                ++count;
            }
            // The last value has no comma after it and ends at the closing parenthesis, so "1"
            // lands in values[2].
            values[count] = Double.parseDouble(name.substring(start, name.indexOf(')', start)).trim());
            final double[] points = Arrays.copyOf(values, count + 1);
            // With three points: size is 7, last is 2 and step is 0.5, giving times -1, -0.5, 0,
            // 0.5, 1, 1.5, 2 in ascending order and positions -1, -0.5, 0, 0.5, 1, 1.5, 2.
            final int size = points.length * 3 - 2;
            final int last = points.length - 1;
            final double step = 1.0 / last;
            final double[][] positions = new double[size][1];
            final double[] times = new double[size];
            // each point is also copied one unit above and one unit below
            for (int j = 0; j < points.length; ++j) {
                // The original points fill the middle block starting at index last, so index 0 and
                // index size-1 stay free for the shifted copies.
                positions[j + last][0] = points[j];
                times[j + last] = j * step;
                if (j > 0) {
                    positions[j + last * 2][0] = points[j] + 1.0;
                    times[j + last * 2] = j * step + 1.0;
                    positions[j - 1][0] = points[j] - 1.0 - step;
                    times[j - 1] = j * step + -1.0 - step;
                }
            }
            final MonotoneSpline curve;
            curve = new MonotoneSpline(times, positions);
            final PrintStream out = System.out;
            curve.valueAt(0.0);
            out.getClass();
            final PrintStream out2 = System.out;
            curve.valueAt(1.0);
            out2.getClass();
            // The spline keeps both its source text and the fitted curve it samples from.
            spline.curve = curve;
            return spline;
        }
        if (name.startsWith("Schlick") == true) {
            final SchlickCurveEasing schlick = new SchlickCurveEasing(0);
            schlick.target = name;
            // The threshold ends at the next comma, or at the closing parenthesis when none follows.
            final int open = name.indexOf('(');
            final int comma = name.indexOf(',', open);
            // For "Schlick(0.5, 0.7)" the slope is the text between '(' and the first comma, 0.5.
            schlick.slope = Double.parseDouble(name.substring(open + 1, comma).trim());
            final int next = comma + 1;
            final int end = name.indexOf(',', next);
            // No second comma follows here, so end is -1 and the threshold runs up to ')' giving
            // 0.7.
            schlick.threshold = Double.parseDouble(name.substring(next, end < 0 ? name.indexOf(')', next) : end).trim());
            return schlick;
        }
        switch (name) {
            default: {
                final PrintStream err = System.err;
                Arrays.toString(CompatWrapper.PRESET_NAMES);
                err.getClass();
                return CompatWrapper.NONE;
            }
            case "standard":
                return new CubicCurveEasing("cubic(0.4, 0.0, 0.2, 1)");
            case "overshoot":
                return new CubicCurveEasing("cubic(0.34, 1.56, 0.64, 1)");
            case "linear":
                return new CubicCurveEasing("cubic(1, 1, 0, 0)");
            case "decelerate":
                return new CubicCurveEasing("cubic(0.0, 0.0, 0.2, 0.95)");
            case "anticipate":
                return new CubicCurveEasing("cubic(0.36, 0, 0.66, -0.56)");
            case "accelerate":
                return new CubicCurveEasing("cubic(0.4, 0.05, 0.8, 0.7)");
        }
    }

    public static CompatWrapper obtainCollectionItemInfo(final boolean selected, final int rowIndex, final int rowSpan, final int columnIndex, final int columnSpan) {
        // The heading flag is always passed as false; only the selected state and the row and
        // column ranges come from the caller, and the result is wrapped as kind 2.
        return new CompatWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 2);
    }

    private void ignoreError(final Exception ex) { }

    @Override
    public void onMenuItemChanged(final MenuModel menuModel, final boolean allMenusAreClosing) {
        // Closing the root of a submenu's parent shuts the whole menu chain rather than just the
        // submenu.
        if (menuModel instanceof SubMenuModel) {
            ((SubMenuModel) menuModel).parentMenu.rootMenu().close(false);
        }
        final ViewInsetsCallback callback;
        // target must be a MenuPresenterCore; the notice is forwarded only when its callback is
        // set.
        if ((callback = ((MenuPresenterCore) target).callback) != null) {
            callback.onMenuItemChanged(menuModel, allMenusAreClosing);
        }
    }

    @Override
    public void onError(final Exception ex) {
        switch (this.kind) {
            // Kind 4 reports no failure at all.
            case 4:
                break;
            case 5: {
                // Kind 5 wraps the account screen's click listener; the activity reached through
                // it owns the progress bar and button reset below.
                final AccountActivity activity = ((AccountClickListener) target).activity;
                // The button is re-enabled and its label restored so the user can
                // submit again.
                activity.progressBar.setVisibility(View.GONE);
                activity.secondaryButton.setEnabled(true);
                activity.secondaryButton.setText("إرسال طلب التوثيق الرسمي للإدارة");
                Toast.makeText(activity, "فشل الإرسال: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                break;
            }
            case 8:
                Toast.makeText(((ListingDialogClickListener) target).activity, NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            case 9:
                Toast.makeText(((PropertyOwnerActionListener) ((ConfirmClickListener) target).ownerListener).owner.activity, "فشل حذف الشاليه: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            case 10:
                Toast.makeText(((AdminListCallback) ((PropertyToggleListener) ((BackgroundTask) target).arg3).owner).activity, "فشل تعديل الحالة: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            case 11:
                Toast.makeText(((PropertyOwnerActionListener) target).owner.activity, "فشل توثيق المضيف: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            case 12:
                Toast.makeText((AdminDashboardActivity) ((ApprovalRowBinder) ((TaskRunnable) target).target).adapter.context, "فشل الاعتماد: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            case 13:
                Toast.makeText((AdminDashboardActivity) ((ApprovalRowBinder) ((TaskRunnable) target).target).adapter.context, "فشل الرفض: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            case 14: {
                // Kinds 14 and 15 show the exception's own message when there is one, and a fixed
                // fallback when the exception or its message is null.
                String message;
                if (ex != null && ex.getMessage() != null) {
                    message = ex.getMessage();
                } else {
                    message = "فشل النشر";
                }
                Toast.makeText(((AdminActionListener) target).activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            case 15: {
                String message;
                if (ex != null && ex.getMessage() != null) {
                    message = ex.getMessage();
                } else {
                    message = "فشل إضافة العرض";
                }
                Toast.makeText(((ListingDialogClickListener) target).activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            case 16:
                // Kind 16 reaches the dashboard through three levels of wrappers: result runnable,
                // click listener, then the holder whose owner is the activity.
                Toast.makeText((AdminDashboardActivity) ((DashboardHolder) ((MultiClickListener) ((ResultRunnable) target).listener).host).owner, "فشل: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            case 17:
                Toast.makeText((AdminDashboardActivity) ((DialogActionHandler) target).host, "فشل تحديث الشارة: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
            // Every kind not listed, including the menu, insets and content kinds, falls here and
            // expects a DialogActionHandler whose host is a BusinessDetailActivity.
            default:
                Toast.makeText((BusinessDetailActivity) ((DialogActionHandler) target).host, "فشل إضافة الصنف: " + NetworkUtils.errorMessage(ex), Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    public ContentPayload build() {
        // The built ContentInfo is wrapped as a kind 25 instance, which the payload then holds.
        return new ContentPayload(new CompatWrapper(((ContentInfo.Builder) target).build()));
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public boolean onMenuPrepare(final MenuModel menuModel) {
        final MenuPresenterCore presenter = (MenuPresenterCore) this.target;
        // The presenter's own root menu is never handled here; only other menus are passed on to
        // its callback.
        if (menuModel == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menuModel).menuItem.getClass();
        presenter.getClass();
        final ViewInsetsCallback callback;
        if ((callback = presenter.callback) != null) {
            return callback.onMenuPrepare(menuModel);
        }
        return false;
    }

    @Override
    public boolean onItemClicked(final MenuModel menuModel, final MenuItem menuItem) {
        final MenuItemClickHandler clickListener = ((ActionMenuView) this.target).mOnMenuItemClickListener;
        if (clickListener != null) {
            // The click listener must be a ToolbarMenuCallback; this returns false when no
            // listener is set or its host has no menu providers, and throws the error built from
            // the iterator as soon as a provider exists.
            final Iterator iterator = ((CopyOnWriteArrayList) ((ToolbarMenuCallback) clickListener).owner.menuHost.menuProviders).iterator();
            if (iterator.hasNext()) {
                throw MenuProviderErrors.forNext(iterator);
            }
        }
        return false;
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public ContentInfo unwrap() {
        return (ContentInfo) target;
    }

    @Override
    public void onMenuItemDelayed(final MenuModel menuModel, final MenuItemImpl entry) {
        final CascadingPopup popup = (CascadingPopup) target;
        // A null token clears every pending hover callback, including those queued by earlier
        // calls.
        popup.hoverHandler.removeCallbacksAndMessages(null);
        final ArrayList showingMenus = popup.showingMenus;
        final int size = showingMenus.size();
        int index = -1;
        int i = 0;
        // Linear search for the shown entry whose menu is menuModel; a menu not currently shown
        // leaves index at -1 and nothing is scheduled.
        while (i < size) {
            if (menuModel == ((ShownMenuInfo) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
            ++i;
        }
        if (index == -1) {
            return;
        }
        final int nextIndex = index + 1;
        ShownMenuInfo next;
        // The entry after the hovered menu is the submenu that may need closing; the last shown
        // menu has none, so next stays null.
        if (nextIndex < showingMenus.size()) {
            next = (ShownMenuInfo) showingMenus.get(nextIndex);
        }
        else {
            next = null;
        }
        final ActionTask action = new ActionTask(this, next, entry, menuModel, 1);
        final long uptime = SystemClock.uptimeMillis() + 200L;
        // Posting with menuModel as the token lets cancelDelayed drop exactly this task if the
        // pointer leaves within the 200 ms delay.
        popup.hoverHandler.postAtTime(action, menuModel, uptime);
    }

    @Override
    public void onStateChanged(final int state) { }

    @Override
    public void setExtras(final Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void onOptionChanged(final int option) { }

    @Override
    public void setLinkUri(final Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    public NodeInfoWrapper getChildAt(int id) {
        return null;
    }

    public NodeInfoWrapper getChildCount(int id) {
        return null;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        final int kind = this.kind;
        final int none = 0;
        switch (kind) {
            default: {
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // Work is done only when the insets differ from the last ones stored, so repeated
                // identical dispatches cost nothing.
                if (!ObjectUtil.areEqual(coordinatorLayout.mLastInsets, insets)) {
                    coordinatorLayout.mLastInsets = insets;
                    int flag = none;
                    // The status bar background is drawn only when there is a positive top system
                    // window inset.
                    if (insets.getSystemWindowInsetTop() > 0) {
                        flag = 1;
                    }
                    coordinatorLayout.mDrawStatusBarBackground = (flag != 0);
                    // The layout skips drawing only when it has neither a status bar background to
                    // paint nor a background of its own.
                    if (flag == 0 && coordinatorLayout.getBackground() == null) {
                        flag = 1;
                    }
                    else {
                        flag = 0;
                    }
                    coordinatorLayout.setWillNotDraw(flag != 0);
                    final InsetsImpl impl = insets.impl;
                    if (!impl.isConsumed()) {
                        final int childCount = coordinatorLayout.getChildCount();
                        int i = 0;
                        while (i < childCount) {
                            final View child = coordinatorLayout.getChildAt(i);
                            final boolean fits = ViewCompat.fitsSystemWindows(child);
                            flag = none;
                            if (fits) {
                                if (((ChildLayoutParams) child.getLayoutParams()).behavior == null) {
                                    flag = none;
                                }
                                else {
                                    flag = none;
                                    if (impl.isConsumed()) {
                                        flag = 1;
                                    }
                                }
                            }
                            if (flag != 0) {
                                break;
                            }
                            ++i;
                        }
                    }
                    // A relayout is requested on every change so children are measured against the
                    // new insets.
                    coordinatorLayout.requestLayout();
                    break;
                }
                break;
            }
            case 18: {
                final AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WindowInsetsCompat applied;
                // An app bar that does not fit system windows stores null, so a change in its
                // fitting flag counts as an inset change too.
                if (ViewCompat.fitsSystemWindows(appBarLayout)) {
                    applied = insets;
                }
                else {
                    applied = null;
                }
                if (!ObjectUtil.areEqual(appBarLayout.lastInsets, applied)) {
                    appBarLayout.lastInsets = applied;
                    // Drawing is switched off when there is no status bar foreground or no top
                    // inset to paint it into.
                    appBarLayout.setWillNotDraw(appBarLayout.statusBarForeground == null || appBarLayout.getTopInset() <= 0);
                    appBarLayout.requestLayout();
                }
                break;
            }
        }
        // Both branches return the incoming insets unchanged, leaving them unconsumed for other
        // views.
        return insets;
    }

    @Override
    public void cancelDelayed(MenuModel menuModel, MenuItemImpl entry) {
        ((CascadingPopup) this.target).hoverHandler.removeCallbacksAndMessages(menuModel);
    }

    @Override
    public void onMenuOpened(MenuModel menuModel) {
        // The ActionMenuView's builder callback is told of the menu mode change only when one is
        // set.
        ToolbarMenuCallback callback = ((ActionMenuView) this.target).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChanged(menuModel);
        }
    }

    @Override
    public void onSuccess(final Object o) {
        switch (this.kind) {
            case 17: {
                Toast.makeText((AdminDashboardActivity) ((DialogActionHandler) target).host, "تم تحديث شارة العضو بنجاح", Toast.LENGTH_SHORT).show();
                ((AdminDashboardActivity) ((DialogActionHandler) target).host).showSection("members");
                break;
            }
            case 16: {
                Toast.makeText((AdminDashboardActivity) ((DashboardHolder) ((MultiClickListener) ((ResultRunnable) target).listener).host).owner, "تم تحديث حالة العضو بنجاح", Toast.LENGTH_SHORT).show();
                ((AdminDashboardActivity) ((DashboardHolder) ((MultiClickListener) ((ResultRunnable) target).listener).host).owner).showSection("members");
                break;
            }
            case 15: {
                Toast.makeText(((ListingDialogClickListener) target).activity, "تم نشر العرض — هيظهر في الرئيسية تحت العروض ✓", Toast.LENGTH_LONG).show();
                break;
            }
            case 14: {
                final AdminDashboardActivity activity = ((AdminActionListener) target).activity;
                // Clearing the chosen image path and bitmap after publishing means the next banner
                // starts from an empty selection.
                activity.imagePath = "";
                activity.bannerBitmap = null;
                Toast.makeText(activity, "تم نشر البنر على الرئيسية والشاليهات ✓", Toast.LENGTH_LONG).show();
                break;
            }
            case 13: {
                Toast.makeText((AdminDashboardActivity) ((ApprovalRowBinder) ((TaskRunnable) target).target).adapter.context, "تم رفض الطلب", Toast.LENGTH_SHORT).show();
                ((AdminDashboardActivity) ((ApprovalRowBinder) ((TaskRunnable) target).target).adapter.context).showSection("approvals");
                break;
            }
            case 12: {
                Toast.makeText((AdminDashboardActivity) ((ApprovalRowBinder) ((TaskRunnable) target).target).adapter.context, "تم اعتماد مدير الشاطئ", Toast.LENGTH_SHORT).show();
                ((AdminDashboardActivity) ((ApprovalRowBinder) ((TaskRunnable) target).target).adapter.context).showSection("approvals");
                break;
            }
            case 11: {
                final PropertyOwnerActionListener listener = (PropertyOwnerActionListener) target;
                // The property is marked verified locally before its section is reloaded.
                listener.property.verified = true;
                final AdminListCallback owner = listener.owner;
                Toast.makeText(owner.activity, "تم منح المضيف والشاليه شارة التوثيق الرسمية ✓", Toast.LENGTH_SHORT).show();
                owner.activity.showSection("properties");
                break;
            }
            case 10: {
                final BackgroundTask task = (BackgroundTask) target;
                // arg2 carries the status that was sent; "approved" picks the reactivated message
                // and any other value the frozen one.
                Toast.makeText(((AdminListCallback) ((PropertyToggleListener) task.arg3).owner).activity, "approved".equals((String) task.arg2) ? "تم إعادة تفعيل الشاليه على السيرفر ▶" : "تم تجميد الشاليه على السيرفر ⏸", Toast.LENGTH_SHORT).show();
                ((AdminListCallback) ((PropertyToggleListener) task.arg3).owner).activity.showSection("properties");
                break;
            }
            case 9: {
                Toast.makeText(((PropertyOwnerActionListener) ((ConfirmClickListener) target).ownerListener).owner.activity, "تم حذف الشاليه من قاعدة البيانات بنجاح", Toast.LENGTH_SHORT).show();
                ((PropertyOwnerActionListener) ((ConfirmClickListener) target).ownerListener).owner.activity.showSection("properties");
                break;
            }
            case 8: {
                Toast.makeText(((ListingDialogClickListener) target).activity, "تم تحديث أسعار الشاطئ", Toast.LENGTH_SHORT).show();
                ((ListingDialogClickListener) target).activity.showSection("beaches");
                break;
            }
            case 4: {
                // The response must be a JSONObject; with no "user" object in it nothing is saved
                // or rebound.
                final JSONObject user = ((JSONObject) o).optJSONObject("user");
                if (user != null) {
                    final AccountActivity accountActivity = (AccountActivity) this.target;
                    SessionUtils.saveUser(accountActivity, user);
                    // The profile is read back from the saved session rather than built straight
                    // from the JSON, so the screen shows exactly what was stored.
                    final AuthManager.UserProfile profile = SessionUtils.loadProfile(accountActivity);
                    accountActivity.bindProfile(profile);
                    break;
                }
                break;
            }
            case 5: {
                final AccountActivity activity = ((AccountClickListener) target).activity;
                activity.progressBar.setVisibility(View.GONE);
                // Any open upload dialog is closed before the confirmation dialog is shown.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                activity.createDialogBuilder().setTitle("تم استلام مستندات التوثيق بنجاح").setMessage("\u062a\u0645 \u0627\u0633\u062a\u0644\u0627\u0645 \u0645\u0633\u062a\u0646\u062f\u0627\u062a \u0627\u0644\u062a\u062d\u0642\u0642 \u0648\u0635\u0648\u0631\u0629 \u0627\u0644\u0647\u0648\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629 \u0628\u0646\u062c\u0627\u062d.\n\u0627\u0644\u0625\u062f\u0627\u0631\u0629 \u0647\u062a\u0631\u0627\u062c\u0639 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a\u060c \u0648\u0644\u0648 \u0627\u0639\u062a\u0645\u062f\u062a \u0627\u0644\u062d\u0633\u0627\u0628 \u0647\u062a\u0638\u0647\u0631 \u0627\u0644\u0634\u0627\u0631\u0629 \u0627\u0644\u0644\u064a \u0627\u0644\u0625\u062f\u0627\u0631\u0629 \u062a\u0645\u0646\u062d\u0647\u0627 \u0644\u0643 \u0641\u064a \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0634\u062e\u0635\u064a \u0648\u0627\u0644\u0645\u062c\u062a\u0645\u0639.").setPositiveButton("حسناً", null).show();
                break;
            }
            default: {
                Toast.makeText((BusinessDetailActivity) ((DialogActionHandler) target).host, "تمت إضافة الصنف بنجاح! ✓", Toast.LENGTH_SHORT).show();
                ((BusinessDetailActivity) ((DialogActionHandler) target).host).loadProducts();
                break;
            }
        }
    }

    @Override
    public void setFlags(final int flags) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public String toString() {
        final int kind = this.kind;
        // Kind 0 returns target as a String, which NONE holds as "identity"; kind 25 prints the
        // wrapped ContentInfo; other kinds use Object's default text.
        if (kind != 0) {
            if (kind != 25) {
                return super.toString();
            }
            final StringBuilder sb = new StringBuilder();
            sb.append("ContentInfoCompat{");
            sb.append((ContentInfo) this.target);
            sb.append("}");
            return sb.toString();
        }
        else {
            return (String) this.target;
        }
    }

    /**
     * Returns its input unchanged, giving a straight-line easing.
     */
    public double identityEase(final double x) {
        return x;
    }

    /**
     * Returns 1.0 for any input, so the curve sits at its end value from the start.
     */
    public double constantEase(final double x) {
        return 1.0;
    }

    public boolean performAction(final int virtualViewId, final int action, final Bundle bundle) {
        return false;
    }

    public CompatWrapper(final int kind) {
        this.kind = kind;
        // Kind 3 builds an accessibility node provider, choosing the API 26 variant when the
        // device supports it.
        if (kind == 3) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.target = new NodeProviderApi26(this);
                return;
            }
            this.target = new NodeProviderLegacy(this);
        }
        else {
            if (kind == 1) {
                return;
            }
            // Any other kind except 1 starts with "identity" as its target.
            this.target = "identity";
        }
    }

    public CompatWrapper(final EditText editText) {
        this.target = new ApprovalsCallback(editText, 13);
        this.kind = 28;
    }

    public CompatWrapper(final ContentInfo target) {
        this.kind = 25;
        // A null ContentInfo is rejected at once with a NullPointerException instead of failing
        // later at a cast.
        this.target = (ContentInfo) Objects.requireNonNull(target);
    }

    public CompatWrapper(final ClipData clipData, final int source) {
        // Holds a platform ContentInfo.Builder that setFlags, setExtras, setLinkUri and build then
        // act on.
        this.target = ContentInfoApi.newBuilder(clipData, source);
        this.kind = 24;
    }
}
