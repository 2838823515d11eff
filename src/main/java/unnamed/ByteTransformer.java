package unnamed;

/** The byte coding of the scene SDK's request payloads: each byte XOR-ed with a key (3 for the payloads). */
public class ByteTransformer {

    private static final int PAYLOAD_KEY = 3;

    /**
     * XOR is its own inverse, so one pass codes and a second pass with the same key restores the
     * input. Example: 0x41 ^ 3 = 0x42, 0x42 ^ 3 = 0x41.
     */
    public static byte[] transform(byte[] data, int key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Only the key's low 8 bits survive the byte cast, so key 259 behaves like 3.
            out[i] = (byte) (data[i] ^ key);
        }
        return out;
    }

    public static byte[] decode(byte[] data) {
        return transform(data, PAYLOAD_KEY);
    }
}
