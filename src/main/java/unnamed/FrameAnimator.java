/*
 * Plays an animation from a table of frame rows, each holding an x offset, a y offset and a tick
 * count. Each tick it draws an 18 by 18 cell of a strip image and counts down to the next row. It
 * also provides clipped image drawing and nearest-pixel scaling, done first by columns and then by
 * rows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimator
{
	private boolean playing = false;

	private int loops = 0;
	private int frameTicks = -1;
	private int frameIndex = -1;

	/**
	 * Must be called before updateAnimation draws anything, since playing starts false; a
	 * frameTicks of -1 makes the next update load the tick count of frame 0.
	 */
	public final void restart()
	{
		this.playing = true;
		this.loops = 0;
		this.frameIndex = 0;
		this.frameTicks = -1;
	}

	/**
	 * The clip stays set on the shared screen graphics after the call, so later drawing there is
	 * limited to this rectangle.
	 */
	public static void drawClippedImage(Image image, int x, int y, int offsetX, int offsetY, int width, int height)
	{
		Graphics g = BookCanvas.screenGraphics;
		g.setClip(x, y, width, height);
		g.drawImage(image, x - offsetX, y - offsetY, 0);
	}

	public static void drawOffsetImage(Graphics g, Image image, int x, int y, int width, int height)
	{
		g.setClip(0, 0, width, height);
		g.drawImage(image, 0 - x, 0 - y, 0);
	}

	public final int updateAnimation(Image image, int x, int y, int[][] frames)
	{
		int ret = 0;
		if (this.playing)
		{
			if (this.frameIndex >= frames.length)
				this.frameIndex = 0;
			if (this.frameTicks == -1)
				this.frameTicks = frames[this.frameIndex][2];
			if (this.frameTicks > 0)
			{
				int width, height;
				width = 18;
				height = 18;

				drawClippedImage(image, x, y, frames[this.frameIndex][0], frames[this.frameIndex][1], width, height);
			}

			this.frameTicks -= 1;
			if (this.frameTicks == 0)
			{
				this.frameIndex += 1;
				// A row with a tick count of -1 ends the sequence early, so rows after it are
				// never shown. Either end returns 1 and counts one loop.
				if ((this.frameIndex == frames.length) || (frames[this.frameIndex][2] == -1))
				{
					this.frameIndex = 0;
					ret = 1;
					this.loops += 1;
				}
				this.frameTicks = frames[this.frameIndex][2];
			}
		}
		return ret;
	}

	public static Image scaleImage(Image origin, int newWidth, int newHeight)
	{
		int originWidth = origin.getWidth();
		int originHeight = origin.getHeight();

		// Scale horizontally column by column, then vertically row by row (16.16-like fixed point).
		Image img1 = Image.createImage(newWidth, originHeight);
		Graphics g1 = img1.getGraphics();
		// Example: scaling 100 wide to 200 wide gives a step of 32767 and a start of 16383, so
		// columns 0 and 1 both copy source column 0 and column 2 copies source column 1.
		int i = originWidth * 65535 / newWidth;
		int j = i / 2;
		for (int k = 0; k < newWidth; k++)
		{
			g1.setClip(k, 0, 1, originHeight);
			g1.drawImage(origin, k - j / 65535, 0, 4 | 16);
			j += i;
		}
		Image img2 = Image.createImage(newWidth, newHeight);
		Graphics g2 = img2.getGraphics();
		i = originHeight * 65535 / newHeight;
		j = i / 2;
		for (int k = 0; k < newHeight; k++)
		{
			g2.setClip(0, k, newWidth, 1);
			g2.drawImage(img1, 0, k - j / 65535, 4 | 16);
			j += i;
		}
		return img2;
	}
}
