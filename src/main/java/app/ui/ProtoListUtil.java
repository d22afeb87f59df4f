/*
 * Static helper that returns a mutable copy of a protobuf boolean list with the given capacity.
 */
package app.ui;

import com.google.crypto.tink.shaded.protobuf.Internal;

public abstract class ProtoListUtil {
    public static Internal.ProtobufList copyBooleanListWithCapacity(Internal.BooleanList booleanList, int n) {
        return booleanList.mutableCopyWithCapacity(n);
    }
}
