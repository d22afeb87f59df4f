// Stand-in for the gson JsonNull copy.
package app.ui;

public class NullItem extends JsonItem {
    public static final NullItem INSTANCE = new NullItem();
}
