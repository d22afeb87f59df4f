/*
 * Groups several helpers behind one class, whose kind field picks how toString and onError behave.
 * The static deleteSpansAtCursor widens a deletion around a collapsed cursor so that every
 * DeletableSpan it touches is removed whole, counting in code points for composing text.
 * setCardElevation stores an elevation in a card's RoundRectDrawable and sets the card's padding
 * from it. getSignatures reads a package's signing certificates through PackageManager. The menu
 * callbacks do nothing, and canHandle always returns false.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

public class EdgeTreatment implements ViewInsetsCallback, ResultCallback {
    /**
     * Set once by a constructor: 1 to 5 for the shared instances below and 16 for the
     * FragmentActivity constructor; toString only treats 3 specially.
     */
    public final int kind;

    public static final EdgeTreatment KIND_1 = new EdgeTreatment(1);
    public static final EdgeTreatment KIND_2 = new EdgeTreatment(2);
    public static final EdgeTreatment KIND_3 = new EdgeTreatment(3);
    public static final EdgeTreatment KIND_4 = new EdgeTreatment(4);
    public static final EdgeTreatment KIND_5 = new EdgeTreatment(5);

    public EdgeTreatment(int kind) {
        this.kind = kind;
    }

    /**
     * Returns true only when it deleted text. It needs a non-null editable, non-negative counts
     * and a cursor with no range selected; otherwise it returns false without touching the text.
     */
    public static boolean deleteSpansAtCursor(EditorConnection inputConnection, Editable editable,
                                              int toDelete, int toDeleteAfter, boolean composingText) {
        if (editable != null && toDelete >= 0 && toDeleteAfter >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);

            // Selection gives -1 when the editable has no selection, and a range selection is not
            // handled here.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false;
            }

            int deleteStart;
            int deleteEnd;
            // With composing text the counts are walked as code points outward from the cursor, so
            // a surrogate pair is never split.
            if (composingText) {
                // Counts are in code points: a surrogate pair counts as one, a broken pair gives -1
                int start = -1;
                int remaining = Math.max(toDelete, 0);
                int textLength = editable.length();
                if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                    int position = selectionStart;
                    boolean pendingLowSurrogate = false;
                    // Backward walk example: "ab" plus one emoji (4 chars), cursor at 4, toDelete
                    // 1. It reads the low surrogate at 3, then its high surrogate at 2, reaches
                    // zero and sets start to 2, so both chars of the emoji are covered.
                    while (true) {
                        if (remaining == 0) {
                            start = position;
                            break;
                        }
                        position--;
                        // Reaching the start of the text ends the walk at 0, unless a low
                        // surrogate is still waiting for its high half.
                        if (position < 0) {
                            start = pendingLowSurrogate ? -1 : 0;
                            break;
                        }
                        char currentChar = editable.charAt(position);
                        if (pendingLowSurrogate) {
                            if (!Character.isHighSurrogate(currentChar)) {
                                break;
                            }
                            remaining--;
                            pendingLowSurrogate = false;
                        } else if (!Character.isSurrogate(currentChar)) {
                            remaining--;
                        } else if (Character.isHighSurrogate(currentChar)) {
                            break;
                        } else {
                            pendingLowSurrogate = true;
                        }
                    }
                }

                // The forward walk mirrors the backward one from selectionEnd, stepping past a
                // high surrogate only together with the low surrogate after it.
                int end = -1;
                int remainingAfter = Math.max(toDeleteAfter, 0);
                textLength = editable.length();
                if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                    int position = selectionEnd;
                    boolean pendingHighSurrogate = false;
                    while (true) {
                        if (remainingAfter == 0) {
                            end = position;
                            break;
                        }
                        // Running out of text stops at its length, or at -1 if a high surrogate
                        // was left unpaired.
                        if (position >= textLength) {
                            end = pendingHighSurrogate ? -1 : textLength;
                            break;
                        }
                        char currentChar = editable.charAt(position);
                        if (pendingHighSurrogate) {
                            if (!Character.isLowSurrogate(currentChar)) {
                                break;
                            }
                            remainingAfter--;
                            position++;
                            pendingHighSurrogate = false;
                        } else if (!Character.isSurrogate(currentChar)) {
                            remainingAfter--;
                            position++;
                        } else if (Character.isLowSurrogate(currentChar)) {
                            break;
                        } else {
                            position++;
                            pendingHighSurrogate = true;
                        }
                    }
                }

                // A broken pair on either side cancels the whole deletion and leaves the text as
                // it was.
                if (start == -1 || end == -1) {
                    return false;
                }
                deleteStart = start;
                deleteEnd = end;
            } else {
                // Counts are in chars
                deleteStart = Math.max(selectionStart - toDelete, 0);
                // Both ends are clamped: a cursor at 2 with toDelete 5 gives start max(-3, 0) = 0,
                // and the end is likewise capped at the text length.
                deleteEnd = Math.min(selectionEnd + toDeleteAfter, editable.length());
            }

            // Only DeletableSpan instances count here; plain text in the range is never deleted by
            // this method.
            DeletableSpan[] spans = editable.getSpans(
                    deleteStart,
                    deleteEnd,
                    DeletableSpan.class
            );

            // With no span in range nothing is deleted and false is returned, leaving the ordinary
            // deletion to the caller.
            if (spans != null && spans.length > 0) {
                int finalStart = deleteStart;
                int finalEnd = deleteEnd;

                // Widen the range to cover every span it touches
                for (DeletableSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);

                    // Example: a cursor at 10 with toDelete 1 gives 9..10; a span from 5 to 10
                    // widens that to 5..10, so the span's whole text goes.
                    finalStart = Math.min(spanStart, finalStart);
                    finalEnd = Math.max(spanEnd, finalEnd);
                }

                // Ensure valid range
                finalStart = Math.max(finalStart, 0);
                finalEnd = Math.min(finalEnd, editable.length());

                // Start deletion
                inputConnection.beginBatchEdit();
                editable.delete(finalStart, finalEnd);
                inputConnection.endBatchEdit();
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing, and canHandle below always declines.
     */
    @Override
    public void setListener(MenuBuilder menuBuilder, boolean activityResult) {
    }

    @Override
    public boolean canHandle(MenuBuilder menuBuilder) {
        return false;
    }

    private final void handleResult(int resultCode, Serializable data) {
    }

    /**
     * Draws only a line to (xMin, 0); y and xMax are not used.
     */
    public void getEdgePath(float xMin, float y, float xMax, PathBuilder pathBuilder) {
        pathBuilder.lineTo(xMin, 0.0F);
    }

    @Override
    public void onError(int code, Serializable data) {
        switch (this.kind) {
            case 24:
                break;
            default:
                if (code != 6
                 && code != 7
                 && code != 8
                ) {
                    break;
                }
                Throwable err = (Throwable) data;
                break;
        }

    }

    @Override
    public String toString() {
        // Kind 3 prints as "kotlin.Unit"; every other kind uses Object.toString.
        switch (this.kind) {
            case 3:
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }

    /**
     * Throws NameNotFoundException when the package manager does not know packageName.
     */
    public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * The elevation is stored as the drawable's padding. Bounds are recomputed and the drawable
     * redrawn only when the elevation or either padding flag of the card differs from what the
     * drawable holds.
     */
    public void setCardElevation(ApprovalsCallback approvalsCallback, float elevation) {
        CompatCardView cardView = (CompatCardView) approvalsCallback.cardView;
        RoundRectDrawable roundRectDrawable = (RoundRectDrawable) approvalsCallback.drawable;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();

        if (elevation != roundRectDrawable.padding
                || roundRectDrawable.useCompatPadding != useCompatPadding
                || roundRectDrawable.preventCornerOverlap != preventCornerOverlap) {
            roundRectDrawable.padding = elevation;
            roundRectDrawable.useCompatPadding = useCompatPadding;
            roundRectDrawable.preventCornerOverlap = preventCornerOverlap;
            roundRectDrawable.updateBounds(null);
            roundRectDrawable.invalidateSelf();
        }

        // Without compat padding the card gets zero padding. Otherwise the ShadowPadding values
        // are rounded up, so 3.2 becomes 4 pixels: horizontal on left and right, vertical on top
        // and bottom.
        if (!cardView.getUseCompatPadding()) {
            approvalsCallback.setPadding(0, 0, 0, 0);
        } else {
            RoundRectDrawable drawable = (RoundRectDrawable) approvalsCallback.drawable;
            float padding = drawable.padding;
            float radius = drawable.cornerRadius;
            int hPadding = (int) Math.ceil(ShadowPadding.calculateHorizontalPadding(padding, radius, cardView.getPreventCornerOverlap()));
            int vPadding = (int) Math.ceil(ShadowPadding.calculateVerticalPadding(padding, radius, cardView.getPreventCornerOverlap()));
            approvalsCallback.setPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    /**
     * The host is not used; this instance only records kind 16.
     */
    public EdgeTreatment(FragmentActivity host) {
        this.kind = 16;
    }
}
