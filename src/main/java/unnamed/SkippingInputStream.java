/*
 * Wraps a stream so that skip keeps going until n bytes are skipped or the stream ends, returning
 * the number actually skipped.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkippingInputStream extends FilterInputStream {
    public SkippingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long remaining;
        long bytesRead;
        long bytesSkipped;
        remaining = n;
        // n of zero or less skips nothing and returns 0.
        while (remaining > 0) {
            // Example: n=10, in.skip gives 4, then 0; read returns a byte, then in.skip(5) gives
            // 5, for 10 in total. If read returns -1 instead, the loop stops and 4 is returned.
            bytesSkipped = in.skip(remaining);
            if (bytesSkipped == 0) {
                // Underlying stream made no progress; read one byte to detect end of stream
                bytesRead = read();
                if (bytesRead < 0) {
                    break;
                }
                bytesSkipped = 1;
            }
            remaining -= bytesSkipped;
        }
        return n - remaining;
    }
}
