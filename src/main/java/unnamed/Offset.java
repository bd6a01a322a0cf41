/*
 * Abstract base holding public x, y and z offsets, each starting at zero.
 */
package unnamed;

public abstract class Offset
{
	public int offsetX = 0;
	public int offsetY = 0;
	public int offsetZ = 0;
}
