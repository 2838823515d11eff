/*
 * Locates the signing block by finding the ZIP end-of-central-directory record near the end of the
 * file, reading the central directory offset from it, and checking the 24-byte footer (size and
 * magic) just before that offset. parse then walks the block's length-prefixed id-value pairs into
 * an ordered map. Every read goes through read(), which fills a little-endian buffer, and any
 * structural mismatch throws SignatureNotFoundException.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block (the block before the ZIP central directory that APK Signature Scheme v2 adds) and
 * reads its id-value pairs, where a channel block can sit beside the signatures.
 */
public final class SigningBlockParser {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * The EOCD record is 22 bytes when its trailing comment is empty; the comment can add at most
     * 0xFFFF more.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private SigningBlockParser() {
    }

    /** The signing block's bytes, from its leading size field to its magic. */
    public static final class SigningBlock {

        private final ByteBuffer buffer;

        SigningBlock(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    public static SigningBlock findSigningBlock(FileChannel apk) throws IOException, SignatureNotFoundException {
        long centralDirOffset = centralDirectoryOffset(apk);
        // The footer needs 24 bytes and the leading size field 8 more before the central
        // directory, so a smaller offset can't hold a block.
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException("no APK signing block");
        }
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        // The footer is the block's trailing size copy followed by the 16-byte magic.
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                || blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || blockSize + 8 > centralDirOffset) {
            throw new SignatureNotFoundException("no APK signing block");
        }
        // Example: a central directory at 4096 with blockSize 1000 reads 1008 bytes starting at
        // offset 3088.
        ByteBuffer block = read(apk, centralDirOffset - blockSize - 8, (int) blockSize + 8);
        // The leading size field must equal the trailing copy.
        if (block.getLong(0) != blockSize) {
            throw new SignatureNotFoundException("no APK signing block");
        }
        return new SigningBlock(block);
    }

    /** The block's id-value pairs; each value is a buffer over its bytes. */
    public static Map<Integer, ByteBuffer> parse(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // The pairs start after the leading 8-byte size and stop before the 24-byte footer.
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("no APK signing block");
            }
            long length = pairs.getLong();
            // Each length covers the 4-byte id plus the value, so it must be at least 4 and fit in
            // what remains.
            if (length < 4 || length > pairs.remaining()) {
                throw new SignatureNotFoundException("no APK signing block");
            }
            int id = pairs.getInt();
            // The slice shares the block's bytes and, under ByteBuffer rules, starts out
            // big-endian; its limit then trims it to the value.
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            values.put(id, value);
            // Skips past the value to the next pair; a duplicate id keeps the later value.
            pairs.position(pairs.position() + (int) length - 4);
        }
        return values;
    }

    private static long centralDirectoryOffset(FileChannel apk) throws IOException, SignatureNotFoundException {
        long size = apk.size();
        if (size < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("no APK signing block");
        }
        // Only the last 22 + 65535 bytes can hold the EOCD record.
        int tailSize = (int) Math.min(size, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(apk, size - tailSize, tailSize);
        // Scans backwards so the record nearest the end is tried first; a match also needs its
        // comment length (at offset 20) to reach exactly to the end of the file.
        for (int at = tailSize - EOCD_MIN_SIZE; at >= 0; at--) {
            if (tail.getInt(at) == EOCD_SIGNATURE && (tail.getShort(at + 20) & 0xFFFF) == tailSize - EOCD_MIN_SIZE - at) {
                // Offset 16 holds the central directory's start as an unsigned 32-bit value.
                return tail.getInt(at + 16) & 0xFFFFFFFFL;
            }
        }
        throw new SignatureNotFoundException("no APK signing block");
    }

    private static ByteBuffer read(FileChannel apk, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        // Moves the channel's own position, so reads on one channel must not overlap.
        apk.position(position);
        while (buffer.hasRemaining()) {
            if (apk.read(buffer) < 0) {
                throw new IOException("unexpected end of APK");
            }
        }
        // The flip lets the buffer be read from index 0 up to the requested length.
        buffer.flip();
        return buffer;
    }
}
