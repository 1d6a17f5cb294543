/*
 * Hashes strings with a named MessageDigest algorithm into lowercase hex, and converts between hex
 * text and bytes. All hash helpers go through encrypt, which formats its output with
 * byteArrayToHexString. convertHexToBytes is the rough inverse of that formatting.
 */
package com.alvelix.util;

import java.security.MessageDigest;
import java.util.Arrays;

public class StringEncrypt {
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public static String encrypt(String typeEncode, String encName) {
        String resultString = null;
        try {
            // An unknown algorithm name makes getInstance throw, and null is returned. The input
            // is hashed as bytes in the platform default charset.
            MessageDigest md = MessageDigest.getInstance(typeEncode);
            resultString = byteArrayToHexString(md.digest(encName
                    .getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String md5Encode(String origenName) {
        return encrypt("MD5", origenName);
    }

    /**
     * SHAEncode and SHA1Encode both ask for "SHA", which the JDK treats as SHA-1.
     */
    public static String SHAEncode(String origin) {
        return encrypt("SHA", origin);
    }

    public static String SHA1Encode(String origin) {
        return encrypt("SHA", origin);
    }

    public static String SHA256Encode(String origin) {
        return encrypt("SHA-256", origin);
    }

    public static String SHA512Encode(String origin) {
        return encrypt("SHA-512", origin);
    }

    public static byte[] convertHexToBytes(String str) {
        byte[] bytes = null;
        int length = str.length();
        int pos;
        byte h;
        byte l;

        pos = 0;
        // The buffer is sized for text with no whitespace, and any spare room is trimmed at the
        // end. For example, "0a\n1b\n" has length 6 and room for 3 bytes, but fills only 2 and is
        // cut to 2.
        bytes = new byte[length / 2];

        int i = 0;
        while (i < length) {
            char c = str.charAt(i);

            // Whitespace is only skipped before a pair. Any other non-hex character, or a first
            // digit with nothing after it, makes the method return null.
            if (c >= '0' && c <= '9') {
                h = (byte) ((c - '0') << 4);
            } else if (c >= 'A' && c <= 'F') {
                h = (byte) ((c - 'A' + 10) << 4);
            } else if (c >= 'a' && c <= 'f') {
                h = (byte) ((c - 'a' + 10) << 4);
            } else if (c == ' ' || c == '\r' || c == '\n') {
                // whitespace between pairs is skipped
                i++;
                continue;
            } else {
                return null;
            }

            if (i + 1 >= length) {
                return null;
            }

            c = str.charAt(i + 1);
            if (c >= '0' && c <= '9') {
                l = (byte) (c - '0');
            } else if (c >= 'A' && c <= 'F') {
                l = (byte) (c - 'A' + 10);
            } else if (c >= 'a' && c <= 'f') {
                l = (byte) (c - 'a' + 10);
            } else {
                return null;
            }

            // The high nibble from the first digit is combined with the low nibble from the
            // second, so "b7" gives 0xB0 | 0x07 = 0xB7.
            l = (byte) (h | l);
            bytes[pos++] = l;
            i += 2;
        }
        if (pos < bytes.length) {
            bytes = Arrays.copyOf(bytes, pos);
        }
        return bytes;
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // Negative bytes are moved into 0..255 before being split into two hex digits, so -1
        // becomes 255, giving "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
