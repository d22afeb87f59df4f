// Stand-in for appcompat's own ActionMode type that ResultHandler2 wraps; type only.
package app.ui;

public abstract class SupportActionMode {}
