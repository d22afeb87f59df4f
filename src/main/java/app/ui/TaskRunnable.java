/*
 * Runs one of many unrelated deferred jobs against a stored target, chosen by the kind number
 * given at construction. The jobs include beach flag syncs with periodic rescheduling, approval
 * uploads on a shared executor, JSON fetches that post results or errors back to the main handler,
 * edge auto-scroll steps, bottom sheet settling, a guarded back press, scrollbar hiding and
 * starting a RecyclerView item animator's pending batches. Kinds 5 and 15 start a thread running
 * kind 4 or 14 with themselves as target, so those inner kinds reach the real object through the
 * outer runnable's target. The target's runtime type must match what the kind casts it to, or run
 * throws ClassCastException.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.SplashActivity;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.util.BeachFlagWatchService;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the job in run and thereby what type target must have; any value outside the listed
     * cases falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Here the target is an AppReceiver whose owner must be the admin dashboard
                // activity, and only its application context goes to the sync.
                AdminDashboardActivity adminDashboardActivity = (AdminDashboardActivity) ((AppReceiver) this.target).owner;
                ActivityDelegateBase.syncBeachFlags(adminDashboardActivity.getApplicationContext());
                return;
            case 1:
                ApprovalRequest approvalRequest = (ApprovalRequest) this.target;
                // The record value is cast to String and sent as a token with the request id and
                // status approved; the upload runs on the shared executor and reports to a
                // CompatWrapper of kind 12.
                String approveToken = (String) approvalRequest.record.value;
                ResultCallback callback = new CompatWrapper(this, 12);
                NetworkUtils.EXECUTOR.execute(new UploadTask("approved", approvalRequest.id, approveToken, callback, 1));
                return;
            case 2:
                ApprovalRequest approvalRequest2 = (ApprovalRequest) this.target;
                // Same as kind 1 except the status is rejected and the callback is a CompatWrapper
                // of kind 13.
                String rejectToken = (String) approvalRequest2.record.value;
                ResultCallback callback2 = new CompatWrapper(this, 13);
                NetworkUtils.EXECUTOR.execute(new UploadTask("rejected", approvalRequest2.id, rejectToken, callback2, 1));
                return;
            case 3:
                AutoScroller autoScroller = (AutoScroller) this.target;
                // Each frame does work only while animating is set; if it is not, the runnable
                // returns without reposting, which ends the loop.
                if (autoScroller.animating) {
                    boolean needsReset = autoScroller.needsReset;
                    ScrollRamp scrollRamp = autoScroller.scroller;
                    // A pending reset restarts the ramp at the current animation time with no stop
                    // time, so valueAt starts again from the beginning of its ramp-up.
                    if (needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollRamp.startTime = currentAnimationTimeMillis;
                        scrollRamp.stopTime = -1L;
                        scrollRamp.deltaTime = currentAnimationTimeMillis;
                        scrollRamp.stopValue = 0.5f;
                    }
                    // Scrolling ends either once the ramp has been stopped and its ramp-down time
                    // has passed, for example stopTime 1000 and rampDownDuration 500 ends after
                    // time 1500, or when shouldAnimate reports there is nothing left to scroll.
                    if ((scrollRamp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollRamp.stopTime + scrollRamp.rampDownDuration) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    }
                    // Cancel the ongoing touch on the target before scrolling it
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is ACTION_CANCEL; the obtained event is recycled right after
                        // dispatch because MotionEvent.obtain takes it from a shared pool.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        autoScroller.target.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A deltaTime of 0 means the ramp was never started, so there is no previous
                    // frame time to measure elapsed time from.
                    if (scrollRamp.deltaTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float value = scrollRamp.valueAt(currentAnimationTimeMillis2);
                    long elapsed = currentAnimationTimeMillis2 - scrollRamp.deltaTime;
                    scrollRamp.deltaTime = currentAnimationTimeMillis2;
                    // The factor 4v minus 4v squared is 0 at v 0 and v 1 and peaks at 1 when v is
                    // 0.5; for example 16 ms elapsed, v 0.5 and deltaScale 2 give 16 × 1 × 2 = 32
                    // pixels.
                    float delta = ((float) elapsed) * ((value * 4.0f) + ((-4.0f) * value * value)) * scrollRamp.deltaScale;
                    // The int cast truncates toward zero, so a frame that works out to less than
                    // one pixel scrolls nothing.
                    int i = (int) delta;
                    ListScrollCompat.scrollListBy(autoScroller.listView, i);
                    // Reposting on the next animation frame keeps the loop running until one of
                    // the checks above returns without reposting.
                    ViewCompat.postOnAnimation(autoScroller.target, this);
                    return;
                }
                return;
            case 4:
                // The target is the kind 5 runnable, whose own target is the watch service; this
                // runs on the worker thread that kind 5 starts.
                ActivityDelegateBase.syncBeachFlags(((BeachFlagWatchService) ((TaskRunnable) this.target).target).getApplicationContext());
                return;
            case 5:
                // Refresh in the background and schedule the next run
                new Thread(new TaskRunnable(this, 4)).start();
                ((BeachFlagWatchService) this.target).handler.postDelayed(this, 45000L);
                return;
            case 6:
                SheetTask sheetTask = (SheetTask) this.target;
                // isPosted is cleared before the task decides whether to settle again.
                sheetTask.isPosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetTask.behavior;
                DragHelper dragHelper = bottomSheetBehavior.viewDragHelper;
                // While the drag helper is still settling, settle is called again to continue;
                // once it stops and the behavior is still in state 2, settling, the requested
                // target state is applied.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (bottomSheetBehavior.state == 2) {
                        bottomSheetBehavior.setStateInternal(sheetTask.targetState);
                        return;
                    }
                    return;
                } else {
                    sheetTask.settle(sheetTask.targetState);
                    return;
                }
            case 7:
                try {
                    // Back press failures carrying one of the two exact messages below are
                    // swallowed; any other IllegalStateException or NullPointerException is
                    // rethrown.
                    ComponentActivity.superOnBackPressed((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    // This is the message raised when fragment state is changed after the state
                    // has been saved, so a late back press is dropped instead of crashing.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    } else {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                    return;
                }
            case 8:
                PostAnimEndListener postAnimEndListener = (PostAnimEndListener) this.target;
                // The view transition is ended on the container before the animation info's onEnd
                // callback runs.
                postAnimEndListener.container.endViewTransition(postAnimEndListener.view);
                postAnimEndListener.animationInfo.onEnd();
                return;
            case 9:
                DialogHolder dialogHolder = (DialogHolder) this.target;
                // Delivers the stored dialog to the stored dismiss listener.
                dialogHolder.dismissListener.onDismiss(dialogHolder.dialog);
                return;
            case 10:
                DrawableHolder drawableHolder = (DrawableHolder) this.target;
                // update(true) runs before invalidateSelf so the redraw that follows uses the
                // updated state.
                drawableHolder.update(true);
                drawableHolder.invalidateSelf();
                return;
            case 11:
                SwipeToRefresh swipeToRefresh = (SwipeToRefresh) this.target;
                // The field is cleared before drawableStateChanged runs.
                swipeToRefresh.mBackKeyLifecycleOwner = null;
                swipeToRefresh.drawableStateChanged();
                return;
            case 12:
                ScrollbarController scrollbarController = (ScrollbarController) this.target;
                int animationState = scrollbarController.animationState;
                ValueAnimator showHideAnimator = scrollbarController.showHideAnimator;
                // State 1 first cancels the running animation; state 2 fades straight from where
                // it is; any other state leaves the scrollbar untouched.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    showHideAnimator.cancel();
                }
                scrollbarController.animationState = 3;
                // Fades from the current animated value down to 0 over 500 ms, so a scrollbar half
                // shown at 0.5 fades from 0.5 rather than jumping.
                showHideAnimator.setFloatValues((Float) showHideAnimator.getAnimatedValue(), 0.0f);
                showHideAnimator.setDuration(500);
                showHideAnimator.start();
                return;
            default:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 13:
                ((androidx.fragment.app.FragmentManager) this.target).execPendingActions(true);
                return;
            case 14:
                MainActivity mainActivity = (MainActivity) ((TaskRunnable) this.target).target;
                // The sync runs on the worker thread that kind 15 starts; its JSON result is
                // handed to the activity's handler as a ResultRunnable of kind 8.
                JSONObject jsonObject = ActivityDelegateBase.syncBeachFlags(mainActivity);
                mainActivity.handler.post(new ResultRunnable(this, jsonObject, 8));
                return;
            case 15:
                new Thread(new TaskRunnable(this, 14)).start();
                ((MainActivity) this.target).handler.postDelayed(this, 20000L);
                return;
            case 16:
                try {
                    // Both outcomes reach the main handler: the parsed object as a ResultRunnable
                    // of kind 9, or any exception, including a JSON parse error, as kind 10.
                    JSONObject hub = new JSONObject(NetworkUtils.getRequest("https://beachapp.example/api/home", null));
                    NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, hub, 9));
                    return;
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, e, 10));
                    return;
                }
            case 17:
                try {
                    // Same pattern for the weather data, with success going to a ResponseRunnable
                    // and failure to an EmojiInitRunnable.
                    JSONObject weather = new JSONObject(NetworkUtils.getRequest("https://beachapp.example/api/weather", null));
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, weather, 1));
                    return;
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new EmojiInitRunnable(this, e, 1));
                    return;
                }
            case 18:
                try {
                    // A response without a beaches array yields an empty list rather than an
                    // error; entries for which Beach.fromJson returns null are skipped, so three
                    // entries with one null result give a list of two.
                    JSONArray beachArray = new JSONObject(NetworkUtils.getRequest("https://beachapp.example/api/beaches", null)).optJSONArray("beaches");
                    ArrayList beaches = new ArrayList();
                    if (beachArray != null) {
                        for (int index = 0; index < beachArray.length(); index++) {
                            Beach beach = Beach.fromJson(beachArray.optJSONObject(index));
                            if (beach != null) {
                                beaches.add(beach);
                            }
                        }
                    }
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, beaches, 17));
                    return;
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 18));
                    return;
                }
            case 19:
                ((ViewGroup) this.target).setNestedScrollingEnabled(true);
                return;
            case 20:
                ((MotionLayout) this.target).mStateCache.apply();
                return;
            case 21:
                RecyclerView recyclerView = (RecyclerView) this.target;
                BaseItemAnimator itemAnimator = recyclerView.mItemAnimator;
                // With no item animator there is nothing to start, but mPostedAnimatorRunner is
                // still cleared below.
                if (itemAnimator != null) {
                    ItemAnimatorImpl itemAnimatorImpl = (ItemAnimatorImpl) itemAnimator;
                    boolean noRemovals = itemAnimatorImpl.pendingRemovals.isEmpty();
                    boolean noMoves = itemAnimatorImpl.pendingMoves.isEmpty();
                    boolean noChanges = itemAnimatorImpl.pendingChanges.isEmpty();
                    boolean noAdditions = itemAnimatorImpl.pendingAdditions.isEmpty();
                    // Work begins only when at least one of the four pending lists has entries.
                    if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                        Iterator it = itemAnimatorImpl.pendingRemovals.iterator();
                        while (it.hasNext()) {
                            ItemHolder itemHolder = (ItemHolder) it.next();
                            View view = itemHolder.itemView;
                            ViewPropertyAnimator animate = view.animate();
                            // Removals start at once, each fading alpha to 0 over removeDuration
                            // and recorded in removeAnimations until its listener finishes it.
                            itemAnimatorImpl.removeAnimations.add(itemHolder);
                            animate.setDuration(itemAnimatorImpl.removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(itemAnimatorImpl, itemHolder, animate, view)).start();
                        }
                        itemAnimatorImpl.pendingRemovals.clear();
                        if (!noMoves) {
                            // Pending moves are copied into a batch kept in movesAnimations, so
                            // the pending list can be cleared and refilled while this batch runs.
                            ArrayList moves = new ArrayList();
                            moves.addAll(itemAnimatorImpl.pendingMoves);
                            itemAnimatorImpl.movesAnimations.add(moves);
                            itemAnimatorImpl.pendingMoves.clear();
                            PostLayoutRunnable movesRunnable = new PostLayoutRunnable(itemAnimatorImpl, moves, 0);
                            // With removals under way, moves wait removeDuration, posted on the
                            // first moved item's view; otherwise they start now.
                            if (!noRemovals) {
                                ViewCompat.postOnAnimationDelayed(((MoveInfo) moves.get(0)).holder.itemView, movesRunnable, itemAnimatorImpl.removeDuration);
                            } else {
                                movesRunnable.run();
                            }
                        }
                        if (!noChanges) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(itemAnimatorImpl.pendingChanges);
                            itemAnimatorImpl.changesAnimations.add(changes);
                            itemAnimatorImpl.pendingChanges.clear();
                            PostLayoutRunnable changesRunnable = new PostLayoutRunnable(itemAnimatorImpl, changes, 1);
                            // Changes use the same rule as moves, posted on the first change's new
                            // holder view.
                            if (!noRemovals) {
                                ViewCompat.postOnAnimationDelayed(((ChangeInfo) changes.get(0)).newHolder.itemView, changesRunnable, itemAnimatorImpl.removeDuration);
                            } else {
                                changesRunnable.run();
                            }
                        }
                        if (!noAdditions) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(itemAnimatorImpl.pendingAdditions);
                            itemAnimatorImpl.additionsAnimations.add(additions);
                            itemAnimatorImpl.pendingAdditions.clear();
                            PostLayoutRunnable additionsRunnable = new PostLayoutRunnable(itemAnimatorImpl, additions, 2);
                            // Additions start at once only when no removals, moves or changes are
                            // pending.
                            if (noRemovals && noMoves && noChanges) {
                                additionsRunnable.run();
                            } else {
                                // Additions start once removals and the longer of moves/changes are done
                                long removeDelay = noRemovals ? 0L : itemAnimatorImpl.removeDuration;
                                // For example removals 120, moves 250 and changes 250 give
                                // max(250, 250) + 120 = 370 ms; with only changes of 250 pending
                                // the delay is 250.
                                long totalDelay = Math.max(!noMoves ? itemAnimatorImpl.moveDuration : 0L, !noChanges ? itemAnimatorImpl.changeDuration : 0L) + removeDelay;
                                ViewCompat.postOnAnimationDelayed(((ItemHolder) additions.get(0)).itemView, additionsRunnable, totalDelay);
                            }
                        }
                    }
                }
                // Cleared in every path so another animator runner can be posted later.
                recyclerView.mPostedAnimatorRunner = false;
                return;
            case 22:
                ((SplashActivity) this.target).launchMainActivity();
                return;
            case 23:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            case 24:
                View iconView = ((TextInputLayout) this.target).endLayout.endIconView;
                iconView.performClick();
                // After the click, jumpDrawablesToCurrentState makes the icon's drawables snap to
                // their final state instead of animating.
                iconView.jumpDrawablesToCurrentState();
                return;
            case 25:
                ActionMenuView actionMenuView = ((Toolbar) this.target).mMenuView;
                // The overflow menu opens only when both the menu view and its presenter exist;
                // otherwise nothing happens.
                if (actionMenuView != null) {
                    OverflowPresenter presenter = actionMenuView.mPresenter;
                    if (presenter != null) {
                        presenter.showOverflow();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
