/*
 * Converts text to and from compressed bytes in two formats: a single-entry ZIP archive, and
 * deflate data that is raw or zlib-wrapped depending on asZip. Every method encodes or decodes
 * text with the shared charsetName, so bytes read back correctly only through the matching
 * counterpart. Caught failures are printed and give null instead of being thrown. Empty text, or a
 * null byte array, also gives null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static final String charsetName = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * 把普通文本压缩成ZIP格式文本，注：当源文本长度小于一定程度时，返回结果可能长于源文本长度
     *
     * @param textStr 待压缩文本
     * @return 压缩之后的内容，如有错误则返回null
     */
    public static byte[] compressToZip(String textStr) {

        // Empty or null text returns null, the same result as an IOException below.
        if (TextUtils.isEmpty(textStr)) {
            return null;
        }

        ZipOutputStream out = null;
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            out = new ZipOutputStream(byteArrayOutputStream);
            // The archive always holds exactly one entry, named by StringDecoder;
            // decompressFromZip reads only the first entry and ignores its name.
            ZipEntry e = new ZipEntry(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            out.putNextEntry(e);

            byte[] data = textStr.getBytes(charsetName);
            out.write(data);
            out.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // ZipOutputStream.close finishes the archive and writes its central directory, so the
            // bytes taken after this finally block form a complete archive.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 把ZIP格式文本解压为普通文本
     *
     * @param data 待解压文本，ZIP格式文档
     * @return 解压完毕的文本
     */
    public static String decompressFromZip(byte[] data) {

        if (data == null) {
            return null;
        }

        ZipInputStream inZip = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream byteoutS = null;
        String outStr = null;

        try {
            byteoutS = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(data);
            inZip = new ZipInputStream(bais);
            // The returned entry is not checked; if the data has no entry, the read loop gets -1
            // at once and collects no bytes.
            inZip.getNextEntry();

            int zipBufferLength = 1024;
            int len;
            byte[] zipBuffer = new byte[zipBufferLength];
            // read returns -1 at the end of the current entry, so only the first entry's bytes are
            // gathered, in chunks of up to 1024 bytes.
            while ((len = inZip.read(zipBuffer)) != -1) {
                byteoutS.write(zipBuffer, 0, len);
            }
            // Bytes are decoded only after all chunks are collected, so a multi-byte character
            // split across two chunks is still decoded intact.
            outStr = byteoutS.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteoutS != null) {
                try {
                    byteoutS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outStr;
    }

    /**
     * inflate为文本
     *
     * @param input   文本
     * @param inSize  文本大小
     * @param asZip   是否为Zip模式
     * @return inflate之后的文本
     */
    public static String inflateToString(byte[] input, int inSize, boolean asZip) {
        if (input == null) {
            return null;
        }
        // inSize must be at least the decompressed byte length, because a single inflate call
        // fills at most that many bytes. For example, 500 decompressed bytes with inSize 300 give
        // only the first 300. A negative inSize throws, which the catch turns into null.
        final int outSize = inSize;
        try {
            // The Inflater nowrap flag: true means raw deflate with no zlib header or checksum. It
            // must match the asZip value given to deflateToBytes.
            Inflater decompressor = new Inflater(asZip);
            decompressor.setInput(input);
            byte[] result = new byte[outSize];
            int resultLength = decompressor.inflate(result);
            decompressor.end();
            // copyOf trims the buffer to the bytes inflate actually produced.
            return new String(Arrays.copyOf(result, resultLength), ZipUtils.charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] deflateToBytes(String source, int compressLevel, boolean asZip) {

        if (TextUtils.isEmpty(source)) {
            return null;
        }

        //输出缓冲区的额外比例（相对于原文而言）
        final float dR = 0.25F;
        int outSize;
        int sourceSize;
        try {
            // An unsupported charset throws UnsupportedEncodingException, an IOException, which
            // the catch below turns into null.
            sourceSize = source.getBytes(charsetName).length;
            // The buffer is the source size plus 10 plus 25% rounded up. For 100 bytes that is 100
            // + 10 + 25 = 135. The headroom matters because incompressible data grows slightly and
            // deflate is called only once.
            outSize = sourceSize + 10 + new Double(Math.ceil(sourceSize * dR)).intValue();
            byte[] output = new byte[outSize];
            // asZip true gives raw deflate output, readable by inflateToString with the same flag.
            // A level outside what Deflater accepts throws IllegalArgumentException, which the
            // IOException catch does not handle.
            Deflater compresser = new Deflater(compressLevel, asZip);
            compresser.setInput(source.getBytes(charsetName));
            // finish is called before deflate so that the single call emits the whole stream,
            // including its end marker.
            compresser.finish();
            // outSize is reused to hold the count of bytes actually written, which copyOf then
            // trims to.
            outSize = compresser.deflate(output);
            compresser.end();

            byte[] result = Arrays.copyOf(output, outSize);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
