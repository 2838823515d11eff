package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SampleReader extends TiffParser.ChunkBase {

    // Reads the 8-byte value at offset 44 of the entry with the given index.
    public SampleReader(ByteSource source, TiffParser.HeaderInfo header, int i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.value = source.readLong(buffer, header.tableOffset + i * header.entrySize + 44L);
    }

}
