/*
 * Block cipher contract: init sets direction and parameters, processBlock transforms one block.
 */
package unnamed;

public interface BlockCipher
{

    public abstract void init(boolean encrypting, CipherParameters params);

    public abstract int processBlock(byte input[], int inOff, byte output[], int outOff);
}
