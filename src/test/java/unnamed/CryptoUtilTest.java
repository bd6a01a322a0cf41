/*
 * Checks CryptoUtil.encrypt by decrypting its output with the JDK's AES under a key rebuilt the
 * same way. It does this for plain round trips and for the order message built from Signer.sign
 * and UrlCodec.encode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** CryptoUtil.encrypt on the Bouncy Castle subclasses, checked against the JDK's own AES. */
public class CryptoUtilTest {

    // the key CryptoUtil derives: the middle 16 characters of Base64(MD5(timestamp))
    private static byte[] key(String timestamp) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(timestamp.getBytes("UTF-8"));
        // MD5 gives 16 bytes, whose Base64 form has 24 characters; characters 4 to 19 are 16 ASCII
        // characters, which make 16 key bytes and so AES-128.
        return java.util.Base64.getEncoder().encodeToString(md5).substring(4, 20).getBytes("UTF-8");
    }

    private static String jdkDecrypt(String base64, String timestamp) throws Exception {
        // For AES's 16-byte blocks, the JDK's PKCS5Padding pads the same way PKCS7 does.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(timestamp), "AES"));
        return new String(aes.doFinal(java.util.Base64.getDecoder().decode(base64)), "UTF-8");
    }

    @Test
    public void jdkAesDecryptsWhatEncryptWrites() throws Exception {
        // 16 bytes exactly (a whole padding block), short, long, and non-ASCII text
        String[] texts = { "0123456789abcdef", "x", "P2|10001|1|dev|10001|2|P2|10001|1|dev", "订购包月|506" };
        for (int i = 0; i < texts.length; i++) {
            // Each text gets its own timestamp and so its own key: 1700000000000, 1700000007919,
            // 1700000015838 and 1700000023757.
            String ts = String.valueOf(1700000000000L + i * 7919L);
            assertEquals(texts[i], jdkDecrypt(CryptoUtil.encrypt(texts[i], ts), ts));
        }
    }

    @Test
    public void orderMessageSurvivesSigningAndUrlEncoding() throws Exception {
        // ConsumptionPage.purchase: encrypt(Signer.sign(info)), then UrlCodec.encode into order_msg
        String info = "P001|506|1|-1|-1|-1";
        String ts = "1700000012345";
        String orderMsg = UrlCodec.encode(CryptoUtil.encrypt(new Signer().sign(info), ts));
        assertTrue(orderMsg, orderMsg.matches("[A-Za-z0-9%._*-]+")); // + / = escaped
        // URLDecoder undoes the percent escapes before the Base64 is decoded and decrypted.
        String plain = jdkDecrypt(URLDecoder.decode(orderMsg, "UTF-8"), ts);

        byte[] md5 = MessageDigest.getInstance("MD5").digest(info.getBytes("UTF-8"));
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < md5.length; i++) {
            // OR-ing with 0x100 forces three hex digits and substring(1) keeps the last two, so a
            // byte with a leading zero keeps it: 0x0a gives "10a", then "0a".
            hex.append(Integer.toHexString((md5[i] & 0xFF) | 0x100).substring(1));
        }
        // The signed text must be the info, a bar, then the 32 lowercase hex digits of the info's
        // MD5.
        assertEquals(info + "|" + hex, plain);
    }
}
