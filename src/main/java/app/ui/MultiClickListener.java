/*
 * Dispatches clicks by an integer action code, reusing the same fields for different data in each
 * case. Code 0 asks an admin dashboard to confirm toggling a member between blocked and approved.
 * Code 1 resolves an android:onClick method by name, walking the clicked view's context chain by
 * reflection, caches the found method and its owner, then invokes it. Any other code builds a
 * booking message and sends it through IntentUtils from an OwnerBookingsActivity.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.OwnerBookingsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MultiClickListener implements View.OnClickListener {
    public final int action;
    /**
     * host and handler are not final because code 1 fills them in lazily on the first click.
     */
    public Object host;
    public final Object data;
    public final String name;
    public Object handler;

    public MultiClickListener(Object host, String name, String data, String handler, int action) {
        this.action = action;
        this.host = host;
        this.name = name;
        this.data = data;
        this.handler = handler;
    }

    /**
     * Code 1 constructor: data holds the view and name the handler method name, while host and
     * handler start null until resolved.
     */
    public MultiClickListener(View view, String handlerName) {
        this.action = 1;
        this.data = view;
        this.name = handlerName;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                // Toggles status: a current state of "blocked" leads to "approved", and any other
                // value leads to "blocked"; data holds the member name shown in the prompt.
                String nextStatus = "blocked".equals(this.name) ? "approved" : "blocked";
                String prompt = "blocked".equals(this.name) ? InputHelper.concat("هل تريد إلغاء حظر العضو «", (String)this.data, "» وتمكينه من النشر والتفاعل مجدداً؟") : InputHelper.concat("هل أنت متأكد من حظر العضو «", (String)this.data, "» ومنعه من النشر والتعليق في التطبيق؟");
                // The host must be a DashboardHolder whose activity is an AdminDashboardActivity;
                // the ResultRunnable with the next status and code 4 is passed as the confirm
                // action.
                AdminDashboardActivity activity = (AdminDashboardActivity)((DashboardHolder)this.host).activity;
                activity.showConfirmDialog("تأكيد حالة العضوية", prompt, "نعم، نفذ", new ResultRunnable(this, nextStatus, 4));
                break;
            }
            case 1: {
                Method method = (Method)this.handler;
                String name = this.name;
                // The lookup runs only while no method is cached, so later clicks skip straight to
                // the invoke.
                if (method == null) {
                    // Look up the android:onClick handler on the view's context chain
                    MultiClickListener listener = this;
                    View view = (View)this.data;
                    Context scan = view.getContext();
                    while (scan != null) {
                        Context targetContext = scan;
                        // Restricted contexts are not searched, but the walk still unwraps them to
                        // reach their base context.
                        boolean restricted = targetContext.isRestricted();
                        if (!restricted) {
                            Method targetHandler = null;
                            try {
                                Class<?> contextClass = targetContext.getClass();
                                // getMethod matches only public methods, inherited ones included,
                                // taking a single View; NoSuchMethodException just moves the walk
                                // on.
                                targetHandler = contextClass.getMethod(name, View.class);
                            } catch (NoSuchMethodException nsme) {}
                            if (targetHandler != null) {
                                listener.handler = targetHandler;
                                listener.host = targetContext;
                                break;
                            }
                        }
                        // A context that is not a ContextWrapper ends the walk.
                        if (!(scan instanceof ContextWrapper)) {
                            scan = null;
                            continue;
                        }
                        ContextWrapper wrapper = (ContextWrapper)scan;
                        scan = wrapper.getBaseContext();
                    }
                    if (listener.handler == null) {
                        int id = view.getId();
                        // An id of -1 means the view has none, so the message omits the id part.
                        String resourceName = id == -1 ? "" : " with id '" + view.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + name + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + String.valueOf(view.getClass()) + resourceName);
                    }
                }
                try {
                    ((Method)this.handler).invoke(this.host, v);
                    break;
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", ex);
                } catch (InvocationTargetException ex) {
                    throw new IllegalStateException("Could not execute method for android:onClick", ex);
                }
            }
            default: {
                // Here data is the recipient name, handler holds the booking title string, and
                // name is the first argument passed to sendMessage.
                String receiver = (String)this.data;
                String message = "أهلاً " + receiver + "، بخصوص طلب حجز «" + (String)this.handler + "» على تطبيق مرسى مطروح.";
                IntentUtils.sendMessage((OwnerBookingsActivity)this.host, this.name, message);
            }
        }
    }
}
