package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A handler for writing to a file based on a {@link RandomAccessFile}.
 */
public class RandomFileWriter implements FileSink {

  private final BufferedOutputStream outputStream;
  private final RandomAccessFile randomAccessFile;
  private final FileDescriptor fileDescriptor;

  /**
   * Create a new {@link RandomFileWriter} using the specified {@link File}.
   *
   * @param file The {@link File} to write to.
   * @throws IOException If an error occurs opening the file for writing.
   */
  public RandomFileWriter(File file) throws IOException {
    randomAccessFile = new RandomAccessFile(file, "");
    fileDescriptor = randomAccessFile.getFD();
    outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
  }

  // FileSink implementation.

  @Override
  public void close() throws IOException {
    outputStream.close();
    randomAccessFile.close();
  }

  @Override
  public void flush() throws IOException {
    outputStream.flush();
    fileDescriptor.sync();
  }

  @Override
  public void seek(long position) throws IOException {
    randomAccessFile.seek(position);
  }

  @Override
  public void setLength(long length) throws IOException {
    randomAccessFile.setLength(length);
  }

  @Override
  public void write(byte[] buffer, int offset, int length) throws IOException {
    outputStream.write(buffer, offset, length);
  }

  /**
   * A {@link DownloadDispatch.FileTarget} that writes to an underlying {@link RandomAccessFile}.
   */
  public static class Factory implements DownloadDispatch.FileTarget {

    @Override
    public FileSink create(File file) throws IOException {
      return new RandomFileWriter(file);
    }

    @Override
    public boolean isReady() {
      return true;
    }
  }
}
