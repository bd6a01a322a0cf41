/*
 * Holds a label, flags, data and key bytes, and read and write positions that start at zero.
 */
package unnamed;

public final class DataBlock {
        String label;
        int flags;
        byte[] data;
        byte[] key;
        int readPos;
		int writePos;

		public DataBlock() {
			label = "";
			readPos = 0;
			writePos = 0;
		}
	}
