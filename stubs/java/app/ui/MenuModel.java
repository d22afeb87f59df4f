// Stand-in: the app.ui copies' second name for appcompat's MenuBuilder (CompatWrapper, ViewState, ActionTask).
package app.ui;

public abstract class MenuModel extends MenuBuilder {}
