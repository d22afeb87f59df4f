package app.ui;

import com.google.crypto.tink.shaded.protobuf.Internal;

public abstract class ProtobufListUtils {
    /**
     * Get protobuf list with capacity.
     *
     * @param list     The protobuf list
     * @param capacity The desired capacity
     */
    public static Internal.ProtobufList copyWithCapacity(
            Internal.IntList list, int capacity) {
        // Takes an IntList, returns a ProtobufList, and passes capacity through unchecked.
        return list.mutableCopyWithCapacity_2(capacity);
    }
}
