// Stand-in for the core FontRequestWorker typeface result that Dispatcher forwards.
package app.ui;

public class RequestResult {
    public final int resultCode;

    public RequestResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
