// Stand-in for appcompat's spinner DropDownAdapter that DialogActionHandler uses; a plain ListAdapter.
package app.ui;

import android.widget.BaseAdapter;

public abstract class PopupAdapter extends BaseAdapter {}
