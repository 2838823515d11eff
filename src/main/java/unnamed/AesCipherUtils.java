/*
 * Encrypts and decrypts text with a javax.crypto Cipher and carries ciphertext as Base64. Both
 * methods first pass the key and IV through padKey so each becomes exactly 16 characters. They
 * build the SecretKeySpec and Cipher from names returned by StringDecoder.decode and initialise
 * the cipher with the IV. decrypt reverses encrypt only when given the same key and IV strings.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密器
 */
public class AesCipherUtils {

    /**
     * 解密
     */
    public static String decrypt(String encryptedText, String key, String iv) throws Exception {
        // Because of this step, callers may pass keys and IVs of any length, and the same strings
        // given to encrypt yield the same 16-character values here.
        iv = padKey(iv);
        key = padKey(key);
        byte[] keyBytes = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which propagates to
        // the caller like every other failure in this method.
        byte[] cipherText = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] decryptedBytes = cipher.doFinal(cipherText);
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    /**
     * 加密
     */
    public static String encrypt(String plainText, String key, String iv) throws Exception {
        iv = padKey(iv);
        key = padKey(key);
        byte[] keyBytes = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 output on a single line, with no inserted line breaks.
        String base64EncodedCipherText = new String(Base64.encode(cipherText, Base64.NO_WRAP), StandardCharsets.UTF_8);
        return base64EncodedCipherText.trim();
    }

    /**
     * 不足16位前面用占位符补齐，超过的话截取前16位
     *
     * @param key 原始字符串
     * @return 长度为16的字符串
     */
    private static String padKey(String key) {
        // A negative fillCount is the shortfall. A 3-character key gives -13, so 13 filler strings
        // are prepended. A 19-character key gives 3 and keeps its first 16 characters. Exactly 16
        // characters are returned unchanged.
        int fillCount = key.length() - 16;
        if (fillCount < 0) {
            StringBuilder keyKeyBuilder = new StringBuilder("");
            for (int i = 0; i < -fillCount; i++) {
                keyKeyBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            keyKeyBuilder.append(key);
            return keyKeyBuilder.toString();
        } else if (fillCount > 0) {
            return key.substring(0, 16);
        }
        return key;
    }
}
