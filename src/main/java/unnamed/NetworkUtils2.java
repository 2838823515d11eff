package unnamed;

import com.blankj.utilcode.util.NetworkUtils;

/** The device's network, as the attribution sends it. */
public class NetworkUtils2 {

    public static String getNetworkInfo() {
        // Answers the enum constant's name, such as NETWORK_WIFI, NETWORK_4G or NETWORK_NO.
        return NetworkUtils.getNetworkType().name();
    }
}
