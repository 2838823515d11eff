package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Entry made of two 64-bit values, read from the 16-byte slot at the given index.
 */
public class OffsetEntry extends TiffParser.TiffEntry
{

	public OffsetEntry(ByteSource reader, TiffParser.Header offsets, long position, int index) throws IOException
	{
		ByteBuffer dataBuffer = ByteBuffer.allocate(8);
		dataBuffer.order(offsets.bigEndian ? ByteOrder.BIG_ENDIAN
				: ByteOrder.LITTLE_ENDIAN);

		tag = reader.readLong(dataBuffer, position + index
				* 0x10);
		value = reader.readLong(dataBuffer, position + index
				* 0x10 + 0x08);
	}

}
