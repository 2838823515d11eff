/*
 * Reads one fixed-size table entry into the inherited EntryRecord fields, locating it from the
 * header and decoding it in the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteRecordReader extends EntryRecord {
    public ByteRecordReader(BufferReader bufferReader, FileHeader header, long index) throws IOException {
        ByteBuffer renameBuffer = ByteBuffer.allocate(8);
        renameBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entry i starts at tableOffset + i * entrySize, e.g. offset 64, size 64 and index 2 give
        // 192.
        long offset = header.tableOffset + index * header.entrySize;
        this.valueAt0 = bufferReader.readWord(renameBuffer, offset);
        this.valueAt8 = bufferReader.readLong(renameBuffer, offset + 8L);
        this.valueAt16 = bufferReader.readLong(renameBuffer, offset + 16L);
        this.valueAt40 = bufferReader.readLong(renameBuffer, offset + 40L);
    }
}
