// Stand-in for appcompat's MenuItemImpl that ResultHandler2, ActionTask and CompatWrapper use (isEnabled/hasSubMenu come from MenuItem); type only.
package app.ui;

import android.view.MenuItem;

public abstract class MenuItemImpl implements MenuItem {}
