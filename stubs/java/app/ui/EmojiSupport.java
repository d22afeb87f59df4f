// Stand-in for the emoji2 singleton that EmojiTextWrapper checks for; no instance until set.
package app.ui;

public class EmojiSupport {
    public static volatile EmojiSupport instance;
}
