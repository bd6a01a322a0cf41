/*
 * Encrypts a string with a padded block cipher keyed from a text password and returns the result
 * as Base64; the instance fields are filled only by the two-argument constructor.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class CryptoUtil {
    String text;
    public int flag;
    int code;

    public CryptoUtil(String str, int i) {
        // The two-argument constructor sets flag to 1; the no-argument one leaves all three fields
        // at their defaults.
        flag = 1;
        text = str;
        code = i;
    }

    public CryptoUtil() {
    }

    // Derives a 16-character key from a digest of the password and returns the Base64 ciphertext; null for blank input.
    public static String encrypt(String sourceStr, String mKey)
            throws UnsupportedEncodingException, CryptoException {
        byte[] sourceStrBytes = null;
        byte[] digestBytes = null;
        byte[] keyBytes = null;

        if (sourceStr != null) {
            if (sourceStr.trim().length() > 0) {
                String localKey;

                // Null and empty keys each fall back to a fixed literal, so any non-blank input
                // still gets a key.
                if (mKey == null) {
                    localKey = "defaultpassword";
                } else if (mKey.length() > 0) {
                    localKey = mKey;
                } else {
                    localKey = "emptypassword";
                }

                Digest digest = null;
                digest = new Digest();
                digest.update(localKey.getBytes("UTF-8"), 0, localKey.length());
                digestBytes = new byte[16];
                digest.doFinal(digestBytes, 0);

                // If Base64 is the standard encoding, the 16 digest bytes become 24 characters, so
                // the padding loop does not run and the cut below applies.
                localKey = Base64.encode(digestBytes);
                while (localKey.length() < 16) {
                    localKey = localKey + "%";
                }

                // Centred cut to exactly 16 characters: for length 24 the start is (24-16)/2 = 4
                // and the end is 20.
                if (localKey.length() > 16) {
                    localKey = localKey.substring(
                            (localKey.length() - 16) / 2,
                            (localKey.length() - 16) / 2 + 16);
                }


                // Base64 characters and the padding sign are ASCII, so the 16 characters give
                // exactly 16 key bytes.
                keyBytes = localKey.getBytes("UTF-8");
                CipherEngine engine = null;
                PaddedBlockCipher cipherEncrypt = null;
                engine = new CipherEngine();
                cipherEncrypt = new PaddedBlockCipher(engine);
                KeyParam keyParam = new KeyParam(keyBytes);
                cipherEncrypt.init(true, keyParam);
                sourceStrBytes = sourceStr.getBytes("UTF-8");

                // The buffer is sized as the cipher reports for this input length with padding
                // included.
                byte[] encryptedStrBytes = new byte[cipherEncrypt.
                        getOutputSize(sourceStrBytes.length)];

                // processBytes returns how many bytes it wrote, and that count becomes the offset
                // where doFinal writes the final padded block.
                cipherEncrypt.doFinal(encryptedStrBytes,
                                      cipherEncrypt.processBytes(sourceStrBytes,
                        0,
                        sourceStrBytes.length,
                        encryptedStrBytes,
                        0));

                sourceStr = Base64.encode(encryptedStrBytes);
            } else {
                // Whitespace-only input yields null; a null input skips both branches and is
                // returned as null too.
                sourceStr = null;
            }
        }

        return sourceStr;
    }
}
