package app.ui;

/**
 * One beach-manager or identity request of the admin approvals list: its server id, and the list
 * callback (record) whose value is the admin token the decision is sent with.
 */
public class ApprovalRequest {
    public final String id;
    public final ApprovalsCallback record;

    public ApprovalRequest(ApprovalsCallback record, String id) {
        this.record = record;
        this.id = id;
    }
}
