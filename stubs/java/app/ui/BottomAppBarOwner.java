// Stand-in for the material bottom app bar holder that BottomBarHelper reads; plain fields.
package app.ui;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarOwner {
    public BottomAppBar appBar;
}
