/*
 * Runs one of several small jobs, picked by kind, on whatever thread executes it. The five Object
 * fields are untyped slots, and each case casts them to the types it needs. Case 0 starts a beach
 * update on the background executor. Case 1 collapses a submenu holder and then opens an item's
 * submenu. Cases 2 and 3 post a status change and return the outcome on the main handler. Any
 * other kind, including the 4 set by the location constructor, stops a location listener and
 * reports a failure at most once.
 */
package app.ui;

import android.location.LocationManager;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.model.Beach;

import org.json.JSONObject;

public final class ActionTask implements Runnable {
    public final int kind;
    public final Object value;
    public final Object extra;
    public final Object target;
    public final Object owner;

    /**
     * Generic slot constructor: each caller must put objects of the types that its kind's case
     * casts to, or run throws ClassCastException.
     */
    public ActionTask(Object owner, Object target, Object value, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Maps status to value, id to extra, token to target and callback to owner, which is the
     * layout that cases 2 and 3 read back.
     */
    public ActionTask(String status, String id, String token, ResultCallback callback, int kind) {
        this.kind = kind;
        this.value = status;
        this.extra = id;
        this.target = token;
        this.owner = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            // Reached by kind 4 and by any kind with no case of its own.
            default: {
                try {
                    OneShotLocationListener listener = (OneShotLocationListener) value;
                    LocationManager locationManager = (LocationManager) target;
                    // Failures while casting or removing updates are swallowed so that the failure
                    // report below still runs.
                    locationManager.removeUpdates(listener);
                } catch (Exception ignored) {}
                // Report the failure only once
                boolean[] fired = (boolean[]) extra;
                // The flag is written into the caller's array in place, so running this a second
                // time with the same array does nothing.
                if (!fired[0]) {
                    fired[0] = true;
                    LocationSelectionListener cb = (LocationSelectionListener) owner;
                    cb.onAddressChanged("تعذر تحديد موقعك. اطلع في مكان مفتوح وجرب تاني.");
                }

                break;
            }
            // Builds the update with a null note, price and color, and hands it to the executor so
            // the network call stays off the calling thread.
            case 0: {
                AdminDashboardActivity activity = (AdminDashboardActivity) owner;
                Beach beach = (Beach) target;
                String statusKey = (String) value;
                String action = (String) extra;
                String note = null;
                String priceValue = null;
                String color = null;
                // The session is read when the task runs, not when it is built, so it uses the
                // token current at that moment.
                SessionInfo session = SessionUtils.getSession(activity);
                String token = session.token;
                String slug = beach.slug;
                ResultHandler2 cb = new ResultHandler2(activity, beach, statusKey, action, 0x2);
                UpdateBeachTask task = new UpdateBeachTask(statusKey, action, note, priceValue, color, slug, token, cb);
                NetworkUtils.EXECUTOR.execute(task);
                break;
            }

            case 1: {
                MenuModel menu = (MenuModel) extra;
                ActionMenuHolder holder = (ActionMenuHolder) target;
                CompatWrapper adapter = (CompatWrapper) owner;
                MenuItemImpl item = (MenuItemImpl) value;
                // Close the previously open submenu without triggering the close handling
                if (holder != null) {
                    ((SubmenuPopup) adapter.target).suppressed = true;
                    holder.menuPresenter.setCollapsed(false);
                    ((SubmenuPopup) adapter.target).suppressed = false;
                }
                // Disabled items and items without a submenu are left alone once the holder has
                // been collapsed.
                if (item.isEnabled() && item.hasSubMenu()) {
                    menu.performAction(item, null, 0x4);
                }
                break;
            }

            // Sends a host booking status change; the token travels as a separate argument to
            // postRequest.
            case 3: {
                String response = "";
                String statusStr = (String) value;
                String bookingId = (String) extra;
                String token = (String) target;
                try {
                    org.json.JSONObject req = new org.json.JSONObject();
                    req.put("status", statusStr);
                    response = NetworkUtils.postRequest("https://booking.example/api/host/bookings/" + bookingId + "/status", req.toString(), token, 15000);
                    // A body that is not valid JSON throws here and is reported through ApiTask 8.
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // Posted to the main handler as ApiTask 7, which hands only a reply with
                    // success:true to the callback and the server's error to onFailure (ApiTask 8).
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, json, 7));
                } catch (Exception e) {
                    // Network errors, JSON errors and errors from building the request body all
                    // reach the main thread through ApiTask 8.
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 8));
                }
                break;
            }

            // Sends an admin property status change; both outcomes go to cb through lambdas that
            // capture it.
            case 2: {
                ResultCallback cb = (ResultCallback) owner;
                String response = "";
                String statusStr = (String) value;
                String propertyId = (String) extra;
                String token = (String) target;
                try {
                    org.json.JSONObject req = new org.json.JSONObject();
                    req.put("status", statusStr);
                    response = NetworkUtils.postRequest("https://booking.example/api/admin/properties/" + propertyId + "/status", req.toString(), token, 15000);
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // Only a reply with success:true is a success; a refusal carries the server's error.
                    NetworkUtils.MAIN_HANDLER.post(() -> ResultRunnable.deliver(cb, json, "تعذر تعديل حالة الشاليه"));
                } catch (Exception e) {
                    // Any exception thrown in the try block is passed to cb.onError on the main
                    // thread.
                    NetworkUtils.MAIN_HANDLER.post(() -> cb.onError(e));
                }
                break;
            }

        }
    }

    /**
     * Sets kind to 4, which has no case, so run takes the default branch.
     */
    public ActionTask(LocationManager locationManager, OneShotLocationListener listener, boolean[] fired, LocationSelectionListener callback) {
        this.kind = 4;
        this.target = locationManager;
        this.value = listener;
        this.extra = fired;
        this.owner = callback;
    }
}
