// Stand-in for ActionMenuView's item click listener that CompatWrapper casts to ToolbarMenuCallback; type only.
package app.ui;

public class MenuItemClickHandler extends ToolbarMenuCallback {}
