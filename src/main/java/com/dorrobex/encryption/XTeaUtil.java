/*
 * Encrypts and decrypts one 8-byte block with XTEA, using TeaUtil's padding, key and hex rules, so
 * the output is 16 hex characters.
 */
package com.dorrobex.encryption;

import static com.dorrobex.encryption.TeaUtil.DELTA;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * XTEA on one 64-bit block, with TeaUtil's words, key and hex.
 */
public class XTeaUtil {

    public static String encryptStr(String content, String charset, String key) throws UnsupportedEncodingException {
        int[] v = TeaUtil.toInts(Arrays.copyOf(content.getBytes(charset), 8));
        int[] k = TeaUtil.toKey(key, charset);
        int v0 = v[0], v1 = v[1], sum = 0;
        for (int i = 0; i < 32; i++) {
            // The key word for v0 is chosen from sum before DELTA is added, and the one for v1
            // after. Decryption repeats these steps backwards, so the two lines and the sum step
            // must stay in this order.
            v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
            sum += DELTA;
            v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
        }
        return TeaUtil.toHex(TeaUtil.toBytes(new int[]{v0, v1}));
    }

    public static String decryptStr(String content, String charset, String key) throws UnsupportedEncodingException {
        int[] v = TeaUtil.toInts(TeaUtil.fromHex(content));
        int[] k = TeaUtil.toKey(key, charset);
        int v0 = v[0], v1 = v[1], sum = DELTA * 32;
        for (int i = 0; i < 32; i++) {
            v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
            sum -= DELTA;
            v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
        }
        return TeaUtil.toText(TeaUtil.toBytes(new int[]{v0, v1}), charset);
    }
}
