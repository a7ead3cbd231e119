// Stand-in for the fenlario platform that loads the plug-in: binary size units (1 KILOBYTE =
// 1024 bytes); toByte(n) converts n of this unit to bytes.
package org.fenlario.utils.data;

public enum SizeUnit {
    BYTE(1L),
    KILOBYTE(1024L),
    MEGABYTE(1024L * 1024),
    GIGABYTE(1024L * 1024 * 1024),
    TERABYTE(1024L * 1024 * 1024 * 1024);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toByte(long size) {
        return size * bytes;
    }
}
