/*
 * Wraps another InputStream and forwards read, skip, mark, reset and close calls to it unchanged.
 * The limit given at construction is only reported by available and never caps any read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {

    private final InputStream wrapped;
    private final int limit;

    public LimitedInputStream(InputStream stream, int maxBytes) {
        this.wrapped = stream;
        this.limit = maxBytes;
    }

    @Override
    public int available() {
        // Returns the same number however many bytes have been read, so callers sizing a buffer
        // from it get that fixed value.
        return limit;
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return wrapped.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return wrapped.read(buffer, offset, length);
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    @Override
    public void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long count) throws IOException {
        return wrapped.skip(count);
    }
}
