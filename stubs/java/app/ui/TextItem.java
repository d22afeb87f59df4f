// Stand-in for the gson JsonPrimitive(String) copy.
package app.ui;

public class TextItem extends JsonItem {
    public final String value;

    public TextItem(String value) { this.value = value; }

    @Override
    public String asString() { return value; }
}
