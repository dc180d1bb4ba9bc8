/*
 * Encrypts text of any length as one XXTEA block of words and returns the hex of the whole padded
 * block. Decryption takes the word count, and so the round count, from the hex length.
 */
package com.dorrobex.encryption;

import static com.dorrobex.encryption.TeaUtil.DELTA;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * XXTEA (Corrected Block TEA) on text of any length, zero-padded to whole words and to at least
 * two, with 6 + 52/n rounds and TeaUtil's words, key and hex.
 */
public class XXTeaUtil {

    public static String encryptStr(String content, String charset, String key) throws UnsupportedEncodingException {
        byte[] bytes = content.getBytes(charset);
        // The length is rounded up to a multiple of 4, with at least 8 bytes. For example, 5 bytes
        // give 8 bytes (2 words), and 10 bytes give 12 bytes (3 words, so 6 + 52/3 = 23 rounds).
        int[] v = TeaUtil.toInts(Arrays.copyOf(bytes, Math.max(8, (bytes.length + 3) / 4 * 4)));
        int[] k = TeaUtil.toKey(key, charset);
        int n = v.length, sum = 0, z = v[n - 1], y;
        for (int rounds = 6 + 52 / n; rounds > 0; rounds--) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            for (int p = 0; p < n; p++) {
                y = v[(p + 1) % n];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
        }
        return TeaUtil.toHex(TeaUtil.toBytes(v));
    }

    public static String decryptStr(String content, String charset, String key) throws UnsupportedEncodingException {
        int[] v = TeaUtil.toInts(TeaUtil.fromHex(content));
        int[] k = TeaUtil.toKey(key, charset);
        // rounds * DELTA is the sum that encryption reached. y starts at v[0] because the backward
        // pass first restores v[n-1], whose right neighbour wraps around to v[0].
        int n = v.length, rounds = 6 + 52 / n, sum = rounds * DELTA, y = v[0], z;
        for (; rounds > 0; rounds--) {
            int e = (sum >>> 2) & 3;
            for (int p = n - 1; p >= 0; p--) {
                z = v[(p + n - 1) % n];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            sum -= DELTA;
        }
        return TeaUtil.toText(TeaUtil.toBytes(v), charset);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }
}
