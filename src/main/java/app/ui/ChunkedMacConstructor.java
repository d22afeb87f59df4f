/*
 * Builds a chunked MAC primitive for Tink from a key: type 0 gives ChunkedAesCmacImpl from an
 * AesCmacKey and any other type gives ChunkedHmacImpl from an HmacKey. A key of the other class
 * fails with ClassCastException.
 */
package app.ui;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;

import java.security.GeneralSecurityException;

public final class ChunkedMacConstructor implements PrimitiveConstructor.PrimitiveConstructionFunction {
    public final int type;

    public ChunkedMacConstructor(int type) {
        this.type = type;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        switch (this.type) {
            case 0:
                return new ChunkedAesCmacImpl((AesCmacKey) key);
            default:
                return new ChunkedHmacImpl((HmacKey) key);
        }
    }
}
