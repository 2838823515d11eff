/*
 * Reads a value stored in the APK signing block of an APK file. readChannelBytes or
 * readChannelString first calls readChannelBlocks, which opens the file, locates the signing block
 * through SigningBlockParser and parses it into a map from block ID to buffer. The buffer for the
 * requested ID is then copied out as bytes, and readChannelString decodes those bytes as UTF-8.
 * Any failure along this path returns null.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ChannelBlockReader {

    private ChannelBlockReader() {
    }

    /**
     * Returns null on an I/O error or when no signing block is found. The finally block runs after
     * the parse result is returned, closing the channel before the file. Errors from closing are
     * swallowed so they cannot replace the result.
     */
    private static Map<Integer, ByteBuffer> readChannelBlocks(File apkFile) {
        RandomAccessFile apk = null;
        FileChannel apkChannel = null;
        try {
            apk = new RandomAccessFile(apkFile, "r");
            apkChannel = apk.getChannel();
            SigningBlockParser.SigningBlock apkSigningBlock = SigningBlockParser.findSigningBlock(apkChannel);
            return SigningBlockParser.parse(apkSigningBlock.getBuffer());
        } catch (IOException e) {
            // 读取失败时返回 null
        } catch (SignatureNotFoundException e) {
            // 没有签名块时返回 null
        } finally {
            if (null != apkChannel) {
                try {
                    apkChannel.close();
                } catch (IOException e) {
                }
            }

            if (null != apk) {
                try {
                    apk.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Null means the file could not be read or has no block with this ID. UTF-8 is always
     * supported, so the catch branch is not reached in practice.
     */
    public static String readChannelString(File apkFile, int blockID) {
        byte[] channelBytes = readChannelBytes(apkFile, blockID);
        if (null != channelBytes) {
            try {
                return new String(channelBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Needs an array-backed buffer, because array() fails otherwise. It copies position..limit,
     * shifted by arrayOffset: with offset 4, position 2 and limit 10, it copies array indices 6 to
     * 14, which is 8 bytes.
     */
    private static byte[] copyBufferBytes(ByteBuffer bb) {
        byte[] bytes = bb.array();
        int off = bb.arrayOffset();
        return Arrays.copyOfRange(bytes, bb.position() + off, off + bb.limit());
    }


    /**
     * A missing block gives null, and an empty block gives an empty array.
     */
    public static byte[] readChannelBytes(File apkFile, int blockID) {
        Map<Integer, ByteBuffer> channelBlocks = readChannelBlocks(apkFile);
        if (null != channelBlocks) {
            ByteBuffer byteBuffer = channelBlocks.get(blockID);
            if (null != byteBuffer) {
                return copyBufferBytes(byteBuffer);
            }
        }
        return null;
    }

}
