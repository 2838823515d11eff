/*
 * Reads one fixed-size table entry, located at the header offset plus index times entry size,
 * taking four 4-byte integers at relative offsets 0, 4, 8 and 20 in the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipEntryHeader extends BinaryFormat.Entry {
    public ZipEntryHeader(ByteSource byteSource, BinaryFormat.Header header, long index) throws IOException {

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ?   ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Example: offset 64, entry size 40 and index 2 give start 144.
        long start =  header.offset + index * header.entrySize;

        field0 = byteSource.readInt(buffer, start);
        field4 = byteSource.readInt(buffer, start+4);
        field8 = byteSource.readInt(buffer, start+8);
        field20 = byteSource.readInt(buffer, start+20);
    }

}
