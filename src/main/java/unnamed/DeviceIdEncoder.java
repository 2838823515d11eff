package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The device id as the SDK's requests and page links carry it: URL-safe base64. */
public class DeviceIdEncoder {

    public static String encode(String deviceId) {
        // No padding or line breaks: a 4-byte id gives 6 characters, not 8 ending in "==". A null
        // id throws.
        return Base64.encodeToString(deviceId.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
