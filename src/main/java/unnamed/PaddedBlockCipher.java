package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

/**
 * A block cipher with PKCS7 padding and no IV (ECB), Bouncy Castle's PaddedBufferedBlockCipher;
 * doFinal reports a padding error as the project's CryptoException.
 */
public class PaddedBlockCipher extends PaddedBufferedBlockCipher {

    public PaddedBlockCipher(BlockCipher cipher) {
        super(cipher);
    }

    public int doFinal(byte[] out, int outOff) throws CryptoException {
        try {
            return super.doFinal(out, outOff);
        } catch (CryptoException e) {
            throw e;
        } catch (InvalidCipherTextException e) {
            throw new CryptoException(e.getMessage());
        }
    }
}
