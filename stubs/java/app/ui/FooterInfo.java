// Stand-in for the library footer type held by ViewHolderData.
package app.ui;

public class FooterInfo {
}
