/*
 * Reads one 16-byte index record, a start offset followed by a length, using the header's byte
 * order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 由起始偏移+长度构成的块结构.
 */
public class IndexEntry2 extends IndexRecord {
    public IndexEntry2(BufferReader inBuffer, FileHeader fileHeader, long offset, int index) throws IOException {
        super();

        ByteBuffer reusableBuffer = ByteBuffer.allocate(8);
        reusableBuffer.order(fileHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Records sit back to back, so index 3 from offset 100 reads at 148 and 156.
        offset += index * 16;
        this.offset = inBuffer.readLong(reusableBuffer, offset); //起始偏移
        this.size = inBuffer.readLong(reusableBuffer, offset + 8); //长度
    }


}
