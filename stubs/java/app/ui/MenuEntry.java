// Stand-in for appcompat's MenuItemImpl as ActionTask and CompatWrapper use it (isEnabled/hasSubMenu come from MenuItem).
package app.ui;

import android.view.MenuItem;

public abstract class MenuEntry implements MenuItem {}
