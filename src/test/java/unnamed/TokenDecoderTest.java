package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** TokenDecoder on the user_time forms of the login reply. */
public class TokenDecoderTest {

    private static String base64(String s) throws Exception {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes("UTF-8"));
    }

    @Test
    public void goodTokenPlainAndInBase64() throws Exception {
        TokenDecoder decoder = new TokenDecoder();
        assertEquals("10001##c##1700000000000", decoder.decode("10001##c##1700000000000"));
        assertEquals("10001##c##1700000000000", decoder.decode(base64("10001##c##1700000000000")));
        // Leading and trailing whitespace is dropped before decoding, and the decoded bytes are
        // read as UTF-8, so 会话 survives.
        assertEquals("42##会话##t", decoder.decode(" " + base64("42##会话##t") + "\n"));
    }

    @Test
    public void badTokenIsReturnedAsDecoded() throws Exception {
        TokenDecoder decoder = new TokenDecoder();
        // not Base64: unchanged
        assertEquals("abc##c##t", decoder.decode("abc##c##t"));
        // Input that is not Base64 comes back unchanged, with no exception.
        assertEquals("%%%", decoder.decode("%%%"));
        // Base64 of something else: the decoded text, which GameLoop then rejects
        assertEquals("hello", decoder.decode(base64("hello")));
    }
}
