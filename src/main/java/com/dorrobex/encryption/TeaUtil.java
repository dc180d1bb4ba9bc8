/*
 * Encrypts and decrypts a single 8-byte block of text with TEA and exchanges it as hex. XTeaUtil
 * and XXTeaUtil reuse its byte, word, key and hex helpers.
 */
package com.dorrobex.encryption;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * TEA on one 64-bit block: 32 cycles, delta 0x9E3779B9, big-endian words, a 128-bit key made of
 * the key text's first 16 bytes (zero-padded). The ciphertext is lowercase hex.
 */
public class TeaUtil {
    static final int DELTA = 0x9E3779B9;

    public static String encryptStr(String content, String charset, String key) throws UnsupportedEncodingException {
        // The text is cut or zero-padded to exactly 8 bytes, so only its first 8 bytes are
        // encrypted.
        int[] v = toInts(Arrays.copyOf(content.getBytes(charset), 8));
        int[] k = toKey(key, charset);
        int v0 = v[0], v1 = v[1], sum = 0;
        for (int i = 0; i < 32; i++) {
            sum += DELTA;
            v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
            v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
        }
        return toHex(toBytes(new int[]{v0, v1}));
    }

    public static String decryptStr(String content, String charset, String key) throws UnsupportedEncodingException {
        // content needs at least 16 hex characters; only the first two words are used.
        int[] v = toInts(fromHex(content));
        int[] k = toKey(key, charset);
        // 32 additions of DELTA wrap in int arithmetic to the same value as DELTA * 32, so
        // decryption starts where encryption's sum ended and undoes its steps in reverse order.
        int v0 = v[0], v1 = v[1], sum = DELTA * 32;
        for (int i = 0; i < 32; i++) {
            v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
            sum -= DELTA;
        }
        return toText(toBytes(new int[]{v0, v1}), charset);
    }

    static int[] toKey(String key, String charset) throws UnsupportedEncodingException {
        return toInts(Arrays.copyOf(key.getBytes(charset), 16));
    }

    /** Big-endian words; the length is a multiple of 4. */
    static int[] toInts(byte[] bytes) {
        int[] words = new int[bytes.length / 4];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff stops a negative byte from sign-extending; the bytes 01 02 03 04
            // become 0x01020304.
            words[i / 4] |= (bytes[i] & 0xff) << (24 - 8 * (i % 4));
        }
        return words;
    }

    static byte[] toBytes(int[] words) {
        byte[] bytes = new byte[words.length * 4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (words[i / 4] >>> (24 - 8 * (i % 4)));
        }
        return bytes;
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives two digits for a negative byte: -1 becomes ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The text without the zero bytes that padded it. */
    static String toText(byte[] bytes, String charset) throws UnsupportedEncodingException {
        int n = bytes.length;
        // Trailing zero bytes are dropped, including any that really ended the original text.
        while (n > 0 && bytes[n - 1] == 0) {
            n--;
        }
        return new String(bytes, 0, n, charset);
    }
}
