package app.ui;

import android.view.View;

import com.quavabex.matrouh.AdminDashboardActivity;

/**
 * Approve (decision 1) or reject (decision 2) button of one approvals row. After the admin
 * confirms, TaskRunnable of the same number sends the decision; its result callback reaches the
 * dashboard through adapter.context.
 */
public final class ApprovalRowBinder extends ApprovalRequest implements View.OnClickListener {
    public final ApprovalsCallback adapter;
    public final int decision;

    public ApprovalRowBinder(ApprovalsCallback adapter, String id, int decision) {
        super(adapter, id);
        this.adapter = adapter;
        this.decision = decision;
    }

    /** Asks the admin to confirm, then sends the decision on this request. */
    @Override
    public void onClick(View view) {
        AdminDashboardActivity activity = (AdminDashboardActivity) adapter.context;
        if (decision == 1) {
            activity.showConfirmDialog("تأكيد اعتماد الطلب", "هتعتمد هذا الطلب، وصاحبه هيحصل على الصلاحية أو الشارة فوراً.", "نعم، اعتمد", new TaskRunnable(this, 1));
        } else {
            activity.showConfirmDialog("تأكيد رفض الطلب", "هترفض هذا الطلب، ومش هتقدر ترجع في القرار بعد كده.", "نعم، ارفض", new TaskRunnable(this, 2));
        }
    }
}
