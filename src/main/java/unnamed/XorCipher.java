/*
 * Implements Cipher2 with a repeating-key XOR over the UTF-8 bytes of the text. The same operation
 * both encrypts and decrypts.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class XorCipher implements Cipher2 {
    /**
     * Modifies data in place and returns the same array. The key index wraps to 0, so key {1, 2}
     * applied to three bytes uses 1, 2, 1. An empty key with non-empty data throws
     * ArrayIndexOutOfBoundsException.
     */
    private static byte[] xor(byte[] data, byte[] key) {
        int length = data.length;
        int keyLength = key.length;
        int i = 0;
        int keyIndex = 0;
        while (i < length) {
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
            data[i] = (byte) (data[i] ^ key[keyIndex]);
            i++;
            keyIndex++;
        }
        return data;
    }

    @Override
    public final byte[] encrypt(String text, byte[] key) {
        return xor(text.getBytes(StandardCharsets.UTF_8), key);
    }

    @Override
    public final String decrypt(byte[] data, byte[] key) {
        // The caller's array is overwritten with the decoded bytes.
        return new String(xor(data, key), StandardCharsets.UTF_8);
    }

    @Override
    public final boolean verify(String text) {
        // Accepts every text, including null.
        return true;
    }
}
