/*
 * Holds three strings that StringDecoder produces when the class initialises, a debug switch fixed
 * at false and a numeric version code.
 */
package unnamed;

public final class SdkConfig {
    public static final String apiHost = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String apiKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String apiPath = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final boolean debugMode = false;
    public static final int versionCode = 3010001;
}
