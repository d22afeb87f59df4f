/*
 * Plain mutable holder grouping a view with its header, footer, label and pager.
 */
package app.ui;

public final class ViewHolderData {
    public android.view.View view;
    public app.ui.HeaderInfo header;
    public app.ui.FooterInfo footer;
    public java.lang.String label;
    public app.ui.PagerInfo pager;
}
