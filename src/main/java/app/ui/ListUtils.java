/*
 * Wraps DoubleList.mutableCopyWithCapacity_2 and returns its copy as a ProtobufList of the given
 * capacity.
 */
package app.ui;

import com.google.crypto.tink.shaded.protobuf.Internal;

public abstract class ListUtils {
  public static Internal.ProtobufList copyListWithCapacity(
      Internal.DoubleList doubleList, int size) {
    return doubleList.mutableCopyWithCapacity_2(size);
  }
}
