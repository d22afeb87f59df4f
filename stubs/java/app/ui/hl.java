// Stand-in for lifecycle's ViewModelStore (obfuscated name hl); type only.
package app.ui;

public class hl {}
