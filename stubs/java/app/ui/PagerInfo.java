// Stand-in for the library pager type held by ViewHolderData.
package app.ui;

public class PagerInfo {
}
