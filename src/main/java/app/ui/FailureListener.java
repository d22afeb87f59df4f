package app.ui;

/** A FailureListener is a ResultCallback under the name its implementors give. */
public interface FailureListener extends ResultCallback {}
