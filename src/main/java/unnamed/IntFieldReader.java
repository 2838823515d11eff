/*
 * Reads one 4-byte field of a table entry in the header's byte order, at tableOffset + entrySize ×
 * index + 28; for example, offset 8, entry size 64 and index 2 read at 164.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 整数字段读取器
 *
 * 使用4字节缓冲区，按头信息指定的字节序（大端或小端）从特定位置读取字段值。
 * 继承自TiffParser.FieldEntry基础字段类。
 *
 * @see TiffParser.FieldEntry 基础字段类
 * @see ByteSource 字节源读取接口
 */
public class IntFieldReader extends TiffParser.FieldEntry {
  public IntFieldReader(
          ByteSource byteSource, TiffParser.Header directory, int index)
      throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(directory.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    this.value = byteSource.readValue(buffer, directory.tableOffset + directory.entrySize * index + 28L);
  }
}
