/*
 * An interface that encrypts text to bytes with a byte key, decrypts those bytes back to text, and
 * checks a text.
 */
package unnamed;

public interface Cipher2 {

    byte[] encrypt(String text, byte[] key);

    String decrypt(byte[] data, byte[] key);

    boolean verify(String text);
}
