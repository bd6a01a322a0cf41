package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Signs an order string before it is encrypted. The original algorithm is unknown: the signed form
 * is the text followed by "|" and the lower-case hex MD5 of its UTF-8 bytes.
 */
public final class Signer {

    private static final String HEX = "0123456789abcdef";

    public String sign(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        Digest md5 = new Digest();
        md5.update(bytes, 0, bytes.length);
        byte[] hash = new byte[16];
        md5.doFinal(hash, 0);
        StringBuffer sb = new StringBuffer(text.length() + 33).append(text).append('|');
        for (int i = 0; i < hash.length; i++) {
            sb.append(HEX.charAt((hash[i] >> 4) & 0x0F)).append(HEX.charAt(hash[i] & 0x0F));
        }
        return sb.toString();
    }
}
