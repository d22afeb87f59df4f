// Stand-in for gson's MalformedJsonException.
package com.google.gson.stream;

import java.io.IOException;

public class MalformedJsonException extends IOException {
}
