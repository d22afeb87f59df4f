package app.ui;

public interface ActionCallback extends BaseCallbackInterface {
    /**
     * A single action with no arguments and no result.
     */
    void execute();
}
