// Stand-in for appcompat's MenuItemImpl that ResultHandler2 casts a MenuItem to; type only.
package app.ui;

import android.view.MenuItem;

public abstract class MenuItemImpl implements MenuItem {}
