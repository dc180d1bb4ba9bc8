/*
 * Checks the TEA, XTEA and XXTEA encrypt and decrypt methods of EncryptionKTModule by known
 * answers and round trips. It also checks the three ciphers' static helpers against fixed vectors.
 * Each module call sends content and key as JSON through the Runner. The call helper folds the
 * newest result into one "status:value" string, so a single assertEquals covers both the status
 * and either the hex content or the error msg.
 */
package com.dorrobex.encryption;

import static org.junit.Assert.assertEquals;

import com.dorrobex.runner.Runner;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionKTModuleTest {
    private static final String MODULE = EncryptionKTModule.class.getName();
    /**
     * Sixteen characters long; the known-answer cases use this key.
     */
    private static final String KEY = "0123456789abcdef";
    private final Runner host = new Runner();

    @Before
    public void open() {
        host.open(new File("examples"));
    }

    private String call(String method, String content, String key) throws Exception {
        host.call(MODULE, method, new JSONObject().put("content", content).put("key", key).toString());
        // Takes the newest entry of host.results. optString falls back from content to msg, so a
        // success yields the hex or plain text and an error yields its message, e.g.
        // "error:paramError".
        JSONObject last = host.results.get(host.results.size() - 1);
        return last.getString("status") + ":" + last.getJSONObject("result").optString("content",
                last.getJSONObject("result").optString("msg"));
    }

    @Test
    public void testSucceeds() throws Exception {
        host.call(MODULE, "test", "{}");
        assertEquals("success", host.results.get(0).getString("status"));
    }

    @Test
    public void teaKnownAnswerAndBack() throws Exception {
        // Eight bytes of text give sixteen hex digits of cipher, which is one 64-bit block.
        assertEquals("success:cffd095fa8feb390", call("encryptionTea", "abcdefgh", KEY));
        assertEquals("success:abcdefgh", call("decryptTea", "cffd095fa8feb390", KEY));
    }

    @Test
    public void xteaKnownAnswerAndBack() throws Exception {
        assertEquals("success:76850844204e4eaa", call("encryptionxTea", "abcdefgh", KEY));
        assertEquals("success:abcdefgh", call("decryptxTea", "76850844204e4eaa", KEY));
    }

    @Test
    public void xxteaKnownAnswerAndBackOnAnyLength() throws Exception {
        // Here XXTEA takes 12 bytes and returns 24 hex digits, so it is not held to the 8-byte
        // blocks that the TEA and XTEA cases use.
        assertEquals("success:be7a7fa115ebaa3cbbe09820", call("encryptionxxTea", "hello, world", KEY));
        assertEquals("success:hello, world", call("decryptxxTea", "be7a7fa115ebaa3cbbe09820", KEY));
        String text = "a longer text, of 37 bytes in all: ok";
        // substring(8) strips the eight characters of "success:" to keep only the cipher hex. The
        // five-character key "short" shows XXTEA accepting a key shorter than sixteen characters.
        String cipher = call("encryptionxxTea", text, "short").substring(8);
        assertEquals("success:" + text, call("decryptxxTea", cipher, "short"));
    }

    @Test
    public void wrongLengthsAreParamErrors() throws Exception {
        // Seven bytes of content and, below, a 14-digit cipher are each expected to come back as a
        // paramError result rather than as a thrown exception.
        assertEquals("error:paramError", call("encryptionTea", "abcdefg", KEY));
        assertEquals("error:paramError", call("encryptionTea", "abcdefgh", "0123-456789abcde"));
        assertEquals("error:paramError", call("decryptxTea", "cffd095fa8feb3", KEY));
    }

    @Test
    public void publishedVectors() throws Exception {
        String zeros = "\0\0\0\0\0\0\0\0";
        // These calls go to the static helpers directly, with no module or JSON in between, and
        // each result is compared as lowercase hex.
        assertEquals("41ea3a0a94baa940", TeaUtil.encryptStr(zeros, "utf-8", ""));
        assertEquals("a0390589f8b8efa5", XTeaUtil.encryptStr("ABCDEFGH", "utf-8", ""));
        assertEquals("053704ab575d8c80", XXTeaUtil.encryptStr(zeros, "utf-8", ""));
    }
}
