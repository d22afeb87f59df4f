// Stand-in for the gson JsonElement copy that JsonPrimitive extends.
package app.ui;

public abstract class JsonElement {
    public abstract JsonElement deepCopy();
    /**
     * Abstract here, whereas gson's JsonElement gives these getters bodies that throw
     * UnsupportedOperationException.
     */
    public abstract boolean getAsBoolean();
    public abstract double getAsDouble();
    public abstract long getAsLong();
    public abstract Number getAsNumber();
    public abstract String getAsString();
}
