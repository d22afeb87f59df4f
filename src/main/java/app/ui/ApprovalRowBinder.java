package app.ui;

import android.view.View;

/**
 * Approve (decision 1) or reject (decision 2) button of one approvals row. TaskRunnable of the
 * same number sends the decision; its result callback reaches the dashboard through adapter.context.
 */
public final class ApprovalRowBinder extends ApprovalRequest implements View.OnClickListener {
    public final ApprovalsCallback adapter;
    public final int decision;

    public ApprovalRowBinder(ApprovalsCallback adapter, String id, int decision) {
        super(adapter, id);
        this.adapter = adapter;
        this.decision = decision;
    }

    /** Sends the decision on this request. */
    @Override
    public void onClick(View view) {
        new TaskRunnable(this, decision).run();
    }
}
