package unnamed;

import java.util.Map;

/** A request to send: its method, address, parameters and headers. */
public interface HttpRequestInfo {

    String getMethod();

    String getUrl();

    /**
     * Parameters and headers are name-to-value string maps, with one value per name.
     */
    Map<String, String> getParams();

    Map<String, String> getHeaders();
}
