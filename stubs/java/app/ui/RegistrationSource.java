// Stand-in for the registration source type ReceiverRegistration passes on; type only.
package app.ui;

public interface RegistrationSource {}
