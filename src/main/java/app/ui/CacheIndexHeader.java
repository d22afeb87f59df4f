/*
 * Immutable header of four numbers that is read from and written to a file as a fixed 24-byte
 * big-endian record. The record holds two ints and then two longs, in the order version, count,
 * created time, modified time.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheIndexHeader {
    public final int entryCount;
    public final int formatVersion;
    public final long createdTime;
    public final long modifiedTime;

    public CacheIndexHeader(int formatVersion, int entryCount, long createdTime, long modifiedTime) {
        this.formatVersion = formatVersion;
        this.entryCount = entryCount;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
    }

    public static CacheIndexHeader readFrom(File file) throws IOException {
        try(DataInputStream dis = new DataInputStream(new FileInputStream(file));){
            // Java evaluates constructor arguments left to right, so the reads match writeTo's
            // order: formatVersion, entryCount, createdTime, modifiedTime. A file shorter than 24
            // bytes throws EOFException.
            CacheIndexHeader cacheIndexHeader = new CacheIndexHeader(dis.readInt(), dis.readInt(), dis.readLong(), dis.readLong());
            return cacheIndexHeader;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof CacheIndexHeader)) {
            return false;
        }
        CacheIndexHeader other = (CacheIndexHeader)object;
        if (this.entryCount != other.entryCount || this.createdTime != other.createdTime || this.formatVersion != other.formatVersion || this.modifiedTime != other.modifiedTime) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal headers give equal hash
        // codes.
        return Objects.hash(this.entryCount, this.createdTime, this.formatVersion, this.modifiedTime);
    }

    public final void writeTo(File file) throws IOException {
        // The boolean result of delete is ignored, and the output stream then creates the file
        // afresh.
        file.delete();
        try(DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));){
            dos.writeInt(this.formatVersion);
            dos.writeInt(this.entryCount);
            dos.writeLong(this.createdTime);
            dos.writeLong(this.modifiedTime);
        }
    }
}
