// Stand-in for the emoji2 owner type that ComponentHolder keeps.
package app.ui;

public class EmojiHost {
}
