package unnamed;

import org.bouncycastle.crypto.params.KeyParameter;

/** A raw cipher key of the crypto code, Bouncy Castle's KeyParameter. */
public class KeyParam extends KeyParameter {

    public KeyParam(byte[] key) {
        super(key);
    }
}
