// Stand-in for appcompat's auto night-mode manager that ReceiverForwarder notifies.
package app.ui;

public interface ReceiverTarget {
    void onReceived();
}
