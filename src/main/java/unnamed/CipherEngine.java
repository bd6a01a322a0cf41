package unnamed;

import org.bouncycastle.crypto.engines.AESEngine;

/** The AES block engine of the crypto code, Bouncy Castle's AESEngine. */
public class CipherEngine extends AESEngine {
}
