/*
 * Final BroadcastRegistration subclass whose constructor just passes owner and source upward.
 */
package app.ui;

public final class ReceiverRegistration extends app.ui.BroadcastRegistration {

    public ReceiverRegistration(
            androidx.fragment.app.k owner,
            app.ui.RegistrationSource source) {
        super(owner, source);
    }
}
