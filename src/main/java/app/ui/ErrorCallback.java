package app.ui;

/** A ErrorCallback is a ResultCallback under the name its implementors give. */
public interface ErrorCallback extends ResultCallback {}
