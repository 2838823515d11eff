/*
 * Server defaults computed once at class initialization from decoded byte arrays; the numeric code
 * adds 100000 to the parsed value.
 */
package unnamed;

public interface AppConstants5 {

    interface ServerDefaults {
        String serverKey = StringDecoder.decode(new byte[]{},
                new byte[]{});

        int serverCode = Integer.parseInt(StringDecoder.decode(new byte[]{},
                new byte[]{})) + 100000;
    }

}
