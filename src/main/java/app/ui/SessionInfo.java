package app.ui;

/** Snapshot of the signed-in session, read from the stored profile by AuthHelper.getSession. */
public class SessionInfo {
    /** Bearer token of the session; the three names hold the same value ("" when logged out). */
    public String token = "", authToken = "", apiToken = "";
    /** Server id of the user (the phone until the server has sent one). */
    public String id = "";
    /** Name shown for the user on what they post (reviews); the phone when no name is stored. */
    public String displayName = "";
    /** Role the server gave the account (guest, chalet_owner, business_owner, delivery, beach_admin, super_admin). */
    public String role = "guest";
}
