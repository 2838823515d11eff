/*
 * Hashes a file's contents or a string's bytes with a message digest whose algorithm name is
 * decoded on each call, and returns the result as hex text; fileMd5 formats through BigInteger,
 * while the string methods go through bytesToHex and byteToHex.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Util {
	private static final String[] hexDigits = {};

	public static String fileMd5(File file) {
		String result = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			FileChannel channel = in.getChannel();
			MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0,
					file.length());
			MessageDigest messageDigest = MessageDigest
					.getInstance(StringDecoder.decode(new byte[]{},
							new byte[]{}));
			messageDigest.update(byteBuffer);
			// A positive BigInteger with %032x keeps leading zero bytes, padding the text to at
			// least 32 hex digits.
			result = String.format("%032x", new BigInteger(1, messageDigest.digest()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Null when opening, mapping or hashing throws; the stream is closed in either case.
		return result;
	}

	public static String shortMd5(String paramString) {
		String hashString = null;
		try {
			hashString = bytesToHex(MessageDigest.getInstance(StringDecoder.decode(new byte[]{},
					new byte[]{}))
					.digest(paramString.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hashString != null && hashString.length() == 32) {
			// Keeps hex digits 8 to 23, the middle 16 of a 32-digit hash; otherwise, including
			// after a failure, the input comes back unchanged.
			return hashString.substring(8, 24);
		}
		return paramString;
	}

	private static String byteToHex(byte paramByte) {
		int num = paramByte;
		// Shifts a signed byte into 0..255, so -1 becomes 255, giving high and low nibble indices
		// 15 and 15.
		if (num < 0)
			num += 256;
		int firstIndex = num / 16;
		int secondIndex = num % 16;
		return hexDigits[firstIndex] + hexDigits[secondIndex];
	}

	public static String bytesToHex(byte[] paramArrayOfByte) {
		StringBuffer buffer = new StringBuffer();
		for (int index = 0; index < paramArrayOfByte.length; index++) {
			buffer.append(byteToHex(paramArrayOfByte[index]));
		}
		return buffer.toString();
	}

	public static String md5(String paramString) {
		String hashString = null;
		try {
			// Set before hashing, so if the digest step throws, the caller gets the input text
			// back instead of null.
			hashString = new String(paramString);
			byte[] digest = MessageDigest
					.getInstance(StringDecoder.decode(new byte[]{},
							new byte[]{}))
					.digest(hashString.getBytes());
			hashString = bytesToHex(digest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashString;
	}
}
