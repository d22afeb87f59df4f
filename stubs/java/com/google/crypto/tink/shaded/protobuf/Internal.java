// Stand-in for tink's shaded protobuf Internal list types, under the method names the app.ui copies call.
package com.google.crypto.tink.shaded.protobuf;

public final class Internal {
    public interface ProtobufList {
    }

    public interface IntList extends ProtobufList {
        ProtobufList mutableCopyWithCapacity_2(int capacity);
    }

    public interface DoubleList extends ProtobufList {
        ProtobufList mutableCopyWithCapacity_2(int capacity);
    }

    public interface BooleanList extends ProtobufList {
        ProtobufList mutableCopyWithCapacity(int capacity);
    }
}
