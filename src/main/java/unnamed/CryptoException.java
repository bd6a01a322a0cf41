package unnamed;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * The checked error of the crypto code (CryptoUtil.encrypt declares it). It extends Bouncy Castle's
 * InvalidCipherTextException (itself a checked Exception) so that PaddedBlockCipher.doFinal, an
 * override, may throw it in place of that exception.
 */
public class CryptoException extends InvalidCipherTextException {

    public CryptoException(String message) {
        super(message);
    }
}
