package unnamed;

/**
 * Decodes user_time of the login reply into "<id>##<c>##<t>" (id numeric). The original algorithm
 * is unknown: a plain id##c##t is taken as it is, anything else is read as Base64 of UTF-8 text.
 * Text that does not decode is returned unchanged; the caller fails on a result without the form.
 */
public final class TokenDecoder {

    public String decode(String token) {
        if (token == null) {
            return null;
        }
        token = token.trim();
        if (isToken(token)) {
            return token;
        }
        try {
            return new String(Base64.decode(token), "UTF-8");
        } catch (Exception e) {
            return token;
        }
    }

    // id##c##t with a numeric id
    private static boolean isToken(String s) {
        int d = s.indexOf("##");
        if (d <= 0 || s.indexOf("##", d + 2) == -1) {
            return false;
        }
        try {
            Long.parseLong(s.substring(0, d));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
