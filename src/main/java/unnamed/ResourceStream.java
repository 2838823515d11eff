/*
 * Contract for a request/response connection to a resource. A caller sets the method and request
 * headers, executes, then reads the response code, the headers and the body stream, and finally
 * disconnects.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * 资源流
 */
public interface ResourceStream {
    /**
     * Mode constants for buffered versus streamed use. No member of this interface takes them.
     */
    int MODE_BUFFER = 0;
    int MODE_STREAM = 1;

    /**
     * 添加头部信息
     */
    void addHeader(String key, String value);

    /**
     * 获得RequestHeader
     */
    Map<String, List<String>> getRequestHeaders();

    /**
     * The boolean tells the caller whether the implementation accepted the method.
     */
    boolean setRequestMethod(String method) throws ProtocolException;

    boolean setHeaderLong(String key, long value);

    void disconnect();

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    Map<String, List<String>> getResponseHeaders();

    String getResponseHeaderField(String key);

    /**
     * 获得输入流
     *
     * @throws IOException
     */
    InputStream getInputStream() throws IOException;

}
