/*
 * Checks CipherUtil's HMAC-SHA256 signing against a known vector, and checks that it decrypts text
 * encrypted the way this test builds it.
 */
package com.galvovex.jinrongshibao.security.cipher;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void signsWithHmacSha256AndDecryptsWhatTheServerEncrypts() throws Exception {
        // RFC 4231, test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                CipherUtil.sign("Jefe", "what do ya want for nothing?"));

        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf pads the 4 UTF-8 bytes of "mall" with 12 zero bytes into a 16-byte AES-128
        // key; decrypt passes only if it derives its key from the same string in the same way.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("mall".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        // NO_WRAP keeps the Base64 text on one line, with no trailing newline for decrypt to
        // handle.
        String sent = Base64.encodeToString(c.doFinal("https://mall.example/x".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals("https://mall.example/x", CipherUtil.decrypt("mall", sent));
    }
}
