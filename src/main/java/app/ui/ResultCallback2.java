package app.ui;

/** A ResultCallback2 is a ResultCallback under the name its implementors give. */
public interface ResultCallback2 extends ResultCallback {}
