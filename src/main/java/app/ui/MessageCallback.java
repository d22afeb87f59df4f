package app.ui;

/** A MessageCallback is a ResultCallback under the name its implementors give. */
public interface MessageCallback extends ResultCallback {}
