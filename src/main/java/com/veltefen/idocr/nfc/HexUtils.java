/*
 * Converts between bytes, upper-case hex text and UTF-8 text for the relay exchange.
 */
package com.veltefen.idocr.nfc;

import java.nio.charset.StandardCharsets;

public final class HexUtils {

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF maps negative bytes into 0..255, so -1 becomes "FF" rather than a
            // sign-extended value.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] fromHex(String hex) {
        // Two digits make one byte, and an odd trailing digit is ignored, e.g. "ABC" gives the
        // single byte 0xAB.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // A non-hex digit makes parseInt throw NumberFormatException.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** n padding characters ("0"). */
    public static String zeros(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('0');
        }
        return sb.toString();
    }

    /** Hex text to the text of its bytes; null gives "". */
    public static String hexToText(String hex) {
        return hex == null ? "" : new String(fromHex(hex), StandardCharsets.UTF_8);
    }

    public static String textToHex(String s) {
        return toHex(s.getBytes(StandardCharsets.UTF_8));
    }
}
