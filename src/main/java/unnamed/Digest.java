package unnamed;

import org.bouncycastle.crypto.digests.MD5Digest;

/** The MD5 digest of the crypto code (16-byte output), Bouncy Castle's MD5Digest. */
public class Digest extends MD5Digest {
}
