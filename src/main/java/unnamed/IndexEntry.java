/*
 * Reads one fixed-size index record from a buffer into the inherited key and value, in the
 * header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads an entry of two 4-byte values at {@code startOffset + entryNumber * 8}.
 */
public class IndexEntry extends IndexRecord {
    public IndexEntry(BufferReader buffer, FileHeader header, long startOffset, int entryNumber)
            throws IOException {
        ByteBuffer data = ByteBuffer.allocate(4);
        data.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Records are 8 bytes apart: entry 3 at start 100 reads its key at 124 and its value at
        // 128.
        long entryOffset = startOffset + (entryNumber * 8);
        key = buffer.readWord(data, entryOffset);
        value = buffer.readWord(data, entryOffset + 4);
    }
}
