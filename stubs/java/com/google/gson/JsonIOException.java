// Stand-in for gson's JsonIOException.
package com.google.gson;

public class JsonIOException extends RuntimeException {
    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
