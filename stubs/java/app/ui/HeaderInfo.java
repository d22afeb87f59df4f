// Stand-in for the library header type held by ViewHolderData.
package app.ui;

public class HeaderInfo {
}
