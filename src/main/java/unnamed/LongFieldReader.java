package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 长整型字段数据读取器
 * 按文件头指定的字节序，从指定位置读取字段值
 *
 * @see BaseFieldReader 基础字段读取器
 */
public class LongFieldReader extends BaseFieldReader {

    /**
     * 构造函数
     * 从指定位置读取数值并存储到父类字段中
     *
     * @param source   字节源对象，用于读取文件数据
     * @param header   文件头信息，包含字节序等配置
     * @param position 字段的位置索引
     * @throws IOException 当读取文件数据出现错误时抛出
     */
    public LongFieldReader(BufferReader source, FileHeader header, int position) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.value = source.readValue(buffer, header.tableOffset + header.entrySize * position + 44L);
    }
}
