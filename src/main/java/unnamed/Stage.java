/*
 * Models one page of the book. It parses the page's record from the canvas's bookHeader, builds
 * frame and overlay image names, creates one TransitionRenderer per part, then obtains the images.
 * Offline, the constructor fetches the images itself and marks the page ready. Online, it only
 * asks the canvas to load the page, and load must later build the images from
 * BookCanvas.pendingData or retry. step moves between parts, draw scales the page image once and
 * draws the current part, and unload drops the images and parts.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Stage
{
	/**
	 * Static, so every Stage shares it; each constructor replaces it with the canvas passed in.
	 */
	private static BookCanvas game;

	/**
	 * Becomes true only after the page image and overlay images are assigned; draw relies on image
	 * already being set.
	 */
	boolean ready   = false;
	/**
	 * Set only by load once retries run out, and cleared by unload.
	 */
	boolean finished = false;

	private String  frameNames[];   // Page frame sprite filenames.
	private String  bitmapNames[];  // Overlay bitmap filenames.
	int     bitmapCount = 0;        // Number of overlay bitmaps.
	private Image   images[];       // Per-frame image slots, released on unload.
	private int     gridSize = 0;   // Raw frame-grid field from page header.
	private int     frameCount = 0; // Number of page frame images.
	        int     index = 0;      // Zero-based page number.
	private String  paddedId = "";  // Page index padded to at least 4 digits (e.g. "0003").
	Image   image;                  // Full page frame background image.
	Image   scaledImage;            // Page image scaled to device resolution.
	int     partCount = 0;          // Number of transition parts in this page.
	TransitionRenderer parts[];                // Transition renderers, one per part.
	int     currentPart = 0;        // Index of the currently visible transition part.
	private int retries = 0;        // Remaining load retries before giving up.
	boolean needsScale = true;      // True until the first draw has checked for scaling.

	public Stage(int index, BookCanvas game)
	{
		Stage.game = game;
		needsScale = true;
		retries = game.loadWeight;
		this.index = index;
		// Example: index 3 becomes "0003"; an index with four or more digits is left as it is.
		this.paddedId = new StringBuffer().append(index).toString();
		if (this.paddedId.length() < 4)
		{
			int i = 4 - this.paddedId.length();
			for (int j = 0; j < i; j++)
				this.paddedId = new StringBuffer("0").append(this.paddedId).toString();
		}
		this.gridSize = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 4, 1);
		// The high and low four bits of the grid byte are multiplied: 0x23 gives 2 times 3, so six
		// frames.
		frameCount = this.gridSize / 16 * (this.gridSize % 16);
		this.frameNames = new String[frameCount];
		for (int k = 0; k < frameCount; k++)
			frameNames[k] = new StringBuffer("k").append(this.paddedId).append(k).toString();
		if (frameCount > 1)
			this.images = new Image[frameCount];
		this.bitmapCount = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 6, 1);
		this.bitmapNames = new String[this.bitmapCount];
		for (int i = 0; i < this.bitmapCount; i++)
			this.bitmapNames[i] = new StringBuffer("b").append(this.paddedId).append(i).toString();
		// Page record layout from its offset: +4 grid, +5 part count, +6 bitmap count, +7 and +8
		// used by the first part, and 14-byte part records starting at +13.
		this.partCount = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 5, 1);
		this.parts = new TransitionRenderer[this.partCount];

		// Each part record is 14 bytes, starting at offset 13 of the page header.
		for (int j = 0; j < this.partCount; j++)
		{
			if (j == 0)
			{
				parts[j] = new TransitionRenderer(GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 13, 2), GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 15, 2), GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 7, 1), GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 8, 1));
			}
			else
			{
				// Each later part targets the previous part's origin, and its fourth argument is
				// byte 7 of the previous record rather than of its own.
				parts[j] = new TransitionRenderer(GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 13 + j * 14, 2), GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 15 + j * 14, 2), 999, GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 20 + (j - 1) * 14, 1));
				parts[j].targetX = parts[j-1].originX;
				parts[j].targetY = parts[j-1].originY;
			}

			// Within record j, which starts at +13 + 14j, bytes 0 to 3 go to the constructor, byte
			// 5 is the overlay number, 10 the mode and 11 the duration; bytes 12 and 13 are read
			// only in mode 3.
			parts[j].mode = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 23 + j * 14, 1);
			parts[j].durationTicks = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 24 + j * 14, 1);
			if (parts[j].mode == 3)
			{
				parts[j].speed = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 25 + j * 14, 1);
				parts[j].vibrateEnabled = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 26 + j * 14, 1);
			}
			parts[j].overlayNumber = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 18 + j * 14, 1);
			if (parts[j].overlayNumber > 0)
			{
				// Overlay coordinates follow the part table at four bytes per overlay, numbered
				// from 1, since the shift applies to overlayNumber - 1. With 3 parts, overlay 2
				// has x at +59 (13 + 42 + 4) and y at +61.
				parts[j].imageX = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 13 + this.partCount * 14 + (parts[j].overlayNumber - 1 << 2), 2);
				parts[j].imageY = GraphicsUtil.bytesToInt(game.bookHeader, game.pageOffsets[index] + 13 + this.partCount * 14 + (parts[j].overlayNumber - 1 << 2) + 2, 2);
				if (BookCanvas.designSize / 10000 < BookCanvas.screenWidth)
				{
					if (BookCanvas.screenClass == 240)
					{
						parts[j].imageX = parts[j].imageX * BookCanvas.screenWidth / (BookCanvas.designSize / 10000);
						parts[j].imageY = parts[j].imageY * BookCanvas.screenWidth / (BookCanvas.designSize / 10000);
					}
					if (BookCanvas.screenClass == 320)
					{
						// Picks the tighter factor, comparing width against 320 with usable height
						// (screenHeight - 30) against 215. For a 360 by 640 screen, 77400 <=
						// 195200, so values scale by 360/320. These factors must match the ones
						// draw uses for the page image.
						if (BookCanvas.screenWidth * 215 <= (BookCanvas.screenHeight - 30) * 320)
						{
							parts[j].imageX = parts[j].imageX * BookCanvas.screenWidth / 320;
							parts[j].imageY = parts[j].imageY * BookCanvas.screenWidth / 320;
						}
						else
						{
							parts[j].imageX = parts[j].imageX * (BookCanvas.screenHeight - 30) / 215;
							parts[j].imageY = parts[j].imageY * (BookCanvas.screenHeight - 30) / 215;
						}
					}
				}
			}
			if (parts[j].mode == 7)
			{
				int temp1 = GraphicsUtil.bytesToInt(game.bookHeader, 2, 4);
				int k = temp1 + 4 * parts[j].durationTicks;
				// Mode 7 reuses durationTicks as an index into a table of 4-byte string offsets
				// whose start is read from bytes 2 to 5 of bookHeader. Each string runs up to the
				// next entry's offset, so index 2 spans from the offset at table+8 to the one at
				// table+12.
				parts[j].url = GraphicsUtil.bytesToUtf8(game.bookHeader, GraphicsUtil.bytesToInt(game.bookHeader, k, 4), GraphicsUtil.bytesToInt(game.bookHeader, k + 4, 4) - GraphicsUtil.bytesToInt(game.bookHeader, k, 4));
			}
		}
		// Online, the constructor returns with ready still false, and the caller must call load
		// after the canvas stores data in pendingData.
		if (GlobalState.online)
		{
			game.loadPage(new StringBuffer().append(index).toString());
			return;
		}
		this.image = game.getPageImage(this.frameNames[0]);

		int i = 0;
		// Overlay images go, in part order, to the parts with a nonzero overlay number, taking
		// bitmapNames one after another rather than by overlayNumber.
		for (int j = 0; j < this.partCount; j++)
			if (this.parts[j].overlayNumber != 0)
			{
				this.parts[j].overlayImage = game.getPageImage(this.bitmapNames[i]);
				i++;
			}
		this.ready = true;
	}

	public final void load()
	{
		if (BookCanvas.pendingData == null)
		{
			// Example: with loadWeight 2, a miss triggers a new request twice, and the third miss
			// sets finished.
			this.retries -= 1;
			if (this.retries >= 0)
				game.loadPage(new StringBuffer().append(this.index).toString());
			else
				this.finished = true;
			return;
		}
		this.image = game.buildPageImage(BookCanvas.pendingData, this.frameNames[0]);
		int i = 0;
		for (int j = 0; j < this.partCount; j++)
			if (this.parts[j].overlayNumber != 0)
			{
				this.parts[j].overlayImage = game.buildPageImage(BookCanvas.pendingData, this.bitmapNames[i]);
				i++;
			}
		// Cleared so that a later call of load on any page sees no data until the canvas stores
		// new data.
		BookCanvas.pendingData = null;
		this.ready = true;
	}

	public final void unload()
	{
		ready = false;
		finished = false;
		this.image = null;
		for (int i = 0; i < this.partCount; i++)
			if (this.parts[i] != null)
			{
				this.parts[i].url = null;
				this.parts[i].overlayImage = null;
				// Parts are released as well, while partCount is kept, so draw must not run on
				// this page again unless a new Stage is built.
				this.parts[i] = null;
			}
		if (this.images != null)
		{
			int i = this.images.length;
			for (int k = 0; k < i; k++)
				if (this.images[k] != null)
					this.images[k] = null;
			return;
		}
	}

	public final int step(int count)
	{
		// Example: with 3 parts and currentPart 2, step(1) returns 1 and step(-3) returns -1; only
		// a return of 0 moves currentPart.
		if (this.currentPart + count >= this.partCount)
			return 1;
		if (this.currentPart + count < 0)
			return -1;
		this.currentPart += count;
		return 0;
	}

	public final void draw()
	{
		// Scaling is decided once per Stage on the first draw; the page image must already be set
		// by then.
		if (this.needsScale)
		{
			this.needsScale = false;
			if (BookCanvas.designSize / 10000 < BookCanvas.screenWidth)
			{
				if (BookCanvas.screenClass == 240)
					this.scaledImage = FrameAnimator.scaleImage(this.image, this.image.getWidth() * BookCanvas.screenWidth / (BookCanvas.designSize / 10000), this.image.getHeight() * BookCanvas.screenWidth / (BookCanvas.designSize / 10000));
				if (BookCanvas.screenClass == 320)
				{
					if (BookCanvas.screenWidth * 215 <= (BookCanvas.screenHeight - 30) * 320)
						this.scaledImage = FrameAnimator.scaleImage(this.image, this.image.getWidth() * BookCanvas.screenWidth / 320, this.image.getHeight() * BookCanvas.screenWidth / 320);
					else
						this.scaledImage = FrameAnimator.scaleImage(this.image, this.image.getWidth() * (BookCanvas.screenHeight - 30) / 215, this.image.getHeight() * (BookCanvas.screenHeight - 30) / 215);
				}
			}
		}
		// When no scaling applies, scaledImage stays null and the unscaled image is drawn.
		if ((this.currentPart >= 0) && (this.currentPart < this.partCount))
		{
			if (this.scaledImage == null)
				this.parts[this.currentPart].drawTransition(this.image);
			else
				this.parts[this.currentPart].drawTransition(this.scaledImage);
		}
	}
}
