/*
 * Derives small numbers from the trailing characters of strings and builds codes from them.
 * charCheckDigit maps a character to 1..8. decodeCode maps the last three hex characters to a
 * block number from 1 to 100. generateCode works the other way, turning a digit and a block number
 * back into a hex suffix.
 */
package unnamed;

import android.text.TextUtils;

public class CodeChecker {

    public static final int INVALID_CODE = -1;

    /**
     * Returns -1 when the device code is empty, so a later comparison sees "-1" and no valid
     * digit.
     */
    public static int currentCheckDigit() {
        String deviceCode = DeviceIdHelper.getDeviceCode(AppHelper.getApplication());
        if (TextUtils.isEmpty(deviceCode) || deviceCode.length() < 1) {
            return INVALID_CODE;
        }
        return charCheckDigit(deviceCode.charAt(deviceCode.length() - 1));
    }

    // Reads the last three characters as hex digits and maps the value to a 1-based block of 41.
    public static int decodeCode(String code) {
        try {
            if (!TextUtils.isEmpty(code) && code.length() >= 3) {
                char c1 = code.charAt(code.length() - 3);
                char c2 = code.charAt(code.length() - 2);
                char c3 = code.charAt(code.length() - 1);
                // The three hex digits give 0..4095, which maps to 1..100; for example "1f2" is
                // 498, and 498 / 41 + 1 = 13.
                return (hexValue(c1) * 256 + hexValue(c2) * 16 + hexValue(c3)) / 41 + 1;
            }
        } catch (Exception ignored) {
        }
        // Short, empty or null input, and any exception, all fall back to block 1.
        return 1;
    }

    public static int lastCheckDigit(String str) {
        if (!TextUtils.isEmpty(str) && str.length() >= 1) {
            return charCheckDigit(str.charAt(str.length() - 1));
        }
        // An empty input yields 777, outside the 1..8 range of real check digits.
        return 777;
    }

    /**
     * Characters from 'a' upward are shifted so that 'a' counts as 10; for example '7' (55) gives
     * 55 % 8 + 1 = 8, and 'a' gives 10 % 8 + 1 = 3.
     */
    public static int charCheckDigit(char ch) {
        int digit = ch;
        if (digit >= 97) {
            digit -= 87;
        }
        try {
            return digit % 8 + 1;
        } catch (Exception ex) {
            return 1;
        }
    }

    /**
     * Lowercase 'a'..'f' give 10..15 and '0'..'9' give 0..9; uppercase letters are not shifted, so
     * 'A' (65) gives 1.
     */
    public static int hexValue(char ch) {
        int digit = ch;
        if (digit >= 97) {
            digit -= 87;
        }
        try {
            return digit % 16;
        } catch (Exception ex) {
            return 1;
        }
    }

    public static String buildCode(String seed) {
        return lastCheckDigit(seed) + StringDecoder.decode(new byte[]{}, new byte[]{}) + decodeCode(seed);
    }

    /**
     * Matches whole split parts against the current digit as a string, so a part such as "12" does
     * not match a digit of 1 or 2.
     */
    public static boolean containsCurrentDigit(String codes) {
        if (TextUtils.isEmpty(codes)) {
            return false;
        }
        String digitStr = String.valueOf(currentCheckDigit());
        try {
            String[] parts = codes.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String part : parts) {
                if (digitStr.equals(part)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    // Finds the first hex value in the given block whose check digit matches and prefixes it with the current time.
    public static String generateCode(String input) {
        String result = "";
        try {
            String[] parts = input.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int targetDigit = Integer.parseInt(parts[0]);
            int step = Integer.parseInt(parts[1]);
            int start = (step - 1) * 41;
            int end = start + 41 - 1;
            // For digit 3 and block 13 the loop scans 492..532: 1ec, 1ed … 1f1 fail, and 1f2 ends
            // in '2', which gives 3. The result then decodes back to block 13 and last digit 3.
            for (int i = start; i <= end; i++) {
                String hex = Integer.toHexString(i);
                if (charCheckDigit(hex.charAt(hex.length() - 1)) == targetDigit) {
                    return System.currentTimeMillis() + hex;
                }
            }
        } catch (Exception ignored) {
        }
        // Malformed input, or a block with no matching value, yields an empty string.
        return result;
    }
}
