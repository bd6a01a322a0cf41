package unnamed;

/** Standard Base64 (with '=' padding) of the crypto code and TokenDecoder, over Bouncy Castle's encoder. */
public final class Base64 {

    private Base64() {
    }

    /**
     * Output is 4 characters per started 3 bytes; 5 bytes give 8 characters.
     */
    public static String encode(byte[] data) {
        return org.bouncycastle.util.encoders.Base64.toBase64String(data);
    }

    /** The bytes of Base64 text; throws a RuntimeException on text that is not Base64. */
    public static byte[] decode(String text) {
        return org.bouncycastle.util.encoders.Base64.decode(text);
    }
}
