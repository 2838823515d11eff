/*
 * Reads the fixed header of an ELF binary from a ByteSource into the header fields inherited from
 * TiffParser.Reader. It then hands out readers for sections, blocks and entries. Each reader gets
 * the same source and this header, so they share its byte order and table offsets.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends TiffParser.Reader {
    private final ByteSource source;

    /**
     * Reads every header field at construction, so a short or unreadable source fails here with an
     * IOException.
     */
    public ElfHeader(boolean bigEndian, ByteSource byteSource) throws IOException {
        this.bigEndian = bigEndian;
        this.source = byteSource;
        // One 4-byte buffer, set once to the chosen byte order, is reused for every read below.
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.type = byteSource.readShort(allocate, 16L);
        // The table offsets at 28 and 32 are read as 4-byte ints, which matches the 32-bit ELF
        // header layout; counts, entry sizes and the name index are 2-byte values from 42 to 50.
        this.programHeaderOffset = byteSource.readInt(allocate, 28L);
        this.sectionHeaderOffset = byteSource.readInt(allocate, 32L);
        this.programHeaderEntrySize = byteSource.readShort(allocate, 42L);
        this.programHeaderCount = byteSource.readShort(allocate, 44L);
        this.sectionHeaderEntrySize = byteSource.readShort(allocate, 46L);
        this.sectionHeaderCount = byteSource.readShort(allocate, 48L);
        this.sectionNameIndex = byteSource.readShort(allocate, 50L);
    }

    /**
     * offset is passed through unchanged to the new reader.
     */
    @Override
    public TiffParser.Section readSection(long offset) throws IOException {
        return new ZipEntryHeader(this.source, this, offset);
    }

    @Override
    public TiffParser.Block readBlock(int index) throws IOException {
        return new IntFieldReader(this.source, this, index);
    }

    @Override
    public TiffParser.TiffEntry readEntry(long offset, int index) throws IOException {
        return new EntryReader(this.source, this, offset, index);
    }
}
