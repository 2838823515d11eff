/*
 * Reads two 4-byte integers, using the header's byte order, as an entry's numerator and
 * denominator. Entry i begins i * 8 bytes past offset: for i = 2 it reads at offset+16 and
 * offset+20.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry2 extends TiffParser.TiffEntry {

     public OffsetEntry2(ByteSource source, TiffParser.HeaderInfo hi, long offset, int i) throws IOException {
         ByteBuffer buffer = ByteBuffer.allocate(4);
         buffer.order(hi.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
         offset += i * 8;
         this.numerator = source.readInt(buffer, offset);
         this.denominator = source.readInt(buffer, offset + 4);
     }
 }
