/*
 * Callback contract whose paired defaults forward to each other, so implementors override one name
 * per pair.
 */
package app.ui;

import java.io.Serializable;

/** Receives the outcome of a background request; each pair of names is one entry point, whichever the implementor overrides. */
public interface ResultCallback {
    default void onSuccess(Object result) { onResult(result); }
    default void onResult(Object result) { onSuccess(result); }
    default void onFailure(Exception e) { onError(e); }
    default void onError(Exception e) { onFailure(e); }
    /**
     * The coded error variant has no partner and ignores calls unless overridden.
     */
    default void onError(int code, Serializable data) {}
}
