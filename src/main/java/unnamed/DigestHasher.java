/*
 * Turns a string into a base-36 text key by hashing its bytes with MessageDigest and printing the
 * absolute value of the digest read as a number.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestHasher implements StringTransformer {
    private static final String DIGEST_ALGORITHM = "";
    private static final int BASE36_RADIX = 36;

    private byte[] digestBytes(byte[] bytes) {
        byte[] result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(DIGEST_ALGORITHM);
            messageDigest.update(bytes);
            result = messageDigest.digest();
        } catch (NoSuchAlgorithmException exception) {
            // A failed algorithm lookup is logged rather than thrown, and the method then returns
            // null.
            ErrorLogger.logThrowable(exception);
        }
        return result;
    }

    @Override
    public String transform(String input) {
        // getBytes uses the platform default charset, so equal strings give equal keys only under
        // the same charset.
        byte[] digest = digestBytes(input.getBytes());
        // BigInteger reads the digest as signed two's complement and abs drops the sign; leading
        // zero bytes vanish as well, so the key length varies.
        return new BigInteger(digest).abs().toString(BASE36_RADIX);
    }
}
