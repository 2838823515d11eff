/*
 * Holds a decoded key string and a status value taken from event code 1008.
 */
package unnamed;

public class PageConstants{
    public static final String keyTag = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static final int statusCode = StatusCodes.EventCodes.CODE_1008;
}
