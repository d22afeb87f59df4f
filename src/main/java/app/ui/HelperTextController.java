/*
 * Shows a helper or an error caption under a TextInputLayout and switches between them. Caption
 * views go into a row built on first use. Views added with index 0 or 1 overlap in a shared
 * weighted FrameLayout, and other indices are appended after it. captionState records what is
 * shown (0 nothing, 1 helper, 2 error) and captionToShow holds the target. setCaptionState either
 * cross-fades through an AnimatorSet or swaps at once, then makes the layout refresh its
 * background, label and box.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.quavabex.matrouh.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class HelperTextController {

    /**
     * Duration of a fade-out, and also the delay before an incoming caption starts to appear.
     */
    public final int shortDuration;

    public final TimeInterpolator fadeOutInterpolator;

    /**
     * Pixel distance above its resting place from which an incoming caption slides down.
     */
    public final float captionTranslationY;
    /**
     * Last set started by setCaptionState; cancelCaptionAnimator stops it.
     */
    public AnimatorSet captionAnimator;
    public FrameLayout captionFrame;
    public boolean helperTextEnabled;
    public CharSequence helperText;
    public int helperTextAppearance;
    public CharSequence errorText;
    public int errorTextAppearance;

    public final Context context;

    public int errorTextAppearanceId;
    /**
     * Caption currently shown: 0 none, 1 the helper view, 2 the error view, matching
     * getCaptionView.
     */
    public int captionState;

    public final TextInputLayout textInputLayout;

    public final int mediumDuration;

    public final int translationDuration;
    public LinearLayout captionLayout;

    public boolean errorEnabled;

    /**
     * Views added minus views removed; the row is hidden when this falls to 0.
     */
    public int captionCount;

    public int captionToShow;

    public Typeface typeface;
    public OwnerView helperTextView;
    public ColorStateList helperTextColor;
    public ColorStateList errorTextColor;
    public OwnerView errorView;
    public CharSequence pendingErrorText;
    public final TimeInterpolator translateInterpolator;
    public final TimeInterpolator fadeInInterpolator;

    /**
     * Dimensions, durations and interpolators are read once. Each IntentUtils call gets a theme
     * attribute and a third argument: 217 or 167, or a FloatInterpolator.
     */
    public HelperTextController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        this.captionTranslationY =
                context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.translationDuration = IntentUtils.resolveDuration(
                context,
                R.attr.motionDurationShort4,
                217);
        this.mediumDuration =
                IntentUtils.resolveDuration(context, R.attr.motionDurationMedium4, 167);
        this.shortDuration =
                IntentUtils.resolveDuration(context, R.attr.motionDurationShort4, 167);
        this.translateInterpolator =
                IntentUtils.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, FloatInterpolator.EMPHASIZED_DECELERATE);
        TimeInterpolator timeInterpolator = FloatInterpolator.LINEAR;
        this.fadeInInterpolator =
                IntentUtils.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, timeInterpolator);
        this.fadeOutInterpolator =
                IntentUtils.resolveInterpolator(context, R.attr.motionEasingLinearInterpolator, timeInterpolator);
    }

    /**
     * The row is created on the first call only. It is a horizontal LinearLayout that fills the
     * width (-1) and wraps its height (-2), holding a FrameLayout with zero width and weight 1 so
     * it takes the space other captions leave.
     */
    public final void addCaptionView(OwnerView captionView, int captionFrameIndex) {
        if (captionLayout == null && captionFrame == null) {
            captionLayout = new LinearLayout(context);
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            textInputLayout.addView(captionLayout, -1, -2);
            captionFrame = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, -2, 1.0F);
            captionLayout.addView(captionFrame, layoutParams);
            // Padding can only be matched once the layout has an EditText; otherwise
            // updateCaptionPadding has to run later.
            if (textInputLayout.getEditText() != null) {
                updateCaptionPadding();
            }
        }

        // Views 0 and 1 are stacked in the frame, which is made visible; other views are appended
        // to the row at their own size.
        if (captionFrameIndex == 0 || captionFrameIndex == 1) {
            captionFrame.setVisibility(View.VISIBLE);
            captionFrame.addView(captionView);
        } else {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(-2, -2);

            captionLayout.addView(captionView, layoutParams);
        }
        captionLayout.setVisibility(View.VISIBLE);
        captionCount++;
    }

    public final void updateCaptionPadding() {
        // Called before the row or the EditText exists, it does nothing.
        if (captionLayout == null || textInputLayout.getEditText() == null) {
            return;
        }
        EditText editText = textInputLayout.getEditText();
        boolean fontScaleLarge = IntentUtils.isFontScaleLarge(context);
        LinearLayout linearLayout = captionLayout;
        WeakHashMap tags = ViewCompat.tags;
        int startPadding = ViewCompat.getPaddingStart(editText);

        // With a large font scale, fixed dimens replace the EditText's start and end padding and
        // the default top padding; bottom padding is always 0.
        if (fontScaleLarge) {
            startPadding = context
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.material_helper_text_font_1_3_padding_horizontal);
        }
        int topPadding =
                context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
        if (fontScaleLarge) {
            topPadding =
                    context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
        }
        int endPadding = ViewCompat.getPaddingEnd(editText);
        if (fontScaleLarge) {
            endPadding = context
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.material_helper_text_font_1_3_padding_horizontal);
        }

        ViewCompat.setPaddingRelative(linearLayout, startPadding, topPadding, endPadding, 0);
    }

    public final void cancelCaptionAnimator() {
        if (captionAnimator != null)
            captionAnimator.cancel();
    }

    public final void addCaptionAnimators(
            ArrayList captionAnimators,
            boolean captionEnabled,
            OwnerView captionView,
            int captionFrameIndex,
            int currentCaptionState,
            int targetCaptionState) {
        // Adds nothing for a disabled or null view. It also adds nothing for a view whose index
        // matches neither the current state (leaving) nor the target (arriving).
        if (captionView != null && captionEnabled) {

            if (captionFrameIndex == targetCaptionState || captionFrameIndex == currentCaptionState) {

                boolean shouldBeVisible = targetCaptionState == captionFrameIndex;

                // Example switching from 1 to 2: the helper fades to 0 over shortDuration with the
                // fade-out interpolator, while the error fades to 1 over mediumDuration with the
                // fade-in interpolator.
                float endAlpha = shouldBeVisible ? 1.0F : 0.0F;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA, endAlpha);
                alphaAnimator.setDuration(shouldBeVisible ? mediumDuration : shortDuration);
                alphaAnimator.setInterpolator(shouldBeVisible ? fadeInInterpolator : fadeOutInterpolator);

                // An arriving caption waits shortDuration when another one was showing, so the
                // outgoing fade finishes first; from state 0 it starts at once.
                if (captionFrameIndex == targetCaptionState && currentCaptionState != 0) {
                    alphaAnimator.setStartDelay(shortDuration);
                }

                captionAnimators.add(alphaAnimator);
                // In that same case the arriving caption also slides from -captionTranslationY
                // down to 0.
                if (targetCaptionState == captionFrameIndex && currentCaptionState != 0) {
                    ObjectAnimator translationAnimator =
                            ObjectAnimator.ofFloat(
                                    captionView, View.TRANSLATION_Y, -captionTranslationY, 0.0F);
                    translationAnimator.setDuration(translationDuration);
                    translationAnimator.setInterpolator(translateInterpolator);
                    translationAnimator.setStartDelay(shortDuration);
                    captionAnimators.add(translationAnimator);
                }
            }
        }
    }

    public final TextView getCaptionView(int captionState) {
        if (captionState == 1) return helperTextView;
        if (captionState == 2) return errorView;
        return null;
    }

    public final void resetErrorAndUpdate() {
        pendingErrorText = null;
        cancelCaptionAnimator();

        boolean shouldUseError = errorEnabled && !TextUtils.isEmpty(errorText);

        // The target changes only while the helper is showing: to 2 if errors are enabled with
        // non-empty errorText, to 0 otherwise. In other states captionToShow is kept.
        this.captionToShow = (captionState == 1)
                ? (shouldUseError ? 2 : 0)
                : captionToShow;

        // Whether to animate is judged against the helper view and an empty text.
        setCaptionState(
                shouldAnimateCaption(helperTextView, ""),
                captionState,
                captionToShow
        );
    }

    public final void removeCaptionView(OwnerView captionView, int captionFrameIndex) {
        if (captionLayout == null) return;

        // Index 0 or 1 is taken out of the frame when the frame exists; any other index, or a
        // missing frame, is removed from the row itself.
        if ((captionFrameIndex == 0 || captionFrameIndex == 1) && captionFrame != null) {
            captionFrame.removeView(captionView);
        } else {
            captionLayout.removeView(captionView);
        }

        captionCount--;

        if (captionCount == 0) {
            captionLayout.setVisibility(View.GONE);
        }
    }

    public final boolean shouldAnimateCaption(OwnerView textView, CharSequence text) {
        View containerView = textInputLayout;
        WeakHashMap viewTags = ViewCompat.tags;

        // Animation needs a laid-out, enabled layout. It is skipped when the target already equals
        // the current state and the given view already shows the text.
        return ViewCompat.isLaidOut(containerView)
                && containerView.isEnabled()
                && !(captionToShow == captionState
                && textView != null
                && TextUtils.equals(textView.getText(), text));
    }

    public final void setCaptionState(boolean shouldAnimate, int currentCaptionState, int targetCaptionState) {

        // Equal states return before the layout refresh at the end.
        if (currentCaptionState == targetCaptionState) return;

        if (shouldAnimate) {
            // The set is kept in captionAnimator so a later cancel can stop it. captionState is
            // not assigned in this branch; CaptionAnimatorListener receives both states and both
            // views.
            AnimatorSet animatorSet = new AnimatorSet();
            captionAnimator = animatorSet;
            ArrayList animatorList = new ArrayList<>();

            // Here the error view is index 2 and the helper view index 1.
            addCaptionAnimators(animatorList, errorEnabled, errorView, 2, currentCaptionState, targetCaptionState);
            addCaptionAnimators(animatorList, helperTextEnabled, helperTextView, 1, currentCaptionState, targetCaptionState);
            ActivityDelegateBase.playTogether(animatorSet, animatorList);

            TextView currentCaptionViewRef = getCaptionView(currentCaptionState);
            TextView targetCaptionViewRef = getCaptionView(targetCaptionState);

            CaptionAnimatorListener captionAnimatorListener = new CaptionAnimatorListener(
                    this,
                    targetCaptionState,
                    currentCaptionViewRef,
                    currentCaptionState,
                    targetCaptionViewRef
            );

            animatorSet.addListener(captionAnimatorListener);
            animatorSet.start();
        } else if (currentCaptionState != targetCaptionState) {
            // Without animation the target becomes fully visible at once, and the current caption
            // goes INVISIBLE, which keeps its space in the layout.
            if (targetCaptionState != 0) {
                TextView targetView = getCaptionView(targetCaptionState);

                if (targetView != null) {
                    targetView.setVisibility(View.VISIBLE);
                    targetView.setAlpha(1.0F);
                }
            }

            if (currentCaptionState != 0) {
                TextView currentView = getCaptionView(currentCaptionState);

                if (currentView != null) {
                    currentView.setVisibility(View.INVISIBLE);
                    // A hidden error caption also loses its text.
                    if (currentCaptionState == 2) {
                        currentView.setText(null);
                    }
                }
            }

            // Only this branch records the new state directly.
            captionState = targetCaptionState;
        }

        // Both branches end by refreshing the EditText background, label and box state, passing
        // shouldAnimate on to the label.
        TextInputLayout layout = textInputLayout;
        layout.updateEditTextBackground();
        layout.updateLabelState(shouldAnimate, false);
        layout.updateTextInputBoxState();
    }

}
