// Stand-in for the cascading popup's close-suppression flag that ActionTask sets; field only.
package app.ui;

public class SubmenuPopup extends PopupController {
    public boolean suppressed;
}
