// Stand-in for the fragment-side registration base that ReceiverRegistration extends; constructor only.
package app.ui;

public class BroadcastRegistration {
    public BroadcastRegistration(androidx.fragment.app.k owner, RegistrationSource source) {}
}
